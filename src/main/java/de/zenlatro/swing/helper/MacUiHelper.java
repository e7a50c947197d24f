/*
 * Sets up the look for each macOS release: Yosemite, El Capitan, Catalina and Big Sur switch on
 * the new button style, and the older releases change nothing. InitGlobal turns on antialiasing,
 * makes panels opaque and sets both toolbar button colors to black.
 */
package de.zenlatro.swing.helper;

import java.awt.Color;

import javax.swing.UIManager;

public class MacUiHelper 
{
	public static void InitYosemiteUI()
	{
		SwingBasic.InitNewButtonStyle();
	}

	public static void InitCatalinaUI()
	{
		SwingBasic.InitNewButtonStyle();
	}
	
	public static void InitBigSurUI()
	{
		SwingBasic.InitNewButtonStyle();
	}
	
	public static void InitElCapitanUI()
	{
		SwingBasic.InitNewButtonStyle();
	}

	public static void InitMaverickUI()
	{
		// Do Nothing 
	}
	
	public static void InitMountainLionUI()
	{
		// Do Nothing 
	}
	
	public static void InitLionUI()
	{
		// Do Nothing 
	}
	
	public static void InitLeopardUI()
	{
		// Do Nothing 
	}
	
	public static void InitGlobal()
	{
		System.setProperty( "apple.awt.antialiasing", "on" );
		System.setProperty( "apple.awt.textantialiasing", "on" );
		UIManager.put("Panel.opaque", Boolean.TRUE);
		SwingBasic.PutProperty("Button.toolbar.select.color", Color.black);
		SwingBasic.PutProperty("Button.toolbar.unselect.color", Color.black);
	}
}
