/*
 * Lets an ISheetSelectionHandler veto cell selection: when a handler is set and rejects the
 * requested cell, changeSelection selects the cell the handler returns instead. With no handler,
 * it behaves like a plain JTable.
 */
package de.zenlatro.swing.components;

import de.zenlatro.core.helper.Tuple;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class SheetTable extends JTable 
{
    private static final long serialVersionUID = 1L;
    private ISheetSelectionHandler m_selection_helper = null;

    public SheetTable() {
        super();
    }

    public SheetTable(TableModel tableModel) {
        super(tableModel);
    }
    
    public void setSelectionHandler(ISheetSelectionHandler handler)
    {
    	m_selection_helper = handler;
    }
    
    @Override
    public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend)
    {
    	
    	if(m_selection_helper != null && !m_selection_helper.IsCellSelectable(rowIndex, columnIndex))
    	{
    		Tuple<Integer, Integer> valid_cell = m_selection_helper.GetValidSelectableCell(rowIndex, columnIndex);
    		// m_first is used as the row and m_second as the column, and the toggle and extend
    		// flags are passed on unchanged.
    		super.changeSelection(valid_cell.m_first, valid_cell.m_second, toggle, extend);
    	}    		
    	else
    	{
    		super.changeSelection(rowIndex, columnIndex, toggle, extend);
    	}
    }
}
