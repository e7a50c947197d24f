/*
 * Shows a single label naming its card, added in the constructor, and reuses that card name as the
 * page title.
 */
package de.zenlatro.swing.widget.base;

import javax.swing.JLabel;

public class SwingLeerPage extends SwingMyPage
{
	public SwingLeerPage()
	{
		super();
		this.setName("LeerPage");
		SetText("das ist die Karte " + GetUniqueCardName());
	}
	
	private void SetText(String string)
	{
		add(new JLabel(string));
	}

	@Override
	public String GetTitel()
	{
		return GetUniqueCardName();
	}

 
}
