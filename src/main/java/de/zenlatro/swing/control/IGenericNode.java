/*
 * Describes a tree node that a GenericNodeControl can display: children are reached by count and
 * index or as a list, icon and text are requested per item state, and nodes can be added or
 * cleared, with those methods returning a node.
 */
package de.zenlatro.swing.control;

import java.util.Collection;
import java.util.List;

import javax.swing.Icon;

// ---------------------------------------------------------------------
// IGenericNode:
// ---------------------------------------------------------------------
public interface IGenericNode
{      
	public int GetChildCount();

	public IGenericNode GetChildItem( int index );

	public Icon GetDisplayIcon( GenericNodeControl.ItemState state );

	public String GetDisplayValue( GenericNodeControl.ItemState state );

	public int IndexOf( IGenericNode node );	

	public Object GetContent();

	public IGenericNode AddNode( IGenericNode node );

	public IGenericNode AddNodes( Collection< ? extends IGenericNode > nodes );

	public IGenericNode ClearNode();

	public int GetIndexAt( Object myobject );

	public List< ? extends IGenericNode > GetChildList();
}
