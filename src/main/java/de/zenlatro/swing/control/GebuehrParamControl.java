/*
 * Table model for GebuehrParam rows, built on MyAbstractTableModel, with per-cell text overrides.
 * SetItemText stores a replacement string keyed by the column's text flag and the row object.
 * GetItemData checks these overrides before asking the row object for its own text. The
 * one-argument SetGebuehrParamList, ClearObjectSet and ClearAll also empty the overrides;
 * appending, filling or the two-argument set keep them.
 */
package de.zenlatro.swing.control;

import de.zenlatro.jpa.param.GebuehrParam;
import de.zenlatro.swing.util.signal.Signal;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;

import persistent.IObjectInfo;

public class GebuehrParamControl extends MyAbstractTableModel<GebuehrParam>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Slot name of OnQueryEnd, for signal connections that refer to slots by string.
	 */
	public final static String SlotOnQueryEnd = "OnQueryEnd()";
    
	/**
	 * Delegates to GebuehrParam's own compareTo, for use with Sortieren.
	 */
	public static class GebuehrParamComparator implements Comparator<GebuehrParam> 
	{
		@Override
		public int compare(GebuehrParam gebühr1, GebuehrParam gebühr2)
		{
			return gebühr1.compareTo(gebühr2);
		}
	}
	
	// Variablen
	protected boolean m_tip_on = false;
	
	Signal                     m_data_changed_signal = new Signal();
	/**
	 * Outer key is a column's text flag, inner key the row object, and the value is the text shown
	 * instead of the object's own.
	 */
	HashMap<Integer, HashMap<IObjectInfo, String>> m_ersetzen_map = new HashMap<Integer, HashMap<IObjectInfo, String>>(); 

	// Konstruktor
	public GebuehrParamControl()
	{
		// The table constructors go through the superclass constructors instead of calling
		// InitControl here.
		InitControl();
	}

	
	public GebuehrParamControl(JTable table)
	{	
		super(table);
	}
	
	public GebuehrParamControl(JTable table, boolean check)
	{	
		super(table, check);
	}
	
	@Override
	protected void InitControl()
	{	
		super.InitControl();
	}
	
	public void SetTipOn(boolean on)
	{
		m_tip_on = on;
	}
	
    /**
     * Keeps existing overrides, unlike the one-argument form below.
     */
    public void SetGebuehrParamList(List<GebuehrParam> objectinfo_list, boolean redraw)
    {
    	super.SetObjectList(objectinfo_list, redraw);
    }
    
    /**
     * Drops all overrides before replacing the rows, and always redraws.
     */
    public void SetGebuehrParamList(List<GebuehrParam> objectinfo_list)
    {
        m_ersetzen_map.clear();
    	super.SetObjectList(objectinfo_list, true);
    }
    
	@Override
	public void ClearObjectSet(boolean redraw)
	{
		super.ClearObjectSet(redraw);
        m_ersetzen_map.clear();
	}
	
	@Override
	public void ClearAll()
	{
		super.ClearAll();
        m_ersetzen_map.clear();
	}
	
	public void AppendGebuehrParamList(List<GebuehrParam> objectinfo_list, boolean redraw)
	{
		super.AppendObjectList(objectinfo_list, redraw);
	}
	
	public void AppendGebuehrParamList(List<GebuehrParam> objectinfo_list)
	{
		super.AppendObjectList(objectinfo_list, true);
   	}
	
	public void FillGebuehrParamList(List<GebuehrParam> objectinfo_list)
	{
		super.FillObjectList(objectinfo_list);
   	}
	
	/**
	 * Duplicates are rejected only when m_single_mode is set; otherwise the row is appended, and
	 * OnInhaltChanged runs only if redraw is true.
	 */
	@Override
	public void AppendObject(GebuehrParam objectinfo, boolean redraw)
	{
        if (m_single_mode && ContainsObject(objectinfo))
        	return;

		m_object_info_list.add(objectinfo);
		if (redraw)
		{
			OnInhaltChanged();
		}
	}
	
    /**
     * Emits the double-click signal only when a table is attached, viewing is enabled and a row is
     * selected.
     */
    @Override
    protected void OnDoubleClicked()
    {
    	if (m_table == null)
    		return;
    	
    	if (!m_viewEnabled)
    		return;
    	
   		GebuehrParam selectInfo = GetSelectedObject();
    	if (selectInfo == null)
    		return;
    	
    	m_signal_doubleclicked.Emit();
    }
	
	/**
	 * At the end of a query, emits the redraw signal with a null argument.
	 */
	@Override
	public void OnQueryEnd()
	{
	    m_signal_redraw.Emit(null);
	}

    /**
     * Sorts the backing list in place; no redraw or signal is triggered here.
     */
    public void Sortieren(GebuehrParamComparator comparator)
    {
    	Collections.sort(m_object_info_list, comparator);
    }


    /**
     * Example with text flag 3: if SetItemText stored a string for this row under flag 3, that
     * string is shown; otherwise the result is GetItemText(3, 0) on the row object.
     */
    @Override
    public String GetItemData(int rowIndex, int columnIndex) 
    {
        GebuehrParam objectinfo = m_object_info_list.get(rowIndex);
        int flag  = m_spalte_column_model.GetSpalte(columnIndex).GetTextFlag();

        if (m_ersetzen_map.containsKey(flag) && m_ersetzen_map.get(flag).containsKey(objectinfo))
        {
            return m_ersetzen_map.get(flag).get(objectinfo);
        }

        return objectinfo.GetItemText(flag, 0);
    }
        
    @Override
    public Icon GetItemIcon(int rowIndex, int columnIndex) 
    {
        return null;
    }
    
    public void ConnectDataChanged(Object receiver, String slot)
    {
        m_data_changed_signal.Connect(receiver, slot);
    }

    public void OnQueryEnd(Object param)
    {
    }

    /**
     * Creates the inner map for a flag on first use; a second call for the same row and flag
     * overwrites the text. Nothing is redrawn here.
     */
    public void SetItemText(IObjectInfo info, int textflag, String text)
    {
        if (!m_ersetzen_map.containsKey(textflag))
        {
            m_ersetzen_map.put(textflag, new HashMap<IObjectInfo, String>());
        }

        m_ersetzen_map.get(textflag).put(info, text);
    }

}
