/*
 * Converts folder paths between a raw form separated by '#' and a display form separated by '/'.
 */
package de.zenlatro.swing.helper;

import de.zenlatro.core.helper.StringHelper;

import java.util.LinkedList;
import java.util.List;

public class EigeneOrdnerHelper 
{
	/**
	 * Collects each cumulative prefix: segments a, b and c give "a", "a#b" and "a#b#c". Empty
	 * segments are skipped and add no separator.
	 */
	public static List<String> GetOrdnerList(String ordner_text) 
	{
		List<String> ordner_list = new LinkedList<>();
		String current_text = "";
		String[] ordner_array = StringHelper.GetSplitArray(ordner_text, "#");
		for(String ordner : ordner_array)
		{
			if(ordner.isEmpty() == false)
			{
				current_text += ordner;
				ordner_list.add(current_text);
				current_text += "#";
			}
		}
		return ordner_list;
	}

	public static String GetShowName(String ordner_raw_name) 
	{
		return ordner_raw_name.replace("#", "/");
	}
	
	/**
	 * Any '#' typed by the user is stripped before '/' becomes '#', so it cannot create an extra
	 * level.
	 */
	public static String GetRawName(String neuer_ordner_name) 
	{
		String[] split = StringHelper.GetSplitArray(neuer_ordner_name.replace("#", ""), "/");
		return StringHelper.ArrayToString(split, "#");
	}
}
