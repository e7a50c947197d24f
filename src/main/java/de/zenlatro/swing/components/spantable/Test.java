/*
 * Demo row object whose content is its label followed by a number, such as "C 3".
 */
package de.zenlatro.swing.components.spantable;

import de.zenlatro.core.helper.StringHelper;

public class Test
{
	private String m_nummer = "";	
	
	public Test( String test)
	{
		m_nummer = test;
	}
	
	public String GetContent(int row)
	{			
		return StringHelper.Format("%s %s", m_nummer, row);
	}
}
