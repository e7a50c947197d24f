/*
 * Shows ObjectDTO items in a JList through a renderer whose text, icon and divider test are
 * replaceable functions. Items judged to be dividers are drawn as empty spacer rows and do not
 * stay selected: valueChanged moves the selection past them in the direction the user was moving.
 * Renderer spacing, border and divider height are scaled with SwingSizeHelper, both for the
 * defaults and for values passed to the setters.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.ObjectHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;
import java.util.function.Function;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

import persistent.IObjectInfo;
import persistent.dto.ObjectDTO;

public class DTOListControl<T extends ObjectDTO> extends ListControl<T> {

	private static IObjectInfo m_divider_info = null;

	/**
	 * These defaults delegate to the overridable methods below; the matching Set...Method setters
	 * replace them.
	 */
	private Function<T, String> m_get_text = item -> GetTextMethod(item);
	private Function<T, Icon> m_get_icon = item -> GetIconMethod(item);
	private Function<T, Boolean> m_is_divider = item -> IsDividerMethod(item);

	/**
	 * Default divider test: no item is a divider.
	 */
	public Boolean IsDividerMethod(T info) {
		return false;
	}

	String GetTextMethod(T item) {
		if (item == null) {
			return "";
		}
		// Items whose read flag is false show a fixed placeholder instead of their text.
		return item.m_display_rule_lesen ? item.toString() : "- - -";
	}

	Icon GetIconMethod(T item) {
		return null;
	}

	public void SetTextMethod(Function<T, String> function) {
		// A null function is ignored, and the previous one stays in place.
		if (function != null)
			m_get_text = function;
	}

	public void SetIconMethod(Function<T, Icon> function) {
		if (function != null)
			m_get_icon = function;
	}

	public void SetDeviderMethod(Function<T, Boolean> function) {
		if (function != null)
			m_is_divider = function;
	}

	protected boolean IsDevider(T item) {
		// Null items are treated as non-dividers with empty text and no icon, so the functions
		// never receive null.
		return item != null ? m_is_divider.apply(item) : false;
	}

	protected String GetItemText(T item) {
		return item != null ? m_get_text.apply(item) : "";
	}

	protected Icon GetItemIcon(T item) {
		return item != null ? m_get_icon.apply(item) : null;
	}

	private int m_valign = SwingConstants.TOP;
	private int m_divider_height = SwingSizeHelper.GetScaleInt(SwingSizeHelper.PI_22);
	/**
	 * Default insets are 5, 10, 4 and 4 for top, left, bottom and right, before scaling.
	 */
	private Border m_render_border = GetEmptyBorder(SwingSizeHelper.PI_5, SwingSizeHelper.PI_10, SwingSizeHelper.PI_4, SwingSizeHelper.PI_4);
	private int m_icon_text_gap = SwingSizeHelper.GetScaleInt(SwingSizeHelper.PI_6);

	private Border GetEmptyBorder(int top, int left, int bottom, int right) {
		// Each side is scaled separately, so callers pass unscaled sizes.
		return new EmptyBorder(SwingSizeHelper.GetScaleInt(Integer.valueOf(top)), SwingSizeHelper.GetScaleInt(Integer.valueOf(left)), SwingSizeHelper.GetScaleInt(Integer.valueOf(bottom)), SwingSizeHelper.GetScaleInt(Integer.valueOf(right)));
	}

	public void SetTextAlign(int align) {
		// The resulting value is used for both the vertical alignment and the vertical text
		// position of each cell.
		m_valign = ObjectHelper.GetValidValue(align, SwingConstants.TOP, SwingConstants.BOTTOM, SwingConstants.CENTER);
	}

	public void SetDividerHeight(int height) {
		m_divider_height = SwingSizeHelper.GetScaleInt(height);
	}

	public void SetBorder(int top, int left, int bottom, int right) {
		m_render_border = GetEmptyBorder(top, left, bottom, right);
	}

	public void SetIconTextGap(int gap) {
		m_icon_text_gap = SwingSizeHelper.GetScaleInt(gap);
	}

	class InfoRenderer extends DefaultListCellRenderer {
		final int ICON_SIZE = SwingSizeHelper.GetScaleInt(32);

		@Override
		public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// The superclass call applies selection and focus colors before the item-specific
			// settings are added.
			JLabel render_label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			@SuppressWarnings("unchecked")
			T item = (T) value;
			// Null values keep the rendering produced by DefaultListCellRenderer.
			if (item != null) {
				if (IsDevider(item)) {
					// A divider returns a fresh blank label of the divider height instead of the
					// styled cell.
					JLabel separator = new JLabel();
					separator.setPreferredSize(new Dimension(render_label.getWidth(), m_divider_height));
					return separator;
				}
				render_label.setText(GetItemText(item));

				render_label.setIcon(GetItemIcon(item));

				render_label.setVerticalAlignment(m_valign);
				render_label.setVerticalTextPosition(m_valign);
				render_label.setIconTextGap(m_icon_text_gap);
				render_label.setBorder(m_render_border);
			}
			return render_label;
		}
	}

	/**
	 * Index of the last non-divider item selected, used to tell whether the user moved up or down.
	 */
	int m_last_index = 0;

	Signal m_data_changed_signal = new Signal();

	public DTOListControl(JList list) {
		super(list);
		InitActionRenderer();
		InitMessagePane();
	}

	@Override
	public void SetTestComponent(JList list) {
		// The renderer is installed again on the new list, since it belongs to the JList and not
		// to the model.
		super.SetTestComponent(list);
		m_list = list;
		m_list.setModel(m_list_model);
		InitActionRenderer();
	}

	private void InitActionRenderer() {
		m_list.setCellRenderer(new InfoRenderer());
	}

	public void setVisibleRowCount(int rowcount) {
		m_list.setVisibleRowCount(rowcount);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void valueChanged(ListSelectionEvent event) {
		T object = (T) m_list.getSelectedValue();

		// trenner sind nicht auswählbar, die auswahl springt in laufrichtung weiter
		if (IsDevider(object)) {
			int current_index = m_list_model.indexOf(object);
			// If the previous selection lay below the divider, the user moved up, so the item
			// above is chosen; otherwise the item below is chosen. Example: moving from index 3 to
			// a divider at 2 selects 1, and moving from 1 to the divider at 2 selects 3.
			if (m_last_index > current_index) {
				current_index--;
			} else {
				current_index++;
			}
			// Clamping keeps the target inside 0 to size minus 1 when a divider sits at either end
			// of the list.
			current_index = Math.max(current_index, 0);
			current_index = Math.min(current_index, m_list_model.size() - 1);
			m_list.setSelectedIndex(current_index);
		} else {
			// Only real items update the remembered index and reach the superclass handler.
			m_last_index = m_list_model.indexOf(object);
			super.valueChanged(event);
		}
	}

	@Override
	public void ClearSelection() {
		m_list.clearSelection();
	}

	public void ConnectDataChanged(Object receiver, String slot) {
		m_data_changed_signal.Connect(receiver, slot);
	}

	@Override
	public void SetObjectList(List<T> object_list) {
		super.SetObjectList(object_list);
	}

}
