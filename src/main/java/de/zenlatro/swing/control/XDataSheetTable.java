/*
 * Shows a list of PDataParam entries as a two-column sheet: a description per row and an editable
 * value, with one shared editor control per data type code. The cell editor loads the row's value
 * into the matching control when editing starts. When the table asks for the value, it writes
 * changed input back into the PDataParam and emits the data-changed signal. Rows can be hidden
 * through an invisible set and greyed out through a disabled set. Editor, renderer, isCellEditable
 * and GetSelectedObject all index rows in the list with hidden entries removed, which is rebuilt
 * on each call to GetVisibleObjectList. The constructor creates the shared controls before it
 * installs the editor that uses them.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.Tuple;
import de.zenlatro.jpa.param.PDataParam;
import de.zenlatro.richclient.XZenlatroFlatButtonUI;
import de.zenlatro.swing.components.ISheetSelectionHandler;
import de.zenlatro.swing.components.JInfoTextField;
import de.zenlatro.swing.components.JPopTextField;
import de.zenlatro.swing.components.JUpDownTextField;
import de.zenlatro.swing.components.SheetTable;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.helper.TooltipHelper;
import de.zenlatro.swing.renderer.RenderHelper;
import de.zenlatro.swing.util.PixmapCache;
import de.zenlatro.swing.util.SimplePopup;
import de.zenlatro.swing.util.signal.Signal;
import de.zenlatro.swing.widget.SwingMessageDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class XDataSheetTable extends BasicTableModel<PDataParam> implements ISheetSelectionHandler, ActionListener{

	/**
	 * Distance in pixels from the right edge of a JAnzeigeLabel to the left edge of its warning
	 * icon.
	 */
	static final int LABEL_WARNING_XDIFF = 18;
	/**
	 * Left padding of the description labels; VALUE_INSETS is the smaller left padding of the
	 * value labels.
	 */
	static final Insets ANZEIGE_INSETS = new Insets(0, SwingSizeHelper.PI_12, 0, 0);
	static final Insets VALUE_INSETS = new Insets(0, SwingSizeHelper.PI_7, 0, 0);
	

	/**
	 * Check box used both by the renderer and as the editor for type 8 values, painted with the
	 * same alternating background and border as the labels.
	 */
	static class JValueCheck extends JCheckBox
	{
		/**
		 * True while the row is the selected one; the editor instance keeps it true, see
		 * InitEditControls.
		 */
		boolean m_focus = false;
		private boolean m_alternate = false;
		
		public JValueCheck() 
		{
			XZenlatroFlatButtonUI.SetAllwaysShow(this);
		}
		
		@Override
		protected void paintComponent(Graphics g) 
		{
			
			
			RenderHelper.PaintAlternateBackground(this, g, m_alternate, m_focus);			
			// The check box paints with its top pixel row clipped off, so the background drawn
			// above stays visible there. The clip is then reset to the full bounds so the border
			// can cover the whole area.
			g.clipRect(0, 1, getWidth(), getHeight());
			super.paintComponent(g);
			g.setClip(0,0, getWidth(), getHeight());
			RenderHelper.PaintAlternateBorder(this, g, m_alternate, m_focus);
		}
		
		void SetFocus(boolean hasFocus)
		{
			m_focus = hasFocus;
		}
		
		public void SetLine(int row)
		{
			// Even rows (0, 2, 4 and so on) get the alternate shading. Every cell component uses
			// this same rule, so both columns of a row match.
			m_alternate = row % 2 == 0;
		}
	}
	
	/**
	 * Description label of column 0: italic text plus an optional warning icon at the right edge.
	 */
	public static class JAnzeigeLabel extends JLabel
	{
		boolean m_warnung = false;
		Icon m_warnung_icon = PixmapCache.GetIcon("warning_right.png");
		private boolean m_alternate = false;
		private boolean m_focus = false;

		@Override
		protected void paintComponent(Graphics g) 
		{
			RenderHelper.PaintAlternateBackground(this, g, m_alternate, m_focus);
			
			super.paintComponent(g);
			
			RenderHelper.PaintAlternateBorder(this, g, m_alternate, m_focus);
			if ( m_warnung )
			{
				// The icon starts 18 pixels from the right edge, with its top 8 pixels above the
				// vertical middle; in a 32-pixel row it starts at y = 8.
				m_warnung_icon.paintIcon(this, g, getWidth() - LABEL_WARNING_XDIFF, getHeight()/2 - 8);
			}
		}
		
		void SetWarnung(boolean warnung)
		{
			m_warnung = warnung;
		}
		
		/**
		 * Both insets overrides return the shared constant instance, so the returned Insets must
		 * not be modified.
		 */
		public Insets getInsets() 
		{
			return ANZEIGE_INSETS;
		}
		
		public Insets getInsets(Insets insets) 
		{
			return ANZEIGE_INSETS;
		}
		
		public void SetLine(int row) 
		{
			m_alternate = row % 2 == 0;
		}
		
		public void SetFocus(boolean hasFocus) 
		{
			m_focus = hasFocus;
		}
	}		
	
	/**
	 * Value label of column 1 for every type except the check box type, with the smaller left
	 * padding.
	 */
	class JValueLabel extends JLabel 
	{
		boolean m_focus = false;
		boolean m_alternate = false;
		
		@Override
		protected void paintComponent(Graphics g) 
		{
			RenderHelper.PaintAlternateBackground(this, g, m_alternate, m_focus);
			
			super.paintComponent(g);
			
			RenderHelper.PaintAlternateBorder(this, g, m_alternate, m_focus);
		}
		
		void SetFocus(boolean hasFocus)
		{
			m_focus = hasFocus;
		}
		
		public Insets getInsets() { return VALUE_INSETS; }
		public Insets getInsets(Insets insets) { return VALUE_INSETS; }
		
		public void SetLine(int line)
		{
			m_alternate = line % 2 == 0;
		}
	}
	
	/**
	 * One control per type code, created once in InitEditControls and reused for whichever row is
	 * edited; the editor reloads it from the row's param each time.
	 */
	protected TextEditControl 		m_edit_control 		= null;	
	protected ComboControl 			m_combo_control 	= null;
	protected XDatumControl			m_datum_control		= null;
	protected XIntegerSpinnerControl		m_int_control		= null;
	protected XWaehrungControl		m_währung_control	= null;
	protected CheckBoxControl		m_check_control		= null;
	protected XDoubleSpinnerControl 	m_double_control 	= null;
	
	/**
	 * The editor that last handed out a component; actionPerformed forwards check box clicks to
	 * it.
	 */
	protected PDataCellEditor	 	m_currend_cell_editor = null;
	
	/**
	 * Connects JTable's editing calls to the typed controls: getTableCellEditorComponent loads and
	 * returns a control, and getCellEditorValue writes changes back into m_value.
	 */
	class PDataCellEditor extends AbstractCellEditor implements TableCellEditor 
	{
		PDataParam m_value 			= null;  
		/**
		 * Set while the controls are read back; a nested call during that time returns m_value
		 * without touching the controls.
		 */
		private boolean m_is_reading = false;
		
 		public PDataCellEditor() {}
				
		@Override
		public Object getCellEditorValue() 
		{
			if (m_is_reading)
				return m_value;
			
			if (m_value != null)
			{
				m_is_reading = true;
				
				// The type code selects the control that getTableCellEditorComponent loaded for
				// this row; codes without a case leave the param untouched.
				int typ = m_value.get_data_typ();
				boolean modified = false;
				
				try 
				{
					switch (typ) 
					{
						case 2:
							
							// Only text the user changed is validated, so an untouched value is
							// never reported.
							if ( m_edit_control.IsModified())
							{
								String edit_text = m_edit_control.GetText().trim();
								
								// Invalid text shows a dialog and the param keeps its old value.
								// The modified flag is still reset below, so the rejected text is
								// not checked again on the next read.
								if ( !m_value.IsValid(edit_text)  )
								{
									String edit_help = m_value.GetRegexHelp();
									// A generic message is used when the param supplies no help
									// text.
									if ( edit_help.isEmpty() )
										edit_help = "Die Eingabe ist unzulässig";
									  
									SwingMessageDialog.Do("Unzulässige Eingabe", edit_help);
								}
								else
								{
									m_value.SetEditText(edit_text);
									modified = true;
								}
								
								m_edit_control.SetModified(false);
							}	
							break;
	
						case 3:
							
							// Unlike the other cases, the text field is read before IsModified is
							// asked, so whatever that read does to the control's state is seen by
							// the check.
							m_datum_control.ReadDatumFromTextField(true);
							
							if ( m_datum_control.IsModified())
							{
								m_value.SetDatum(m_datum_control.GetDate());
								modified = true;
								m_datum_control.SetModified(false);
							}
								
							break;
							
						case 4:

							if (m_währung_control.IsModified())
							{
								m_währung_control.ReadBetragFromTextField(false);
								m_value.SetBetrag(m_währung_control.GetBetrag());
								modified = true;
								m_währung_control.SetModified(false);
							}
								
							break;
							
						case 5:
							
							if ( m_int_control.IsModified())
							{
								// The spinner's current value is taken after
								// OnEditValueChanged(true) runs and stored through SetLong as an
								// int.
								m_int_control.OnEditValueChanged(true);
								m_value.SetLong(m_int_control.GetCurrentValue().intValue());
								modified = true;
								m_int_control.SetModified(false);
							}
								
							break;
							
						case 6:
							
							if ( m_double_control.IsModified())
							{
								m_double_control.OnEditValueChanged(true);
								m_value.SetDouble(m_double_control.GetCurrentValue().doubleValue());
								modified = true;
								m_double_control.SetModified(false);
							}
							
							break;	
							
						case 7:
							
							if (m_combo_control.IsModified())
							{
								// The index refers to the choice list that
								// getTableCellEditorComponent loaded from this same param.
								m_value.SetCurrentAuswahlIndex(m_combo_control.GetCurrentAuswahlIndex());
								modified = true;
								m_combo_control.SetModified(false);
							}
							
							break;
							
						case 8:
							
							if ( m_check_control.IsModified())
							{
								m_value.SetChecked(m_check_control.IsChecked());
								modified = true;
								m_check_control.SetModified(false);
							}
							
							break;
							
						default:

							break;
					}
						
					// The signal fires at most once per read, and only after the param already
					// holds the new value.
					if ( modified )
						EmitDataChanged();
				}
				catch (Exception e) 
				{
					System.err.println(e.getLocalizedMessage());
				}		
			}			
			// The guard is cleared on every path, including after a caught exception and when
			// m_value is null.
			m_is_reading = false;
			
			return m_value;
		}
		
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
		{
			// Recorded first, so check box clicks reach this editor even if no component is
			// returned.
			m_currend_cell_editor = this;
			
			// The row indexes the visible list, the same list the renderer and isCellEditable use.
			m_value	= GetVisibleObjectList().get(row);
			
			if ( m_invisible_set.contains(m_value))
				return null;
			
			JComponent editor_component = null;				
			
			if (m_value != null)
			{
				int typ = m_value.get_data_typ();
				
				try
				{
					switch (typ) 
					{
						case 2:
							
							// Placeholder priority: the param's own info text, then "(optional)"
							// for a non-mandatory field, otherwise none.
							String infotext = m_value.GetInfoText(); 
							if ( !infotext.isEmpty() )
							{
								m_edit_control.SetInfoText(infotext);
							}
							else if ( !m_value.IsPflichtfeld() )
							{
								m_edit_control.SetInfoText("(optional)");
							}
							else
							{
								m_edit_control.SetInfoText(""); 
							}
							
							// SetModified(false) comes after the value is loaded, so loading never
							// counts as a user change when the value is read back.
							m_edit_control.SetText(m_value.GetEditText());
							m_edit_control.SelectAll();
							m_edit_control.SetModified(false);
							
							editor_component = m_edit_control.GetComponent();
							break;
							
						case 3:
							// Only non-mandatory dates may be cleared.
							m_datum_control.SetDeletable(!m_value.IsPflichtfeld());
							m_datum_control.SetDate(m_value.GetDatum());
							m_datum_control.SelectAll();
							m_datum_control.SetModified(false);
							editor_component = m_datum_control.GetComponent();
							break;
							
						case 4:							
							m_währung_control.SetWaehrungIso(m_value.GetWährungISOIntern());
							m_währung_control.SetBetrag(m_value.GetWährung());
							m_währung_control.SelectAll();
							m_währung_control.SetModified(false);
							editor_component = m_währung_control.GetComponent();
							break;
							
						case 5:
							m_int_control.SetCurrentValue((int) m_value.GetLong());
							m_int_control.SetRange(m_value.GetIntMinRange(), m_value.GetIntMaxRange());
							m_int_control.SetSuffix(m_value.GetIntSuffix());
							m_int_control.SelectAll();
							m_int_control.SetModified(false);
							editor_component = m_int_control.GetComponent();
							break;
							
						case 6:
							m_double_control.SetCurrentValue(m_value.GetDouble());
							m_double_control.SetRange(m_value.GetDoubleMinRange(), m_value.GetDoubleMaxRange());
							m_double_control.SetNachkomma(m_value.GetDoubleNachkomma());
							m_double_control.SetSuffix(m_value.GetDoubleSuffix());
							m_double_control.SelectAll();
							m_double_control.SetModified(false);
							editor_component = m_double_control.GetComponent();
							break;
							
						case 7:
							// The shared combo is cleared first because it still holds the choices
							// of the last row of this type.
							m_combo_control.Clear();
							m_combo_control.AppendStringList(m_value.GetAuswahlAnzeigeList());
							m_combo_control.SetCurrentIndex(m_value.GetCurrentAuswahlIndex());
							m_combo_control.SetModified(false);
							editor_component = m_combo_control.GetComponent();
							break;
							
						case 8:
							m_check_control.SetWahrFalschText(m_value.GetCheckTrueAnzeige(), m_value.GetCheckFalseAnzeige());
							m_check_control.SetChecked(m_value.IsChecked());
							m_check_control.SetModified(false);
							editor_component = m_check_control.GetComponent();
							break;
							
							
						default:
							break;
						} 				
				}
				catch (Exception e) 
				{
					System.err.println(e.getLocalizedMessage());
				}	    
		    }
			
			
			
			// Focus is requested on a later event-queue turn, after the table has placed the
			// component. Check boxes are excluded; their clicks end editing through
			// actionPerformed.
			if (editor_component != null)
			{
				try 
				{
					final JComponent comp = editor_component;
					if ( !(comp instanceof JCheckBox)) 
						SwingUtilities.invokeLater(new Runnable() 
						{
							@Override
							public void run() 
							{
								comp.requestFocusInWindow();						
							}
						});
				} 
				catch (Exception e) 
				{
				}
			}			
			return editor_component;
		}


		/**
		 * Stops editing only when the box is flagged modified; actionPerformed sets that flag just
		 * before calling this.
		 */
		public void OnChecked() 
		{
			if (m_check_control.IsModified())
			{
				fireEditingStopped();
			}
		} 
		
		public void OnStopEdit()
		{
			fireEditingStopped();
		}
	}

	
	/**
	 * Creates the shared editor controls; m_init makes every later call do nothing.
	 */
	void InitEditControls()
	{
		if (!m_init)
		{
			FocusListener focus_listener	= new FocusListener() 
			{
				// Leaving an editor stops editing, except while a SimplePopup is open, because the
				// popup takes the focus itself. The loss may arrive after the table has opened the
				// next cell's editor (the same component for a row of the same type), so editing
				// stops only when the focus leaves the table.
				public void focusLost(FocusEvent e) 
				{
					if (!SimplePopup.IsPopup() && !SwingUtilities.isDescendingFrom(e.getOppositeComponent(), m_table))
					{
						StopEditing();
					}
					
				}
				public void focusGained(FocusEvent e) {}
			};
			
			
			m_init 				= true;
			
			
			m_edit_control		= new TextEditControl(new JInfoTextField());	
			m_edit_control.FocusShouldSelectAll(true);
			m_edit_control.GetComponent().addFocusListener(focus_listener);
			
			m_combo_control 	= new ComboControl(new JComboBox<String>());		
			// A mouse click or Enter in the combo calls OnEditorFocusOut through the named slot,
			// so that method name must stay in step with this string.
			m_combo_control.ConnectMausklickActivated(this, "OnEditorFocusOut()");
			m_combo_control.ConnectEnterActivated(this, "OnEditorFocusOut()");
			
			m_datum_control 	= new XDatumControl(new JPopTextField().SetRoundBorder(false));
			// Up and down are taken out of these controls' key sets.
			m_datum_control.RemovePopupKeySet(KeyEvent.VK_UP).RemovePopupKeySet(KeyEvent.VK_DOWN);
			m_datum_control.FocusShouldSelectAll(true);
			m_datum_control.GetComponent().addFocusListener(focus_listener);
			
			m_int_control		= new XIntegerSpinnerControl(new JUpDownTextField().SetRoundBorder(false));
			m_int_control.RemoveKeySet(KeyEvent.VK_UP).RemoveKeySet(KeyEvent.VK_DOWN);
			m_int_control.FocusShouldSelectAll(true);
			m_int_control.GetComponent().addFocusListener(focus_listener);
			
		    m_währung_control	= new XWaehrungControl(new JPopTextField().SetRoundBorder(false));
		    m_währung_control.RemovePopupKeySet(KeyEvent.VK_UP).RemovePopupKeySet(KeyEvent.VK_DOWN);
		    m_währung_control.FocusShouldSelectAll(true);
		    m_währung_control.GetComponent().addFocusListener(focus_listener);
		    
		    m_double_control 	= new XDoubleSpinnerControl(new JUpDownTextField().SetRoundBorder(false));
			m_double_control.RemoveKeySet(KeyEvent.VK_UP).RemoveKeySet(KeyEvent.VK_DOWN);
			m_double_control.FocusShouldSelectAll(true);
			m_double_control.GetComponent().addFocusListener(focus_listener);
		    
			m_check_control 	= new CheckBoxControl(new JValueCheck());
			m_check_control.GetComponent().setOpaque(true);
			((JValueCheck)m_check_control.GetComponent()).SetFocus(true);
			m_check_control.GetComponent().addFocusListener(focus_listener);
			// Clicks on the editor check box go to actionPerformed, which ends editing at once.
			m_check_control.GetComponent().addActionListener(this);
		}
	}
	
	protected boolean m_init = false;
	
	/**
	 * Model column indices: 0 holds the description, 1 the editable value.
	 */
	final private static int SPALTE_TEXT	 	= 0;
	final private static int SPALTE_VALUE		= 1;
			
	public XDataSheetTable(SheetTable table) 
	{
		super(table);
		
		// The controls must exist before the editor that uses them is installed on column 1.
		InitEditControls();
		
		TableColumn column = table.getColumnModel().getColumn(1);
		   
		column.setCellEditor(new PDataCellEditor());
		
		m_table.setDefaultRenderer(Object.class, new PDataCellRenderer());
		((SheetTable)m_table).setSelectionHandler(this);
		
		HideColumn();
		SetItemHeight(32);
	}
	
	
	/**
	 * Hands out one of three shared components, reconfigured for every cell. Any property set for
	 * one type, such as the foreground colour, must be set again on the paths for the other types.
	 */
	class PDataCellRenderer extends DefaultTableCellRenderer
	{
		JValueCheck m_check_box = new JValueCheck();
		JAnzeigeLabel m_anzeige_label = new JAnzeigeLabel();
		JValueLabel   m_value_label = new JValueLabel();
		
		Font m_bold_font = null;
		Font m_regular_font = null;
		
		public PDataCellRenderer() 
		{
			m_anzeige_label.setOpaque(true);
			m_anzeige_label.setFont(m_anzeige_label.getFont().deriveFont(Font.ITALIC));
			m_anzeige_label.setForeground(new Color(60, 60, 60));
			
			m_bold_font = m_anzeige_label.getFont().deriveFont(Font.BOLD | Font.ITALIC, m_anzeige_label.getFont().getSize2D() + 1  );
			m_regular_font = m_anzeige_label.getFont();
			
			m_value_label.setOpaque(true);
			
			
			m_check_box.setVisible(true);
			m_check_box.setOpaque(true);
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
		{
			
			// Returns nothing for a row beyond the visible list.
			if ( GetVisibleObjectList().size() <= row )
				return null;
			
			PDataParam data_value	= GetVisibleObjectList().get(row);
			
			// The focus look follows the model's selected row, not the table's hasFocus argument.
			int selected_row = GetSelectedRow();
			
			
			boolean disabled = m_disabled_set.contains(data_value);
			
			if (data_value != null)
			{
				JComponent component		= null;
				
					
				if (column == SPALTE_VALUE) 
				{
					component = GetValueRenderer(table, value, isSelected, selected_row == row, row, data_value);
				}
				else 
				{
					component = GetTextRenderer(table, value, isSelected, selected_row == row, row, data_value);
				}
				
				// Disabled rows render greyed out; isCellEditable also keeps them from being
				// edited.
				component.setEnabled(!disabled);
				component.setToolTipText(TooltipHelper.GetTooltip(data_value.GetToolTip()));
				
				return component;
			}
			
			return null;
		}


		public JComponent GetValueRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
				PDataParam data_value) 
		{

			JComponent component;
			
			int typ = data_value.get_data_typ();
			switch (typ) 
			{
				case 2:
					
				case 3:
					
				case 4:
					
					// Types 2 to 4 share the value label; an empty display text is replaced by a
					// grey placeholder in SetInfoText.
					JValueLabel comp = m_value_label;
					comp.SetFocus(hasFocus);
					comp.setText(data_value.GetDataAnzeigeText());
					comp.SetLine(row);
					
					SetInfoText(data_value, comp);
					
					component = comp;
					break;
					
				case 7:
					JValueLabel comp2 = m_value_label;
					comp2.SetFocus(hasFocus);
					comp2.setText(data_value.GetDataAnzeigeText());
					comp2.SetLine(row);
					
					// With no choice made, a prompt in the placeholder colour replaces the display
					// text.
					if (data_value.IsKeineAuswahl())
					{
						comp2.setText("Bitte auswählen .. ");
						comp2.setForeground(JInfoTextField.EMPTY_TEXT_COLOR);
					}
					else
					{
						comp2.setForeground(Color.black);
					}
					
					component = comp2;
					
					break;
	
				case 8:
					
					m_check_box.setSelected(data_value.IsChecked());
					m_check_box.setText(data_value.GetDataAnzeigeText());
					m_check_box.setBackground(table.getBackground());
					m_check_box.SetFocus(hasFocus);
					m_check_box.SetLine(row);
					component = m_check_box;
					
					break;
					
				// Type 9 shows an empty value cell.
				case 9:
					
					JValueLabel comp3 = m_value_label;
					comp3.SetFocus(hasFocus);
					comp3.setForeground(Color.black);
					comp3.setText("");
					comp3.SetLine(row);
					component = comp3;
					
					break;
	
				default:
					
					JValueLabel comp4 = m_value_label;
					comp4.SetFocus(hasFocus);
					comp4.setForeground(Color.black);
					comp4.setText(data_value.GetDataAnzeigeText());
					comp4.SetLine(row);
					component = comp4;
					break;
				} 
		
			return component;
		}


		/**
		 * Non-empty text is shown in black. Empty text becomes the info text, or "(optional)" for
		 * a non-mandatory param without one, in the placeholder colour. A mandatory param without
		 * info text therefore shows an empty grey label.
		 */
		public void SetInfoText(PDataParam data_value, JValueLabel comp) 
		{
			if ( !comp.getText().isEmpty() )
			{
				comp.setForeground(Color.black);
			}
			else
			{
				String infotext = data_value.GetInfoText(); 
				if ( infotext.isEmpty() && !data_value.IsPflichtfeld() )
				{
					infotext = "(optional)";
				}
				
				comp.setText(infotext);
				comp.setForeground(JInfoTextField.EMPTY_TEXT_COLOR);
			}
		}
		
		public JComponent GetTextRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,  PDataParam data_value) 
		{
			JAnzeigeLabel component = m_anzeige_label;
			
			component.setText(data_value.GetItemText(15400, 0));
			
			// Marks mandatory params still without input, the same test IsInputComplete applies.
			component.SetWarnung(data_value.IsEmptyInput() && data_value.IsPflichtfeld());
			component.SetFocus(hasFocus);
			
			component.SetLine(row);
			
			// Title rows get the larger bold italic font and their own colour; all other rows
			// reset to the regular font, because the label is shared.
			if ( data_value.IsTitel() )
			{
				component.setFont(m_bold_font);
				component.setForeground(new Color(81, 91, 151));
			}
			else
			{
				component.setFont(m_regular_font);
				component.setForeground(Color.black);		
			}
			
			return component;
		}
	};
	
	
	/**
	 * Hidden params. SetObjectVisible adds any param given, while SetInvisibleList keeps only
	 * members of m_object_info_list.
	 */
	HashSet<PDataParam> m_invisible_set = new HashSet<PDataParam>();
	
	/**
	 * Reused buffer for GetVisibleObjectList. Every call clears and refills it, so a caller
	 * holding the list sees it rebuilt by the next call.
	 */
	List<PDataParam> m_visible_list = new LinkedList<PDataParam>();
	
	/**
	 * Params rendered greyed out and refused by isCellEditable.
	 */
	HashSet<PDataParam> m_disabled_set = new HashSet<PDataParam>();
	
	
	Signal m_signal_data_changed = new Signal();
	/**
	 * When true, selecting a cell opens its editor at once, see OnSelectionChanged.
	 */
	private boolean m_edit_on_select = true;
	
	@Override
	public int getColumnCount() 
	{
		return 2;
	}

	@Override
	public String getColumnName(int column) 
	{
		switch (column) 
		{
			case 0: return "Beschreibung";				
			case 1: return "Wert";
		
		}
		return "";
	}

	public void SetEditOnSelect(boolean edit_on_select)
	{
		m_edit_on_select  = edit_on_select;
	}
	
	/**
	 * Editing stops before the row set changes, so the open editor writes back while its row still
	 * exists; the structure event makes the table recount rows.
	 */
	public void SetObjectVisible(PDataParam pdataparam, boolean sichtbar) 
	{
		StopEditing();
		
		if ( sichtbar )
			m_invisible_set.remove(pdataparam);
		else
		{
			m_invisible_set.add(pdataparam);
		}
		
		fireTableStructureChanged();
	}
	
	/**
	 * Replaces the whole set, ignoring entries that are not in the model's object list; an empty
	 * list makes every param visible.
	 */
	public void SetInvisibleList(List<PDataParam> invisible_list) 
	{
		StopEditing();
		
		m_invisible_set.clear();
		
		Iterator<PDataParam> invisible_it = invisible_list.iterator();
		while ( invisible_it.hasNext() )
		{
			PDataParam invisible = invisible_it.next();
			if ( m_object_info_list.contains(invisible))
			{
				m_invisible_set.add(invisible);
			}
		}

		fireTableStructureChanged();
	}
	
	public boolean IsObjectVisible(PDataParam param )
	{
		return !m_invisible_set.contains(param);
	}
	
	/**
	 * Only repaints, because the row count does not change.
	 */
	public void SetObjectDisabled(PDataParam pdataparam, boolean disabled) 
	{
		if ( disabled )
			m_disabled_set.add(pdataparam);
		else
			m_disabled_set.remove(pdataparam);
		
		Redraw();
	}
	
	public boolean IsObjectDisabled(PDataParam param) 
	{
		return m_disabled_set.contains(param);
	}

	public void EmitDataChanged()
	{
		m_signal_data_changed.Emit();
	}
	
	/**
	 * Registers the receiver and slot with the data-changed signal, which getCellEditorValue emits
	 * after writing a change.
	 */
	public void ConnectInputChanged(Object receiver, String slot)
	{
		m_signal_data_changed.Connect(receiver, slot);
	}

	/**
	 * Only the value column of a row that is neither hidden nor disabled can be edited.
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) 
	{
		if  (columnIndex != SPALTE_VALUE)
			return false;
		
		PDataParam param	= GetVisibleObjectList().get(rowIndex);
		if ( param == null )
			return false;
		
		return (!m_invisible_set.contains(param) && !m_disabled_set.contains(param));
	}
	
	@Override
	public boolean IsCellSelectable(int row, int column) 
	{
		return column == SPALTE_VALUE;
	}
	
	
	/**
	 * Any selection is moved to the value column of the same row.
	 */
	@Override
	public Tuple<Integer, Integer> GetValidSelectableCell(int row, int column) 
	{
		return new Tuple<Integer, Integer>(row, 1);
	}

	/**
	 * Keeps the order of m_object_info_list, and removeAll drops every occurrence of a hidden
	 * param. Example: objects [a, b, c] with b hidden give [a, c], so row 1 is c.
	 */
	public List<PDataParam> GetVisibleObjectList()
	{
		m_visible_list.clear();
		m_visible_list.addAll(m_object_info_list);
		m_visible_list.removeAll(m_invisible_set);
		return m_visible_list;
	}
	
	@Override
	public int getRowCount() 
	{
		return GetVisibleObjectList().size();
	}

	/**
	 * The selected row is an index into the visible list, as in the editor and the renderer.
	 */
	@Override
	public PDataParam GetSelectedObject()
	{
		int selected_row = GetSelectedRow();
		if (selected_row >= 0 && selected_row < getRowCount())
			return GetVisibleObjectList().get(selected_row);

		return null;
	}

	/**
	 * Hidden params are ignored, and an empty visible list counts as complete.
	 */
	public boolean IsInputComplete()
	{
		Iterator<PDataParam> param_it = GetVisibleObjectList().iterator();
		while (param_it.hasNext()) 
		{
			PDataParam param = param_it.next();
			if ( param.IsPflichtfeld() && param.IsEmptyInput() )
			{
				return false;
			}
		}
	
		return true;	
	}

	
	/**
	 * Returns the first visible mandatory param without input in row order, or null when
	 * IsInputComplete would be true.
	 */
	public PDataParam GetFirstUncompleteParam()
	{
		Iterator<PDataParam> param_it = GetVisibleObjectList().iterator();
		while (param_it.hasNext()) 
		{
			PDataParam param = param_it.next();
			if ( param.IsPflichtfeld() && param.IsEmptyInput() )
			{
				return param;
			}
		}
	
		return null;	
	}
	
	/**
	 * editCellAt runs on a later event-queue turn, so it reads the table's selection after it has
	 * settled; nothing is scheduled while an editor is already open.
	 */
	@Override
	public void OnSelectionChanged() 
	{
		super.OnSelectionChanged();
		
		try 
		{
			final JTable table = m_table;
			if ( !m_edit_on_select  )
				return;
			
			if (!m_table.isEditing() ) 
				SwingUtilities.invokeLater(new Runnable() 
				{
					
					@Override
					public void run() 
					{
						int row = table.getSelectedRow();
						int column = table.getSelectedColumn();
						// A row of -1 means nothing is selected, so no editor is opened.
						if ( row >= 0 )
						{
							table.editCellAt(row, column);
						}
					}
				});
		
		}
		catch (Exception e) 
		{
		}
	}
	
	/**
	 * Slot named by the combo connections in InitEditControls.
	 */
	public void OnEditorFocusOut()
	{
		StopEditing();
	}
	
	/**
	 * Flags the check control as changed before forwarding, so OnChecked stops editing and
	 * getCellEditorValue stores the new state.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		m_check_control.SetModified(true);
		m_currend_cell_editor.OnChecked();
		
	}
	
	/**
	 * Editing is stopped before the base class clears, so the editor writes back into a param that
	 * is still in the list; the ClearObjectSet overrides below follow the same order.
	 */
	@Override
	public void ClearAll()
	{
		StopEditing();
		super.ClearAll();
	}
	
	@Override
	public void ClearObjectSet()
	{
		StopEditing();
		super.ClearObjectSet();
	}
	
	@Override
	public void ClearObjectSet(boolean redraw)
	{
		StopEditing();
		super.ClearObjectSet(redraw);
	}
	

}
