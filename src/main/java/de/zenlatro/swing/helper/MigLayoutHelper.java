/*
 * Builds and edits MigLayout constraint strings.
 */
package de.zenlatro.swing.helper;

import de.zenlatro.core.helper.StringHelper;

public class MigLayoutHelper 
{
	/**
	 * MigLayout names the column before the row, so row 2, column 5 gives "cell 5 2".
	 */
	public static String GetMigConstraints(int row, int column)
	{
		return StringHelper.Format("cell %s %s", column, row);
	}
	
	/**
	 * Splitting with limit -1 keeps the trailing empty piece, so joining restores the string.
	 * Piece rowIndex is the text before the (rowIndex+1)-th ']'; for example "[10][20]" with
	 * rowIndex 1 edits "[20".
	 */
	public static String ReplaceRowConstraints(String rowConstraints, int rowIndex, String oldValue, String newValue) 
	{
        String[] constraints = rowConstraints.split("\\]", -1);
        
        constraints[rowIndex] = constraints[rowIndex].replace(oldValue, newValue);
 
        return String.join("]", constraints);
    } 
}
