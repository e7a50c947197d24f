/*
 * Contract that says whether the cell at a given row and column may be selected, and that maps a
 * company relation and a cost center to a selectable cell as a pair of integers.
 */
package de.zenlatro.swing.components;

import de.zenlatro.core.helper.Tuple;

public interface ISheetSelectionHandler
{	
	boolean IsCellSelectable(int index_row, int index_col);
	
	Tuple<Integer,Integer> GetValidSelectableCell(int company_relation, int cost_center);
}
