/*
 * Tells a table whether a row is a category row drawn across columns.
 */
package de.zenlatro.swing.components.spantable;

public interface ISpanInfo
{
	public boolean IsKategorie(int row);
}
