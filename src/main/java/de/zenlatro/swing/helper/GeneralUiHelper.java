/*
 * Holds the shared colors for toolbars, bottom bars and borders in mutable static fields. Two
 * palettes overwrite them: InitDefaultToolbar and InitMobileToolbar. Each switch stores the
 * current time in m_change_date. CheckChangeDate lets a caller compare that time with the moment
 * it last read the colors and tell whether a switch has happened since.
 */
package de.zenlatro.swing.helper;

import java.awt.Color;
import java.util.Date;

public class GeneralUiHelper 
{
    /**
     * Stays null until a palette method runs, so one of them must be called before
     * CheckChangeDate.
     */
    static Date m_change_date = null;
    
	/**
	 * Starting values in effect until a palette method overwrites them; several of them differ
	 * from the values InitDefaultToolbar assigns.
	 */
	public static Color ACTIVE_TOOLBAR_TOP_COLOR = new Color(235,235,246);
	public static Color ACTIVE_TOOLBAR_BOTTOM_COLOR = new Color(235,235,246);
	public static Color ACTIVE_TOOLBAR_BOTTOMLINE_COLOR = new Color(195,192,192);
	public static Color INACTIVE_TOOLBAR_TOP_COLOR = new Color(245,245,245); 
	public static Color INACTIVE_TOOLBAR_BOTTOM_COLOR = new Color(245,245,245); 
	public static Color INACTIVE_TOOLBAR_BOTTOMLINE_COLOR = new Color(226,226,226);
	public static Color ACTIVE_BOTTOMBAR_TOP_COLOR = new Color(235,235,246);
	public static Color ACTIVE_BOTTOMBAR_BOTTOM_COLOR = new Color(235,235,246);
	public static Color INACTIVE_BOTTOMBAR_TOP_COLOR = new Color(245,245,245);
	public static Color INACTIVE_BOTTOMBAR_BOTTOM_COLOR = new Color(245,245,245);
	public static Color ACTIVE_BOTTOMBAR_BOTTOMLINE1_COLOR = new Color(81,81,81);
	public static Color INACTIVE_BOTTOMBAR_BOTTOMLINE1_COLOR = new Color(81,81,81);
	public static Color ACTIVE_BOTTOMBAR_BOTTOMLINE2_COLOR = new Color(229,229,229);
	public static Color INACTIVE_BOTTOMBAR_BOTTOMLINE2_COLOR = new Color(242,242,242);
	public static Color ACTIVE_BORDER_COLOR  = new Color(149,149,149);
	public static Color INACTIVE_BORDER_COLOR = new Color(191,191,191);

	/**
	 * Applies the default palette first, then the new button style from SwingBasic.
	 */
	public static void InitAll() 
	{
		InitDefaultToolbar();		
		SwingBasic.InitNewButtonStyle();
	}
	
	public static void InitDefaultToolbar()
	{
		ACTIVE_TOOLBAR_TOP_COLOR = new Color(240,240,243);
		ACTIVE_TOOLBAR_BOTTOM_COLOR = new Color(240,240,243); 
		ACTIVE_TOOLBAR_BOTTOMLINE_COLOR = new Color(200,200,204); 
		INACTIVE_TOOLBAR_TOP_COLOR = new Color(245,245,245); 
		INACTIVE_TOOLBAR_BOTTOM_COLOR = new Color(245,245,245); 
		INACTIVE_TOOLBAR_BOTTOMLINE_COLOR = new Color(220,220,220);  
		
		ACTIVE_BOTTOMBAR_TOP_COLOR = new Color(240,240,243);
		ACTIVE_BOTTOMBAR_BOTTOM_COLOR = new Color(240,240,243); 
		INACTIVE_BOTTOMBAR_TOP_COLOR = new Color(245,245,245); 
		INACTIVE_BOTTOMBAR_BOTTOM_COLOR = new Color(245,245,245); 
		
		// Both bottom-bar line-1 colors reuse the active toolbar bottom line assigned above, so
		// that assignment must come first.
		ACTIVE_BOTTOMBAR_BOTTOMLINE1_COLOR = ACTIVE_TOOLBAR_BOTTOMLINE_COLOR; 
		// The inactive bottom bar takes the active toolbar's line color, not the inactive one.
		INACTIVE_BOTTOMBAR_BOTTOMLINE1_COLOR = ACTIVE_TOOLBAR_BOTTOMLINE_COLOR; 
		ACTIVE_BOTTOMBAR_BOTTOMLINE2_COLOR = new Color(229,229,229); 
		INACTIVE_BOTTOMBAR_BOTTOMLINE2_COLOR = new Color(242,242,242); 
		RememberChangeDate();
	}
	
	/**
	 * True only when the last palette switch is strictly later than ref_date; an equal time gives
	 * false.
	 */
	public static boolean CheckChangeDate(Date ref_date)
	{
		return m_change_date.after(ref_date);
	}
	
	private static void RememberChangeDate()
	{
		m_change_date = new Date();
	}
	
	/**
	 * Every color here is set explicitly, including both bottom-bar lines, and the top and bottom
	 * colors of the inactive toolbar and bottom bar differ.
	 */
	public static void InitMobileToolbar()
	{
		ACTIVE_TOOLBAR_TOP_COLOR = new Color(124,168,249); 
		ACTIVE_TOOLBAR_BOTTOM_COLOR = new Color(124,168,249);
		ACTIVE_TOOLBAR_BOTTOMLINE_COLOR = new Color(79,119,167); 
		INACTIVE_TOOLBAR_TOP_COLOR = new Color(175,202,248); 
		INACTIVE_TOOLBAR_BOTTOM_COLOR = new Color(186,210,249); 
		INACTIVE_TOOLBAR_BOTTOMLINE_COLOR = new Color(121,159,203);
		
		ACTIVE_BOTTOMBAR_TOP_COLOR = new Color(141,181,250); 
		ACTIVE_BOTTOMBAR_BOTTOM_COLOR = new Color(141,181,250); 
		INACTIVE_BOTTOMBAR_TOP_COLOR = new Color(186,210,249); 
		INACTIVE_BOTTOMBAR_BOTTOM_COLOR = new Color(197,217,250); 
		
		ACTIVE_BOTTOMBAR_BOTTOMLINE1_COLOR = new Color(79,119,167); 
		INACTIVE_BOTTOMBAR_BOTTOMLINE1_COLOR = new Color(121,159,203); 
		ACTIVE_BOTTOMBAR_BOTTOMLINE2_COLOR = new Color(243,235,236); 
		INACTIVE_BOTTOMBAR_BOTTOMLINE2_COLOR = new Color(243,235,236); 
		RememberChangeDate();
	}
}
