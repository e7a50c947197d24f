/*
 * Scales UI sizes by one factor: the configured Swing scale times, on Windows, the screen DPI
 * divided by 96. The factor is loaded lazily on the first GetScale or GetPureScale call. That
 * first call happens during class loading, because the PF_ and PI_ constants are computed from the
 * factor. SetScaleFactor later replaces the configured part and recomputes those constants. A
 * MigLayout unit converter registered in the static block resolves units such as "apt", "gap" and
 * "border" through the same factor, so layout strings and sizes set in code stay in step.
 */
package de.zenlatro.swing.helper;

import de.zenlatro.config.local.Config;
import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.core.helper.MathHelper;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

import javax.swing.JComponent;

import net.miginfocom.layout.ComponentWrapper;
import net.miginfocom.layout.ContainerWrapper;
import net.miginfocom.layout.UnitConverter;
import net.miginfocom.layout.UnitValue;

public class SwingSizeHelper
{

	/**
	 * Times a million GetScale calls against a million GetPureScale calls; the call before the
	 * first loop loads the factor, so the lazy setup is not counted.
	 */
	public static void main(String[] args)
	{
		GetScale();
		long start = System.currentTimeMillis();
		for (int i = 1; i < 1000000; i++)
		{
			GetScale();
		}
		long end = System.currentTimeMillis();
		System.out.println("GetScale (mit extra): " + (end - start));

		start = System.currentTimeMillis();
		for (int i = 1; i < 1000000; i++)
		{
			GetPureScale();
		}
		end = System.currentTimeMillis();
		System.out.println("GetScale (ohne extra): " + (end - start));
	}

	/**
	 * Zero means not yet loaded; GetScale and GetPureScale read the config when they see it. It
	 * and extra_factor must stay declared above the static block and the PF_/PI_ fields, because
	 * static initializers run in text order and a later "= 0.0F" would wipe the value loaded while
	 * those fields were computed.
	 */
	private static float scale_factor = 0.0F;

	/**
	 * Windows DPI multiplier, otherwise 1; at 144 dpi it becomes 1.5.
	 */
	private static float extra_factor = 1.0F;

	static
	{
		SetGlobalUnitConverter();
	}

	private static int DEFAULT_COMPONENT_HEIGHT = 30;

	/**
	 * Float constants, already scaled, set at class load and refreshed by ResetGlobalScaleFactor;
	 * with a total factor of 1.5, PF_3P5 is 5.25.
	 */
	public static float PF_0K_5 = GetScaleFloat(0.5F);

	public static float PF_0 = GetScaleFloat(0);

	public static float PF_1 = GetScaleFloat(1);
	public static float PF_2 = GetScaleFloat(2);

	public static float PF_3 = GetScaleFloat(3);
	public static float PF_3P5 = GetScaleFloat(3.5F);
	public static float PF_4 = GetScaleFloat(4);
	public static float PF_5 = GetScaleFloat(5);

	public static float PF_6 = GetScaleFloat(6);

	public static float PF_7 = GetScaleFloat(7);

	public static float PF_8 = GetScaleFloat(8);
	public static float PF_9 = GetScaleFloat(9);
	public static float PF_10 = GetScaleFloat(10);
	public static float PF_10P5 = GetScaleFloat(10.5F);
	public static float PF_11 = GetScaleFloat(11);

	public static float PF_12 = GetScaleFloat(12);

	public static float PF_13 = GetScaleFloat(13);

	public static float PF_15 = GetScaleFloat(15);

	public static float PF_18 = GetScaleFloat(18);

	public static float PF_24 = GetScaleFloat(24);

	public static float PF_36 = GetScaleFloat(36);

	/**
	 * Rounded int constants; with factor 1.25, PI_3 is round(3.75) = 4 and PI_10 is round(12.5) =
	 * 13.
	 */
	public static int PI_1 = GetScaleInt(1);
	public static int PI_2 = GetScaleInt(2);

	public static int PI_3 = GetScaleInt(3);
	public static int PI_4 = GetScaleInt(4);
	public static int PI_5 = GetScaleInt(5);

	public static int PI_6 = GetScaleInt(6);
	public static int PI_7 = GetScaleInt(7);
	public static int PI_8 = GetScaleInt(8);
	public static int PI_9 = GetScaleInt(9);
	public static int PI_10 = GetScaleInt(10);
	public static int PI_11 = GetScaleInt(11);

	public static int PI_12 = GetScaleInt(12);
	public static int PI_13 = GetScaleInt(13);
	public static int PI_14 = GetScaleInt(14);
	public static int PI_15 = GetScaleInt(15);
	public static int PI_16 = GetScaleInt(16);
	public static int PI_18 = GetScaleInt(18);
	public static int PI_19 = GetScaleInt(19);

	public static int PI_20 = GetScaleInt(20);
	public static int PI_21 = GetScaleInt(21);
	public static int PI_22 = GetScaleInt(22);

	public static int PI_24 = GetScaleInt(24);

	public static int PI_26 = GetScaleInt(26);
	public static int PI_25 = GetScaleInt(25);

	public static int PI_30 = GetScaleInt(30);
	public static int PI_32 = GetScaleInt(32);

	public static int PI_40 = GetScaleInt(40);

	public static int PI_50 = GetScaleInt(50);

	public static int PI_60 = GetScaleInt(60);
	public static int PI_75 = GetScaleInt(75);
	public static int PI_100 = GetScaleInt(100);
	public static int PI_140 = GetScaleInt(140);
	public static int PI_200 = GetScaleInt(200);
	public static int PI_210 = GetScaleInt(210);
	public static int PI_300 = GetScaleInt(300);

	public SwingSizeHelper()
	{
		super();
	}

	private static void SetGlobalUnitConverter()
	{
		// Fixed units map to scaled base sizes: "gap" is 7 scaled, which is 11 at factor 1.5.
		// "apt" scales its own number, so "12apt" at 1.5 gives 18. The factor is read on each
		// conversion, so a changed factor applies at the next layout.
		UnitValue.addGlobalUnitConverter(new UnitConverter()
		{
			@Override
			public int convertToPixels(float value, String unit, boolean horizontal, float refValue, ContainerWrapper containerWrapper,
					ComponentWrapper componentWrapper)
			{
				switch (unit)
				{
					case "border":
						return SwingSizeHelper.GetScaleInt(12);
					case "line":
						return SwingSizeHelper.GetScaleInt(3);
					case "line2":
						return SwingSizeHelper.GetScaleInt(3);
					case "line3":
						return SwingSizeHelper.GetScaleInt(3);
					case "rel":
						return SwingSizeHelper.GetScaleInt(7);
					case "gap":
						return SwingSizeHelper.GetScaleInt(7);
					case "gap2":
						return SwingSizeHelper.GetScaleInt(14);
					case "gap3":
						return SwingSizeHelper.GetScaleInt(14);
					case "apt":
						return SwingSizeHelper.GetScaleInt(value);
				}
				// This value equals MigLayout's UnitConverter.UNABLE, which tells the layout that
				// this converter does not handle the unit.
				return -87654312;
			}
		});
	}

	/**
	 * Must list the same constants as the fields above; a constant missing here keeps its
	 * load-time value after SetScaleFactor.
	 */
	private static void ResetGlobalScaleFactor()
	{
		PF_0K_5 = GetScaleFloat(0.5F);
		PF_0 = GetScaleFloat(0);
		PF_1 = GetScaleFloat(1);
		PF_2 = GetScaleFloat(2);

		PF_3 = GetScaleFloat(3);
		PF_3P5 = GetScaleFloat(3.5F);
		PF_4 = GetScaleFloat(4);
		PF_5 = GetScaleFloat(5);

		PF_6 = GetScaleFloat(6);

		PF_7 = GetScaleFloat(7);

		PF_8 = GetScaleFloat(8);
		PF_9 = GetScaleFloat(9);
		PF_10 = GetScaleFloat(10);
		PF_10P5 = GetScaleFloat(10.5F);
		PF_11 = GetScaleFloat(11);

		PF_12 = GetScaleFloat(12);

		PF_13 = GetScaleFloat(13);

		PF_15 = GetScaleFloat(15);

		PF_18 = GetScaleFloat(18);

		PF_24 = GetScaleFloat(24);

		PF_36 = GetScaleFloat(36);

		PI_1 = GetScaleInt(1);
		PI_2 = GetScaleInt(2);

		PI_3 = GetScaleInt(3);
		PI_4 = GetScaleInt(4);
		PI_5 = GetScaleInt(5);

		PI_6 = GetScaleInt(6);
		PI_7 = GetScaleInt(7);
		PI_8 = GetScaleInt(8);
		PI_9 = GetScaleInt(9);
		PI_10 = GetScaleInt(10);
		PI_11 = GetScaleInt(11);

		PI_12 = GetScaleInt(12);
		PI_13 = GetScaleInt(13);
		PI_14 = GetScaleInt(14);
		PI_15 = GetScaleInt(15);
		PI_16 = GetScaleInt(16);
		PI_18 = GetScaleInt(18);
		PI_19 = GetScaleInt(19);

		PI_20 = GetScaleInt(20);
		PI_21 = GetScaleInt(21);
		PI_22 = GetScaleInt(22);

		PI_24 = GetScaleInt(24);

		PI_26 = GetScaleInt(26);
		PI_25 = GetScaleInt(25);

		PI_30 = GetScaleInt(30);
		PI_32 = GetScaleInt(32);

		PI_40 = GetScaleInt(40);

		PI_50 = GetScaleInt(50);

		PI_60 = GetScaleInt(60);
		PI_75 = GetScaleInt(75);
		PI_100 = GetScaleInt(100);
		PI_140 = GetScaleInt(140);
		PI_200 = GetScaleInt(200);
		PI_210 = GetScaleInt(210);
		PI_300 = GetScaleInt(300);
	}

	public static void Init()
	{
		SetScaleFactor(LocalConfig.GetSwingScale());
	}

	/**
	 * Measures with the font as given, without the scale factor; a null font or null text gives 0.
	 */
	public static int GetPreferedWidth(Font font, String text)
	{
		if (font != null && text != null)
		{
			FontMetrics font_metric = Toolkit.getDefaultToolkit().getFontMetrics(font);
			return Math.round(font_metric.stringWidth(text));
		}

		return 0;
	}

	/**
	 * The component is not used; the result is the default height of 30 scaled, e.g. 45 at factor
	 * 1.5.
	 */
	public static int GetPreferedHeight(JComponent component)
	{
		return GetScaleInt(DEFAULT_COMPONENT_HEIGHT);
	}

	public static int GetPreferedHeight()
	{
		return GetScaleInt(DEFAULT_COMPONENT_HEIGHT);
	}

	/**
	 * Returns the configured factor times extra_factor; e.g. a config of 2 at 120 dpi gives 2 *
	 * 1.25 = 2.5.
	 */
	public static float GetScale()
	{
		if (scale_factor == 0.0F)
		{
			scale_factor = MathHelper.MinMax(LocalConfig.GetSwingScale(), 0.5F, 10.0F);
			CheckScaleFactor();
		}

		return scale_factor * extra_factor;
	}

	public static float GetExtraFactor()
	{
		return extra_factor;
	}

	/**
	 * Loads the factor the same way as GetScale, but leaves out the Windows DPI part.
	 */
	public static float GetPureScale()
	{
		if (scale_factor == 0.0F)
		{
			scale_factor = MathHelper.MinMax(LocalConfig.GetSwingScale(), 0.5F, 10.0F);
			CheckScaleFactor();
		}

		return scale_factor;
	}

	/**
	 * Passes the value through MathHelper.MinMax with 0.5 and 10, re-reads the DPI part and
	 * recomputes the PF_/PI_ constants. Values already copied from those constants elsewhere keep
	 * their old numbers.
	 */
	public static void SetScaleFactor(float factor)
	{
		scale_factor = MathHelper.MinMax(factor, 0.5F, 10.0F);
		CheckScaleFactor();
		SetGlobalUnitConverter();
		ResetGlobalScaleFactor();
	}

	private static void CheckScaleFactor()
	{
		if (Config.IsWindows())
		{
			CheckScaleFactorWindows();
		}
	}

	private static void CheckScaleFactorWindows()
	{
		try
		{
			int dpi = Toolkit.getDefaultToolkit().getScreenResolution();
			float win_factor = (float) dpi / 96.0F;

			// A factor of 1 leaves extra_factor as it was, and a 0 dpi reading is skipped, so
			// extra_factor is never set to 0 here.
			if (win_factor != 0F && win_factor != 1.0F)
			{
				LogHelper.Log("Windows Scale Faktor: " + Math.round(win_factor * 100) + "%");
				extra_factor = win_factor;
			}

		}
		catch (Throwable e)
		{
			// Any failure while reading the resolution falls back to no DPI adjustment.
			extra_factor = 1.0F;
			LogHelper.Error(e);
		}
	}

	/**
	 * Reads any Number as a float, multiplies it by GetScale and rounds half up, so 7 at factor
	 * 1.5 gives 11.
	 */
	public static int GetScaleInt(Number input)
	{
		return Math.round(input.floatValue() * GetScale());
	}

	public static Dimension GetScale(Dimension dimension)
	{
		return new Dimension(GetScaleInt(dimension.width), GetScaleInt(dimension.height));
	}

	/**
	 * Uses only the given factor, not the global scale.
	 */
	public static Dimension GetScale(Dimension dimension, float faktor)
	{
		return new Dimension(Math.round(dimension.width * faktor), Math.round(dimension.height * faktor));
	}

	public static Dimension GetScale(int width, int height)
	{
		return new Dimension(GetScaleInt(width), GetScaleInt(height));
	}

	public static float GetScaleFloat(Number input)
	{
		return input.floatValue() * GetScale();
	}

}
