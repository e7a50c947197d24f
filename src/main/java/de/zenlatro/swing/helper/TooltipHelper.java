/*
 * Turns tooltip text into HTML wrapped to a pixel width, measured with the tooltip font.
 */
package de.zenlatro.swing.helper;

import de.zenlatro.core.helper.HtmlBrHelper;

public class TooltipHelper
{
	public static String GetTooltip(String tooltip)
	{
		return GetTooltip(tooltip, 250);
	}

	public static String GetTooltip(String tooltip, int width)
	{
		// The default of 250 is scaled like other sizes, giving 375 at factor 1.5.
		width = SwingSizeHelper.GetScaleInt(width);
		return HtmlBrHelper.GetHtmlBrText(tooltip, width, SwingFontHelper.GetTooltipFont());
	}

	public static String GetHtmlTooltip(String tooltip, int width)
	{
		// Unlike GetTooltip, this uses the width unscaled; tooltip must not be null.
		if (!tooltip.startsWith("<html"))
		{
			tooltip = "<html>" + tooltip + "</html>";
		}

		return HtmlBrHelper.GetBrText(tooltip, width, SwingFontHelper.GetTooltipFont());
	}
}
