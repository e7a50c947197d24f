/*
 * Static helpers that switch a Swing window between a transparent, full-content macOS title bar
 * and the normal one, and turn the toolbar panel's Mac style on or off to match; toolbar calls
 * ignore a null panel.
 */
package de.zenlatro.swing.helper;

import de.zenlatro.config.local.Config;
import de.zenlatro.swing.components.ZenlatroToolbarPanel;

import javax.swing.JRootPane;

public class NewMacUtils
{
	public static void makeMacTitle(JRootPane rootpane)
	{
		if (Config.IsMac())
		{
			rootpane.putClientProperty("apple.awt.transparentTitleBar", Boolean.TRUE);
			rootpane.putClientProperty("apple.awt.fullWindowContent", Boolean.TRUE);
		}
	}

	public static void makeMacToolbar(ZenlatroToolbarPanel frm)
	{
		if (Config.IsMac() && frm != null)
		{
			frm.SetMacStyle();
		}
	}

	/**
	 * Unlike makeMacTitle, this resets both client properties to FALSE without checking the
	 * platform.
	 */
	public static void unmakeMacTitle(JRootPane rootpane)
	{
		rootpane.putClientProperty("apple.awt.transparentTitleBar", Boolean.FALSE);
		rootpane.putClientProperty("apple.awt.fullWindowContent", Boolean.FALSE);
	}

	public static void unmakeMacToolbar(ZenlatroToolbarPanel frm)
	{
		if (Config.IsMac() && frm != null)
		{
			frm.UnsetMacStyle();
		}
	}
}
