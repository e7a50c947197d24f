/*
 * Fixed span info that marks only rows 2 and 4 as category rows.
 */
package de.zenlatro.swing.components.spantable;

public class SpanMap implements ISpanInfo
{

	@Override
	public boolean IsKategorie( int row )
	{
		return row == 2 || row == 4;
	}

}
