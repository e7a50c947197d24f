/*
 * Orders generic nodes by their display values, all taken with one shared item state whose three
 * flags are false.
 */
package de.zenlatro.swing.control;

import java.util.Comparator;

public class GenericNodeComparator implements Comparator<IGenericNode> 
{
	GenericNodeControl.ItemState default_state = new GenericNodeControl.ItemState(false, false, false);

	@Override
	public int compare(IGenericNode node1, IGenericNode node2) 
	{
		return node1.GetDisplayValue(default_state).compareTo(node2.GetDisplayValue(default_state));
	}
}
