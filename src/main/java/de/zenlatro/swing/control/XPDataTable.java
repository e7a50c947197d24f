/*
 * A two-column table for editing PDataParam entries: column 0 shows the display name, and column 1
 * shows and edits the value in a way chosen by its data type code. The editor controls are static,
 * built on the first editor construction and shared by every instance. m_currend_cell_editor
 * points at the editor that last handed out a component, so the shared checkbox can end that edit.
 * Selecting a row schedules editing of its value cell. Committing writes the control's value back
 * into the PDataParam and emits the data-changed signal. Params in m_invisible_set show empty text
 * and open no editor.
 */
package de.zenlatro.swing.control;

import de.zenlatro.jpa.param.PDataParam;
import de.zenlatro.swing.components.JInfoTextField;
import de.zenlatro.swing.components.JPopTextField;
import de.zenlatro.swing.components.JUpDownTextField;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.HashSet;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class XPDataTable extends MyAbstractTableModel<PDataParam> {

	protected static TextEditControl m_edit_control = null;
	protected static ComboControl m_combo_control = null;
	protected static XDatumControl m_datum_control = null;
	protected static XIntegerSpinnerControl m_int_control = null;
	protected static XWaehrungControl m_währung_control = null;
	protected static CheckBoxControl m_check_control = null;
	protected static XDoubleSpinnerControl m_double_control = null;

	/**
	 * Set by getTableCellEditorComponent and read by the shared checkbox's item listener; because
	 * the field is static, it refers to the last editor used in any table.
	 */
	protected static PDataCellEditor m_currend_cell_editor = null;

	protected static  boolean m_init = false;

	/**
	 * Runs from each PDataCellEditor constructor; the first call builds all the controls, and
	 * later calls find m_init set and do nothing.
	 */
	static void InitEditControls() {
		// static initialisation
		if (!m_init){
			m_init = true;
			m_edit_control = new TextEditControl(new JInfoTextField());
			m_edit_control.FocusShouldSelectAll(true);

			m_combo_control = new ComboControl(new JComboBox<>());
			m_datum_control = new XDatumControl(new JPopTextField().SetRoundBorder(false));
			m_datum_control.RemovePopupKeySet(KeyEvent.VK_UP);
			m_datum_control.RemovePopupKeySet(KeyEvent.VK_DOWN);

			m_datum_control.FocusShouldSelectAll(true);

			m_int_control = new XIntegerSpinnerControl(new JUpDownTextField().SetRoundBorder(false));
			m_int_control.RemoveKeySet(KeyEvent.VK_UP);
			m_int_control.RemoveKeySet(KeyEvent.VK_DOWN);
			m_int_control.FocusShouldSelectAll(true);

			m_währung_control = new XWaehrungControl(new JPopTextField().SetRoundBorder(false));
			m_währung_control.RemovePopupKeySet(KeyEvent.VK_UP);
			m_währung_control.RemovePopupKeySet(KeyEvent.VK_DOWN);

			m_währung_control.FocusShouldSelectAll(true);

			m_double_control = new XDoubleSpinnerControl(new JUpDownTextField().SetRoundBorder(false));
			m_double_control.RemoveKeySet(KeyEvent.VK_UP);
			m_double_control.RemoveKeySet(KeyEvent.VK_DOWN);
			m_double_control.FocusShouldSelectAll(true);

			m_check_control = new CheckBoxControl(new JCheckBox());
			m_check_control.GetComponent().setBorder(new EmptyBorder(0, 5, 0, 0));
			m_check_control.GetComponent().setOpaque(true);
			m_check_control.GetComponent().setBackground(SwingBasic.GetPropertyColor("Actionlist.selection.background.active.color"));
			// Toggling the checkbox stops the current edit at once. JTable then calls
			// getCellEditorValue, which stores the new checked state in the param.
			m_check_control.GetComponent().addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					if (m_currend_cell_editor != null) {
						m_currend_cell_editor.OnChecked();
					}
				}
			});
		}
	}

	class PDataCellRenderer extends DefaultTableCellRenderer {

		JCheckBox m_check_box = new JCheckBox();

		public PDataCellRenderer() {
			m_check_box.setOpaque(false);
			m_check_box.setBorder(new EmptyBorder(0, 5, 0, 0));
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			PDataParam data_value = m_object_info_list.get(row);
			if (data_value != null) {
				JComponent component = null;
				// The type codes match the editor cases: 2 text, 3 date and 4 amount are drawn as
				// labels, 8 as a checkbox, and every other code as the default component.
				int typ = data_value.get_data_typ();
				switch (typ) {

				case 2:
				case 3:
				case 4: {
					JLabel comp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

					comp.setOpaque(false);
					// A non-mandatory field with empty text shows " (optional)" in the empty-text
					// colour; any other case is drawn in black.
					if (!data_value.IsPflichtfeld() && comp.getText().isEmpty()) {
						comp.setText(" (optional)");
						comp.setForeground(JInfoTextField.EMPTY_TEXT_COLOR);
					} else {
						comp.setForeground(Color.black);
					}
					component = comp;
				}
					break;
				case 8: {
					// The renderer reuses one checkbox for every row, so its state, text and
					// background are set again on each call.
					m_check_box.setSelected(data_value.IsChecked());
					m_check_box.setText(data_value.GetDataAnzeigeText());
					m_check_box.setBackground(table.getBackground());

					component = m_check_box;
				}
					break;
				default: {
					JComponent comp = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					comp.setForeground(Color.black);
					comp.setOpaque(false);
					component = comp;
				}
					break;
				}
				// A hidden param is drawn with a fresh default label instead of the component
				// built above, so even a type 8 row shows no checkbox; GetItemData supplies "" as
				// its value.
				if (m_invisible_set.contains(data_value)) {
					JComponent comp = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					comp.setOpaque(false);
					component = comp;
				}

				// alternating row background
				if (row % 2 == 0) {
					component.setOpaque(true);
					component.setBackground(new Color(235, 245, 252));
				} else {
					component.setOpaque(false);
				}

				return component;
			}
			return null;
		}

	}

	/**
	 * Every table's editor hands out the same static controls. Each call first loads the current
	 * row's param into them, and getCellEditorValue reads them back into that param.
	 */
	class PDataCellEditor extends AbstractCellEditor implements TableCellEditor {

		PDataParam m_value = null;

		public PDataCellEditor() {
			InitEditControls();
		}

		@Override
		public Object getCellEditorValue() {

			// Date, amount and number controls are first told to read their text fields, so text
			// typed but not yet taken over by the control is what gets stored.
			if (m_value != null) {
				int typ = m_value.get_data_typ();

				try {
					switch (typ) {
					case 2: {
						m_value.SetEditText(m_edit_control.GetText());

					}
						break;
					case 3: {
						m_datum_control.ReadDatumFromTextField(true);
						m_value.SetDatum(m_datum_control.GetDate());

					}
						break;
					case 4: {
						m_währung_control.ReadBetragFromTextField(false);

						m_value.SetBetrag(m_währung_control.GetBetrag());

					}
						break;
					case 5: {
						m_int_control.OnEditValueChanged(true);
						m_value.SetLong(m_int_control.GetCurrentValue().intValue());

					}
						break;
					case 6: {
						m_double_control.OnEditValueChanged(true);
						m_value.SetDouble(m_double_control.GetCurrentValue().doubleValue());

					}
						break;
					case 7: {
						m_value.SetCurrentAuswahlIndex(m_combo_control.GetCurrentAuswahlIndex());
					}
						break;
					case 8: {
						m_value.SetChecked(m_check_control.IsChecked());
					}
						break;
					}
					// Emitted only after the write succeeds. If anything above throws, the message
					// is printed, no signal is sent, and m_value is still returned.
					EmitDataChanged();
				} catch (Exception e) {
					System.err.println(e.getLocalizedMessage());
				}
			}
			// The same PDataParam object from the model list, changed in place, is the editor
			// value.
			return m_value;
		}

		

		@Override
		public Component getTableCellEditorComponent(final JTable table, Object value, boolean isSelected, int row, int column) {

			// Recorded before any control is loaded, so the checkbox listener already targets this
			// editor.
			m_currend_cell_editor = this;

			m_value = m_object_info_list.get(row);
		

			if  (m_invisible_set.contains(m_value)) {
				return null;
			}
			
			JComponent editor_component = null;
			if (m_value != null) {
				int typ = m_value.get_data_typ();

				try {
					switch (typ) {
					case 2: {
						if (!m_value.IsPflichtfeld()) 
							m_edit_control.SetInfoText("(optional)");
						else
						{
							m_edit_control.SetInfoText("");
						}
						m_edit_control.SetText(m_value.GetEditText());
						editor_component = m_edit_control.GetComponent();
					}
						break;
					case 3: {
						m_datum_control.SetDate(m_value.GetDatum());
						editor_component = m_datum_control.GetComponent();
					}
						break;
					case 4: {
						m_währung_control.SetWaehrungIso(m_value.GetWährungISOIntern());
						m_währung_control.SetBetrag(m_value.GetWährung());
						editor_component = m_währung_control.GetComponent();
					}
						break;
					case 5: {
						m_int_control.SetCurrentValue((int) m_value.GetLong());
						editor_component = m_int_control.GetComponent();
					}
						break;
					case 6: {
						m_double_control.SetCurrentValue(m_value.GetDouble());
						editor_component = m_double_control.GetComponent();
					}
						break;
					case 7: {
						// The one shared combo serves every type 7 row, so it is emptied and
						// refilled from this param's choices each time.
						m_combo_control.Clear();
						m_combo_control.AppendStringList(m_value.GetAuswahlAnzeigeList());
						m_combo_control.SetCurrentIndex(m_value.GetCurrentAuswahlIndex());
						editor_component = m_combo_control.GetComponent();
					}
						break;
					case 8: {
						m_check_control.SetWahrFalschText(m_value.GetCheckTrueAnzeige(), m_value.GetCheckFalseAnzeige());
						m_check_control.SetChecked(m_value.IsChecked());
						editor_component = m_check_control.GetComponent();
					}
						break;
					}
				} catch (Exception e) {
					System.err.println(e.getLocalizedMessage());
				}
			}

			// Focus is requested later on the event queue, because JTable adds the editor
			// component to itself only after this method returns.
			if (editor_component != null) {
				final JComponent comp = editor_component;

					try {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								comp.requestFocusInWindow();
							}
						});
					} catch (Exception e) {
					}
			}

			return editor_component;
		}

		/**
		 * Called from the shared checkbox's item listener; stopping the edit makes JTable read the
		 * value through getCellEditorValue.
		 */
		public void OnChecked() {
			this.fireEditingStopped();

		}

	}

	Signal m_signal_data_changed = new Signal();

	/**
	 * Adds two untitled columns and hides the header. Only column 1 gets the custom editor and
	 * renderer, so column 0 uses the table defaults.
	 */
	public XPDataTable(JTable table) {
		super(table);

		// No header for this table
		AddSpalte(new SpalteInfo<>(""));
		AddSpalte(new SpalteInfo<>(""));
		SetItemHeight(30);

		TableColumn column = table.getColumnModel().getColumn(1);
		column.setCellEditor(new PDataCellEditor());

		
		column.setCellRenderer(new PDataCellRenderer());

		table.getTableHeader().setVisible(false);

	}

	
	@Override
	public Object GetItemData(int rowIndex, int columnIndex) {
		PDataParam data = m_object_info_list.get(rowIndex);
		// Hidden params show empty text in both columns.
		if (m_invisible_set.contains(data)) {
			return "";
		}

		if (columnIndex == 0) 
		{
			return data.get_anzeige_name();
		}
		else
		return data.GetDataAnzeigeText();

	}

	@Override
	public Icon GetItemIcon(int rowIndex, int columnIndex) {
		return null;
	}

	
	@Override
	public int getColumnCount() {
		
		// Fixed at 2; it does not depend on how many columns were added.
		return 2;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {

		return (columnIndex == 1);
	}
	

	/**
	 * After the selection signal, the selected row's value cell opens for editing. The row is read
	 * when the runnable runs, and -1, meaning nothing is selected, is skipped.
	 */
	@Override
	public void EmitSelectionChanged() {
		try {
			final JTable table = m_table;
			
			this.m_signal_selection_changed.Emit();

			// start editing the value column of the selected row
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {

					int row = table.getSelectedRow();
					if (row >= 0) {
						table.editCellAt(row, 1);
					}
				}
			});
		} catch (Exception e) {

		}
	}

	public void EmitDataChanged() {
		m_signal_data_changed.Emit();

	}

	public void ConnectInputChanged(Object receiver, String slot) {
		m_signal_data_changed.Connect(receiver, slot);
	}

	/**
	 * Returns the bounds of the param's value cell in column 1, or null when the param is not in
	 * the list.
	 */
	public Rectangle GetRectangle(PDataParam dataparam) {
		if (m_object_info_list.contains(dataparam)) {
			int row = m_object_info_list.indexOf(dataparam);
			return m_table.getCellRect(row, 1, false);
		}

		return null;

	}

	/**
	 * Hidden params stay in the list and keep their rows, but they show empty text and open no
	 * editor.
	 */
	protected HashSet<PDataParam> m_invisible_set = new HashSet<>();
	
	public void SetObjectVisible(PDataParam pdataparam, boolean sichtbar) {
		if (sichtbar)
		{
			m_invisible_set.remove(pdataparam);
		}
		else
			m_invisible_set.add(pdataparam);
		
		// Repaints so a row's hidden or shown state is visible at once.
		this.Redraw();
	}

	public boolean IsObjectVisible(PDataParam param) {
		return !m_invisible_set.contains(param);
	}


	
}
