/*
 * A JTable in which category rows, as reported by the ISpanInfo set through SetSpanMap, draw
 * column 0 normally and stretch column 1's cell over every later column. Clicks anywhere right of
 * column 0 in such a row resolve to column 1. Without a span map it behaves like a plain JTable.
 */
package de.zenlatro.swing.components.spantable;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTable;

public class JSpanTable extends JTable
{
	public ISpanInfo m_span_map;
	
	public JSpanTable()
	{
		setUI(new SpanTableUI());
		setGridColor(new Color(0,0,0,0));
	}
	
	public void SetSpanMap( ISpanInfo map)
	{
		m_span_map = map;
	}
	
	@Override
	public Rectangle getCellRect(int row, int column, boolean includeSpacing)
	{		
		if(m_span_map == null)
			return super.getCellRect(row, column, includeSpacing);
		
		if (!m_span_map.IsKategorie(row) || column == 0)
			return super.getCellRect(row, column, includeSpacing);
	
		Rectangle r = super.getCellRect(row, column, includeSpacing);

	    if (column == 1) 
	    {
	    	int column_count = getColumnModel().getColumnCount();

	    	// Example: columns 2 to 4 with widths 80, 60 and 40 widen a 100 px column 1 cell to
	    	// 280 px. Cells of those columns keep their own rectangles.
	    	for (int a = 2; a < column_count; a++) 
	    		r.width += getColumnModel().getColumn(a).getWidth();
	    } 

	    return r;	
	}
	
	@Override
	public int columnAtPoint(Point p)
	{
		int column = super.columnAtPoint(p);
		if(column < 0 || m_span_map == null)
			return column;
		
		int row = super.rowAtPoint(p);

		if(m_span_map.IsKategorie(row) )
		{
			if(column > 0 )
				return 1;
			else
				return 0;
		}

		return column;
		
	}
}
