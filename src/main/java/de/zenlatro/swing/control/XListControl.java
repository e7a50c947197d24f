/*
 * A list control whose cells are drawn by the inner ListRenderer, which takes each item's text,
 * icon and border insets from optional functions set on the control. The renderer is installed by
 * the constructor and again by SetTestComponent. The functions and the gap are read on every
 * paint, so they may be set before or after either call. Any function left null keeps what the
 * default renderer produced for that part.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.renderer.RenderHelper;

import java.awt.Component;
import java.awt.Insets;
import java.util.function.Function;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import persistent.IObjectInfo;

public class XListControl<T> extends ListControl<T> {

	private static IObjectInfo m_divider_info = null;

	private int m_valign = SwingConstants.TOP;

	/**
	 * The default of 6 is scaled once, when the field is initialised; SetIconTextGap scales each
	 * value passed to it in the same way.
	 */
	private int m_icon_text_gap = SwingSizeHelper.GetScaleInt(6);

	private Function<T, String> m_text_func;
	private Function<T, Icon> m_icon_func;
	private Function<T, Insets> m_lspace_func;

	private Border GetEmptyBorder(int top, int left, int bottom, int right) {

		return new EmptyBorder(SwingSizeHelper.GetScaleInt(Integer.valueOf(top)), SwingSizeHelper.GetScaleInt(Integer.valueOf(left)),
				SwingSizeHelper.GetScaleInt(Integer.valueOf(bottom)), SwingSizeHelper.GetScaleInt(Integer.valueOf(right)));
	}

	/**
	 * Unlike the int overload above, the insets are used as given and not scaled, so a
	 * SetLeftSpace function must return values that are already scaled.
	 */
	protected Border GetEmptyBorder(Insets insets) {
		return new EmptyBorder(insets.top, insets.left, insets.bottom, insets.right);
	}

	public void SetIconTextGap(int gap) {
		this.m_icon_text_gap = SwingSizeHelper.GetScaleInt(gap);
	}

	class ListRenderer extends DefaultListCellRenderer {

		

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			// The default renderer first sets the text from the value, the colours and the border;
			// the steps below only override parts of that.
			JLabel render_label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			T object = (T) value;
			if (m_icon_func != null) {
				Icon icon = m_icon_func.apply(object);
				render_label.setIcon(icon);
				render_label.setIconTextGap(m_icon_text_gap);
				render_label.setVerticalAlignment(m_valign);
			}
			if (m_text_func != null) {
				String text = m_text_func.apply(object);
				render_label.setText(text);
				render_label.setVerticalTextPosition(m_valign);
				// The gap is set in both branches, so it holds whether only the icon function,
				// only the text function or both are set.
				render_label.setIconTextGap(m_icon_text_gap);
			}
			RenderHelper.EnsureFontForeground(render_label, !IsDisabled(object));
			RenderHelper.EnsureRenderBorder(render_label, index, isSelected);
			RenderHelper.EnsureRenderBackground(render_label, index, isSelected, true);
			// Set last, so the border built from these insets replaces whatever border the helper
			// calls above left on the label.
			if (m_lspace_func != null) {
				render_label.setBorder(GetEmptyBorder(m_lspace_func.apply(object)));
			}

			return render_label;
		}
	}

	private String ScaleText(String text) {

		return text;
	}

	int m_last_index = 0;

	public XListControl(JList list) {
		super(list);
		SetActionRenderer();
		InitMessagePane();
	}

	public XListControl<T> SetTextValue(Function<T, String> text_func) {
		m_text_func = text_func;
		return this;
	}
	public XListControl<T> SetIconValue(Function<T, Icon> icon_func) {
		m_icon_func = icon_func;
		return this;
	}
	public XListControl<T> SetLeftSpace(Function<T, Insets> space_func) {
		m_lspace_func = space_func;
		return this;
	}

	@Override
	public void SetTestComponent(JList list) {
		super.SetTestComponent(list);
		m_list = list;
		// The new list takes the existing model, so its items carry over; the renderer must be
		// installed again because the new list has its own.
		m_list.setModel(m_list_model);
		SetActionRenderer();
	}

	private void SetActionRenderer() {
		m_list.setCellRenderer(new ListRenderer());
	}

	public void setVisibleRowCount(int rowcount) {
		m_list.setVisibleRowCount(rowcount);
	}

	@Override
	public void ClearSelection() {
		this.m_list.clearSelection();
	}

}
