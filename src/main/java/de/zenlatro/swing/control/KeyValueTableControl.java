/*
 * Table model for editable key/value pairs in two columns, bound to the JTable given to the
 * constructor, with a striped renderer and one editor shared by both columns. An edit goes from
 * the editor's getCellEditorValue into the KeyValue itself, then through setValueAt to
 * OnDataChanged and the data-changed signal. In grow mode OnDataGrow rebuilds the rows without
 * pairs that report IsEmpty and appends one blank pair for new input, and m_no_message keeps that
 * rebuild from emitting the signal. SetKeyMap and GetKeyMap convert between the rows and a
 * HashMap.
 */
package de.zenlatro.swing.control;

import de.zenlatro.jpa.param.PDataParam;
import de.zenlatro.swing.util.KeyValue;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class KeyValueTableControl extends MyAbstractTableModel<KeyValue>
{
	/**
	 * These are shared by all instances: InitEditControls creates one text editor on first use,
	 * and every table edits through it.
	 */
	protected static boolean           sm_init = false;
	protected static TextEditControl   sm_edit_control = null;
	
	static void InitEditControls()
	{
		if (!sm_init)
		{
			sm_init = true;
			sm_edit_control = new TextEditControl(new JTextField());
		}
	}
	
	Signal           m_signal_data_changed = new Signal();

	class KeyValueCellRenderer extends DefaultTableCellRenderer 
	{
		@Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
        {
			// The row's KeyValue is looked up only to skip rows without one; the shown text is the
			// value the table passes in.
			KeyValue data_value = m_object_info_list.get(row);
            if (data_value != null)
            {
                JComponent component = null;
        		JComponent comp = (JComponent)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        		comp.setOpaque(false);
        		component = comp;
        		// Even rows (0, 2, ...) get an opaque light-blue stripe, and odd rows stay
        		// transparent.
        		if (row%2 == 0)
        		{
        			component.setOpaque(true);
        			component.setBackground(new Color(235, 245, 252));
        		}
        		else
        		{
        			component.setOpaque(false);
        		}
                return component;            	
            }
            return null;
		}
	}

	
	
	/**
	 * One instance serves both columns, and m_spalte records the column opened last so
	 * getCellEditorValue knows which field to write.
	 */
	class KeyDataCellEditor extends AbstractCellEditor implements TableCellEditor 
	{
		KeyValue m_value   = null;
		int       m_spalte = -1;

		public KeyDataCellEditor() 
		{
			InitEditControls();
		}

		@Override
		public Object getCellEditorValue() 
		{
			if (m_value != null)
			{
				if (m_spalte == 0)
				{
					// The KeyValue is changed in place, and only when the trimmed texts differ;
					// editing " a " to "a" keeps " a ".
					if (!m_value.m_key.trim().equals(sm_edit_control.GetText().trim()))
					{
						m_value.m_key = sm_edit_control.GetText();
					}
				}
				else if (m_spalte == 1)
				{
					if (!m_value.m_value.trim().equals(sm_edit_control.GetText().trim()))
					{
						m_value.m_value = sm_edit_control.GetText();
					}
				}
			}
			// The same row object is returned whether or not it changed.
			return m_value;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
		{
			m_value = m_object_info_list.get(row);
			if (m_value == null)
			{
				return null;
			}

			m_spalte = column;
			JComponent editor_component = null;
			if (column == 0)
			{
				sm_edit_control.SetText(m_value.m_key);
			}
			else if (column == 1)
			{
				sm_edit_control.SetText(m_value.m_value);
			}
			editor_component = sm_edit_control.GetComponent(); 
			return editor_component;
		}
	}	

	private boolean m_grow = false;
	
	public KeyValueTableControl(JTable table, String key_titel, String value_titel) 
	{
		super(table);
		AddSpalte(new SpalteInfo<>(key_titel));
		AddSpalte(new SpalteInfo<>(value_titel));
		SetItemHeight(30);
		
		TableColumn column = table.getColumnModel().getColumn(0);
		KeyDataCellEditor editor = new KeyDataCellEditor();
		column.setCellEditor(editor);

		column = table.getColumnModel().getColumn(1);
		column.setCellEditor(editor);

		m_table.setDefaultRenderer(Object.class, new KeyValueCellRenderer());
	}

	/**
	 * After the base class stores the value, grow mode rebuilds the rows before the signal is
	 * emitted; with grow off only the signal fires.
	 */
	public void setValueAt(Object value, int rowIndex, int columnIndex) 
	{
		super.setValueAt(value, rowIndex, columnIndex);
		OnDataChanged();
		EmitDataChanged();
	}
	
	@Override
	public Object GetItemData(int rowIndex, int columnIndex) 
	{
		KeyValue data = m_object_info_list.get(rowIndex);
		if (columnIndex == 0)
		{
			return data.m_key;
		}
		else
		{
			return data.m_value;
		}
	}

	@Override
	public Icon GetItemIcon(int rowIndex, int columnIndex) 
	{
		return null;
	}

	@Override
	public int getColumnCount() 
	{
		return 2;
	}
	
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) 
    {
    	return true;
    }	

	/**
	 * Muted while m_no_message is set, as during OnDataGrow.
	 */
	public void EmitDataChanged()
	{
		if (!m_no_message)
		{
			m_signal_data_changed.Emit();
		}
	}
	
	public void ConnectInputChanged(Object receiver, String slot)
	{
		m_signal_data_changed.Connect(receiver, slot);
	}

	public Rectangle GetRectangle(PDataParam dataparam) 
	{
		if (m_object_info_list.contains(dataparam))
		{
			int row = m_object_info_list.indexOf(dataparam);
			return m_table.getCellRect(row, 1, false);
		}
		return null;
	}

	public void SetGrow(boolean grow) 
	{
		m_grow = grow;
		if (m_grow)
		{
			OnDataGrow();
		}
	}

	public void OnDataChanged()
	{
		if (m_grow)
		{
			OnDataGrow();
		}
	}

	/**
	 * Example, if only ("","") reports IsEmpty: [(a,1), ("",""), (b,2)] becomes [(a,1), (b,2),
	 * ("","")], so once the last row is filled a new blank row follows it. The list is rebuilt
	 * even when nothing changed.
	 */
	public void OnDataGrow() 
	{
		m_no_message = true;
		List<KeyValue> neue_list = new LinkedList<>();
		Iterator<KeyValue> keyvalue_it = m_object_info_list.iterator();
		while (keyvalue_it.hasNext())
		{
			KeyValue keyvalue = keyvalue_it.next();
			if (!keyvalue.IsEmpty())
			{
				neue_list.add(keyvalue);
			}
		}
		neue_list.add(new KeyValue("", ""));
		SetObjectList(neue_list, true);
		m_no_message = false;
	}

	/**
	 * Rows follow the HashMap's iteration order, not insertion order. In grow mode one blank row
	 * is appended, without the cleanup that OnDataGrow does.
	 */
	public void SetKeyMap(HashMap<String, String> key_map) 
	{
		List<KeyValue> neue_list = new LinkedList<>();
		Iterator<String> key_it = key_map.keySet().iterator();
		while (key_it.hasNext())
		{
			String key = key_it.next();
			KeyValue value = new KeyValue(key, key_map.get(key));
			neue_list.add(value);
		}
		if (m_grow)
		{
			neue_list.add(new KeyValue("", ""));
		}
		SetObjectList(neue_list);
	}
	
	/**
	 * Pairs that report IsEmpty are skipped, and if two rows share a key the later row's value
	 * wins.
	 */
	public HashMap<String, String> GetKeyMap()
	{
		HashMap<String, String> key_map = new HashMap<String, String>();
		Iterator<KeyValue> key_it = m_object_info_list.iterator();
		while (key_it.hasNext())
		{
			KeyValue key_value = key_it.next();
			if (!key_value.IsEmpty())
			{
				key_map.put(key_value.m_key, key_value.m_value);
			}
		}
		return key_map;
	}
}
