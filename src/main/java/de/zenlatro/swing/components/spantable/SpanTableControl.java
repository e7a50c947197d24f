/*
 * Table model that groups rows under titles. AddList appends a title row followed by its objects
 * and records title to objects in m_span_map. The model registers itself as the table's ISpanInfo,
 * so title rows span the columns. Column 0 of a title row shows the combined check state of its
 * objects, and writing a Boolean there checks or unchecks all of them. Titles are kept out of
 * GetCheckedList, GetCheckCount and CheckAll.
 */
package de.zenlatro.swing.components.spantable;

import de.zenlatro.core.helper.ListHelper;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.swing.control.MyAbstractTableModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;

public abstract class SpanTableControl extends MyAbstractTableModel<Object> implements ISpanInfo
{
	// Titel - Will be in first Row - like category of content
	protected HashMap<String, List<? extends Object>> m_span_map = new HashMap<String, List<? extends Object>>();
	String m_enabled_format = "%s";
	String m_disabled_format = "%s";
	
	
	public SpanTableControl(JSpanTable table)
	{
		super(table);
		
		AddSpalte( new MyAbstractTableModel.SpalteInfo<String>("", -123, 0, CHECKBOX_RANGE, CHECKBOX_RANGE) );
		AddCheckSpalte();
				
		SetItemHeight(26);
		SetColumnMovable( false );
				
		table.SetSpanMap( this );
	}
	
	
	public void SetTextFormat( String text_format ) 
	{ 				
		// An empty format falls back to "%s", so titles still show as plain text.
		if(!text_format.isEmpty() )
			m_enabled_format = text_format;
		else
			m_enabled_format = "%s";
	}
	
	public void SetDisabledTextFormat( String text_format ) 
	{ 				
		if(!text_format.isEmpty() )
			m_disabled_format = text_format;
		else
			m_disabled_format = "%s";
	}
	
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) 
	{	
		Object object = GetObjectAt(rowIndex);
		
		// Only titles are keys of m_span_map, so this branch handles title rows. Content rows
		// return an empty string in column 0 and otherwise defer to the base model.
		if(m_span_map.containsKey( object) )
		{
			if(columnIndex == 0)
				return IsSpanChecked( object );

			if(IsDisabled(object))
				return StringHelper.Format(m_disabled_format, object);
			
			return StringHelper.Format(m_enabled_format, object);
		}
		
		if(columnIndex == 0)
			return "";
		
		return super.getValueAt( rowIndex, columnIndex );
	}
	
	
	/**
	 * Returns Boolean.TRUE when every object under the title is checked, and Boolean.FALSE when
	 * none is or the title has no objects. A partial selection returns the string
	 * "Boolean.TRISTATE": for example, with C, D and E under a title and only D checked, two of
	 * three stay unchecked.
	 */
	private Object IsSpanChecked(Object object)
	{
		if(m_span_map.containsKey( object) )
		{
			List<? extends Object> span_list = m_span_map.get(object);
			List<? extends Object> diff_list = new LinkedList<Object>(span_list);
			
			diff_list.removeAll( GetCheckedList() );
			
			if( span_list.isEmpty() )
				return Boolean.FALSE;
			
			if( diff_list.isEmpty() )
					return Boolean.TRUE;

			if(diff_list.size() == span_list.size() )
				return Boolean.FALSE;
			
			
			return "Boolean.TRISTATE";
		}
		
		return false;
	}
	
	
	private void SetSpanChecked( Object span_object, Boolean all_checked)
	{
		if(m_span_map.containsKey( span_object) )
		{
			List<? extends Object> span_list = m_span_map.get(span_object);
			for( Object check_object: span_list)
			{
				SetCheckObject(check_object, all_checked);
			}
			
			// The change signal fires once for the title after all its objects are set.
			m_signal_check_changed.Emit( span_object );
		}
	}
	

	@Override
	public void setValueAt( Object value, int rowIndex, int columnIndex )
	{				
		Object span_object = GetObjectAt(rowIndex);
		
		if(m_span_map.containsKey(span_object))
		{
			// On title rows only Boolean values have an effect; any other value is ignored.
			if( value instanceof Boolean)
			{
				Boolean all_checked = (Boolean)value;
				SetSpanChecked(span_object, all_checked);
			}
		}
		else 
			super.setValueAt( value, rowIndex, columnIndex );
	}

	
	@Override
	public Icon GetItemIcon( int rowIndex, int columnIndex )
	{	
		return null;
	}


	@Override
	public boolean IsKategorie( int row )
	{
		Object object = GetObjectAt(row);
		return m_span_map.containsKey(object);
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) 
	{
		// Disabled rows are never editable, and title rows allow only their checkbox column.
		if(!IsRowEnabled(rowIndex))
			return false;
		
		if(IsKategorie(rowIndex))
			return columnIndex == 0;
		
		return super.isCellEditable(rowIndex, columnIndex);
	}


	@Override
	public Class<?> getColumnClass( int columnIndex )
	{
		if(columnIndex == 0) // checkbox column
			return Boolean.class;
		
		return super.getColumnClass( columnIndex );
	}
	
	@Override
	public int GetCheckCount()
	{	
		return GetCheckedList().size();
	}
	
	@Override
	public List<Object> GetCheckedList()
	{	
		List<Object> check_list = super.GetCheckedList();
		
		check_list.removeAll( m_span_map.keySet() );
		
		return check_list;
	}
	
	@Override
	public void ClearAll()
	{
		m_span_map.clear();
		super.ClearAll();
	}
	
	@Override
	public void CheckAll()
	{
		List<Object> object_set = new LinkedList<Object>();
		FillObjectList( object_set);
		
		Iterator<Object> object_it = object_set.iterator();
		while(object_it.hasNext())
		{
			Object object = object_it.next();
			// Titles are dropped before checking, so CheckAll marks content objects only.
			if(m_span_map.containsKey( object) )
				object_it.remove();
		}
		
		SetQuickCheckObjectList( object_set, true);
	}
	
	
	public void AddList( String titel, List<? extends Object> object_list)
	{
		// A title that is already present is ignored, and its first list stays unchanged.
		if( m_span_map.containsKey( titel))
			return;
		
		// The caller's list is copied before objects already in the table are removed, so an
		// object appears only under the first title that added it.
		object_list = ListHelper.CopyList(object_list);
		object_list.removeAll( GetObjectList() );
		
		m_span_map.put( titel, object_list);
		super.AppendObject(titel);
		
		if(!object_list.isEmpty())
		{
			for(Object object : object_list)
				super.AppendObject(object);
		} else
		{
			// A title left without objects still gets a row, but its checkbox is disabled.
			SetCheckDisabledObject( titel, true);
		}
	}
}
