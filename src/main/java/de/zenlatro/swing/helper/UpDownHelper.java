/*
 * Assigns the up- or down-arrow SVG icons for every button state, plus an optional wrapped
 * tooltip; the one-argument forms pass an empty tooltip.
 */
package de.zenlatro.swing.helper;

import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.swing.components.ZenlatroSVGButton;

public class UpDownHelper
{

	public static void SetUp(ZenlatroSVGButton button)
	{
		SetUp(button, "");
	}

	public static void SetUp(ZenlatroSVGButton button, String tooltip)
	{
		// A null button is ignored.
		if (button == null)
		{
			return;
		}

		button.setEnabledUri("tool/PfeilUp.svg");
		button.setHooverUri("tool/PfeilUpHover.svg");
		button.setPressedUri("tool/PfeilUpPressed.svg");
		button.setDisabledUri("tool/PfeilUpDisabled.svg");

		// A blank tooltip keeps whatever tooltip the button already has; any other text is wrapped
		// by TooltipHelper at the default width.
		if (!StringHelper.IsBlank(tooltip))
		{
			button.setToolTipText(TooltipHelper.GetTooltip(tooltip));
		}
	}

	public static void SetDown(ZenlatroSVGButton button)
	{
		SetDown(button, "");
	}

	public static void SetDown(ZenlatroSVGButton button, String tooltip)
	{
		if (button == null)
		{
			return;
		}

		// Same steps as SetUp, with the down-arrow icons.
		button.setEnabledUri("tool/PfeilDown.svg");
		button.setHooverUri("tool/PfeilDownHover.svg");
		button.setPressedUri("tool/PfeilDownPressed.svg");
		button.setDisabledUri("tool/PfeilDownDisabled.svg");

		if (!StringHelper.IsBlank(tooltip))
		{
			button.setToolTipText(TooltipHelper.GetTooltip(tooltip));
		}
	}

}
