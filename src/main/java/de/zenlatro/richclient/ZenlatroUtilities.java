/*
 * Supplies fixed border settings: normal and disabled borders use the same gray constant, both
 * top-border getters return a new light gray each call, the XP flag is always true, and the shadow
 * flag follows SwingBasic.IsTransparence.
 */
package de.zenlatro.richclient;

import de.zenlatro.swing.helper.SwingBasic;

import java.awt.Color;

/**
 * Border colors and border settings used by the look and feel.
 */
public class ZenlatroUtilities {
	static final Color BORDER_COLOR = new Color(169, 169, 169);
	static final Color INACTIVE_BORDER_COLOR = new Color(169, 169, 169);		
	static final Color TOP_BORDER_COLOR = new Color(162, 162, 162);
	
	
	public static boolean IsBorderShadow()
	{	
		return SwingBasic.IsTransparence();
	}
	
	public static Color GetBorderColor()
	{
		return BORDER_COLOR;
	}
	
	public static Color GetTopBorderColor()
	{
		return new Color(200,200,200);
	}
	
	public static boolean IsBorderXP()
	{
		return true;
	}
	
	public static Color GetDisabledBorderColor()
	{
		return INACTIVE_BORDER_COLOR;
	}
	
	public static Color GetDisabledTopBorderColor()
	{
		return new Color(200,200,200);
	}	
}
