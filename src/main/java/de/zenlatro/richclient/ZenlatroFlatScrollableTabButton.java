/*
 * Button for scrolling a tab strip. It stores its direction as the "JButton.buttonType" client
 * property and maps that value back on read. An unrecognised value reads back as -1.
 */
package de.zenlatro.richclient;

import de.zenlatro.swing.helper.SwingBasic;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.plaf.UIResource;

public class ZenlatroFlatScrollableTabButton extends JButton implements
		UIResource {

	private static final long serialVersionUID = 1L;

	public ZenlatroFlatScrollableTabButton( int direction) 
	{
		setDirection(direction);
		XZenlatroFlatButtonUI.createUI(this);
	}

	public Dimension getPreferredSize() {
		return new Dimension(24, 24);
	}

	public int getDirection() {
		if (SwingBasic.VALUE_TAB_LEFT.equals(getClientProperty( "JButton.buttonType" )))
			return SwingConstants.WEST;
		else if (SwingBasic.VALUE_TAB_RIGHT.equals(getClientProperty( "JButton.buttonType" )))
			return SwingConstants.EAST;
		else
			return -1;
	}

	public void setDirection(int direction) 
	{
		// Any direction other than WEST, including invalid values, is stored as tab-right, and
		// getDirection then returns EAST.
		if (direction == SwingConstants.WEST) 
			putClientProperty("JButton.buttonType", SwingBasic.VALUE_TAB_LEFT);
		else 
			putClientProperty("JButton.buttonType", SwingBasic.VALUE_TAB_RIGHT);
	}
}
