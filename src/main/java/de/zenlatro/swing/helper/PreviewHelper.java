/*
 * Applies the print preview look: a shadow color, zero border thickness and a light grey margin
 * color. InitPane sets these through the global UIManager, adds memory-sensitive page caching and
 * refreshes a given pane; InitUI writes only the first three into a supplied defaults table.
 */
package de.zenlatro.swing.helper;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

import sos.preview.BasicPrintPreviewPageUI;
import sos.preview.JPrintPreviewPane;

public class PreviewHelper
{
	public static void InitPane(JPrintPreviewPane printpane)
	{
		InitPane(printpane, 1.f);
	}

	public static void InitPane(JPrintPreviewPane printpane, float scale_factor)
	{
		UIManager.put(BasicPrintPreviewPageUI.SHADOW_COLOR_KEY, SwingColorHelper.PRINTDIALOG_SHADOW_COLOR);
		UIManager.put(BasicPrintPreviewPageUI.BORDER_THICKNESS_KEY, 0);
		UIManager.put(BasicPrintPreviewPageUI.MARGIN_COLOR_KEY, new Color(230, 230, 230));
		UIManager.put(BasicPrintPreviewPageUI.CACHING_POLICY_KEY, BasicPrintPreviewPageUI.MEMORY_SENSITIVE_CACHE_VALUE);
		UIManager.put(BasicPrintPreviewPageUI.SHADOW_COLOR_KEY, SwingColorHelper.PRINTDIALOG_SHADOW_COLOR);

		// updateUI runs after the UIManager puts so the pane's page UI is rebuilt and picks up the
		// new defaults.
		printpane.updateUI();
		printpane.setMarginsAreShown(false);

		printpane.setBackground(SwingColorHelper.PRINTDIALOG_BACKGROUND_COLOR);
		// Opaque is needed for the background color to actually be painted.
		printpane.setOpaque(true);
	}

	public static void InitUI(UIDefaults defaults)
	{
		defaults.put(BasicPrintPreviewPageUI.SHADOW_COLOR_KEY, SwingColorHelper.PRINTDIALOG_SHADOW_COLOR);
		defaults.put(BasicPrintPreviewPageUI.BORDER_THICKNESS_KEY, 0);
		defaults.put(BasicPrintPreviewPageUI.MARGIN_COLOR_KEY, new Color(230, 230, 230));
	}
}
