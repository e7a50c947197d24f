/*
 * Sets up ZenlatroSVGButton instances with an SVG icon URI for each state and a square icon size,
 * and renders SVGs into images. For the calendar button it reads a bundled SVG and writes the
 * current day as two digits into its text element. It saves the result once per resource and day
 * under the temp directory and points the button at that file's URL.
 */
package de.zenlatro.swing.helper;

import de.zenlatro.config.local.Config;
import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.helper.FileHelper;
import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.helper.XmlHelper;
import de.zenlatro.icon.SVGPainter;
import de.zenlatro.swing.components.ZenlatroSVGButton;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;

import javax.swing.JComponent;

import org.jdom.Element;

public class SwingSvgHelper
{

	public SwingSvgHelper()
	{
		super();
	}

	public static void InitSvgButton(ZenlatroSVGButton button, String enabled, String hover_pressed, int size)
	{
		// Uses one icon for both hover and pressed, and "" as the disabled icon.
		InitSvgButton(button, enabled, hover_pressed, hover_pressed, "", size);
	}

	public static void InitSvgButton(ZenlatroSVGButton button, String enabled, String hover, String pressed, int size)
	{
		// Separate hover and pressed icons, still with "" as the disabled icon.
		InitSvgButton(button, enabled, hover, pressed, "", size);
	}

	public static ZenlatroSVGButton CreateSvgButton(String enabled, String hover, String pressed, int size)
	{
		ZenlatroSVGButton button = new ZenlatroSVGButton();
		InitSvgButton(button, enabled, hover, pressed, "", size);
		return button;
	}

	/***
	 * Standard-Werte für SVG Buttons setzen
	 * 
	 * @param button
	 *            zu setzender Button
	 * @param enabled
	 *            Icon für enabled
	 * @param hover
	 *            Icon für Hover
	 * @param pressed
	 *            Icon für gedrückt
	 * @param disabled
	 *            Icon für disabled
	 * @param size
	 *            Größe des Icons
	 */
	public static void InitSvgButton(ZenlatroSVGButton button, String enabled, String hover, String pressed, String disabled, int size)
	{
		button.setEnabledUri(enabled);
		button.setHooverUri(hover);
		button.setPressedUri(pressed);
		button.setDisabledUri(disabled);

		// setSize comes last, so the preferred size is read after the icon and gap settings are
		// applied.
		button.setNoText(true);
		button.setSVGIconTextGap(0.0F);
		button.setWidthFactor(1.0F);
		button.setIconWidth(size);
		button.setIconHeight(size);
		button.setSize(button.getPreferredSize());
	}

	/***
	 * SVG-Icons eines Buttons setzen.
	 */
	public static void SetSvgButton(ZenlatroSVGButton button, String enabled, String hover, String pressed, String disabled)
	{
		button.setEnabledUri(enabled);
		button.setHooverUri(hover);
		button.setPressedUri(pressed);
		button.setDisabledUri(disabled);
	}

	public static void SetKalenderImages(ZenlatroSVGButton button)
	{
		try
		{
			// Any failure, such as a missing resource or a write error, is logged, and the URIs
			// not yet reached stay unchanged.
			int tag = MyCalendar.currentDate().GetDay();

			button.setEnabledUri(GetKalenderSVG("tool/KalenderRegular.svg", tag));
			button.setHooverUri(GetKalenderSVG("tool/KalenderHover.svg", tag));
			button.setPressedUri(GetKalenderSVG("tool/KalenderPressed.svg", tag));
			// The pressed image also serves as the selected image; this second call finds the temp
			// file already written and does not export it again.
			button.setSelectedUri(GetKalenderSVG("tool/KalenderPressed.svg", tag));
		}
		catch (Exception e)
		{
			LogHelper.Error(e);
		}
	}

	private static String GetKalenderSVG(String resource_path, int tag) throws Exception
	{
		// Files are keyed by resource and day, e.g. "tool/KalenderHover.svg" on day 7 becomes
		// "<temp dir>/KalenderHover7.svg", so each day's file is written once and then reused.
		String temp_file_name = GetTempFileName(resource_path, tag);

		if (!FileHelper.Exists(temp_file_name))
		{
			ExportSvgToTempFile(resource_path, temp_file_name, tag);
		}

		// The button gets a file: URL string instead of a resource path.
		return new File(temp_file_name).toURI().toURL().toString();
	}

	private static void ExportSvgToTempFile(String resource_path, String temp_file_name, int tag) throws Exception
	{
		// getResource gives null for a missing resource, so openStream throws and the caller's
		// catch logs it. The text element is found by walking g, g, g and then text from the root,
		// so the bundled SVGs must keep that nesting.
		try (InputStream inputStream = SwingSvgHelper.class.getResource("/svg/" + resource_path).openStream())
		{
			XmlHelper helper = new XmlHelper();
			Element root = helper.GetRootElement(inputStream);
			Element g1 = helper.GetElement(root, "g", root.getNamespace());
			Element g2 = helper.GetElement(g1, "g", root.getNamespace());
			Element g3 = helper.GetElement(g2, "g", root.getNamespace());
			Element text = helper.GetElement(g3, "text", root.getNamespace());

			String zahl_value = StringHelper.Int(tag);
			// Pads single digits, so day 7 is written as "07".
			zahl_value = zahl_value.length() == 1 ? "0" + zahl_value : zahl_value;
			text.setText(zahl_value);
			helper.SaveXmlFile(temp_file_name, root);
		}
	}

	private static String GetTempFileName(String resource_path, int tag)
	{
		return Config.GetTempDir() + "/" + resource_path.replace("tool/", "").replace(".svg", "") + tag + ".svg";
	}

	/**
	 * SVG lesen und zurückgeben
	 * 
	 * @param path
	 *            Pfad zum SVG-Bild
	 * @param component
	 *            Komponente, in der die SVG-Grafik geladen werden soll
	 * @param width
	 *            Breite des Bildes
	 * @param height
	 *            Höhe des Bildes
	 * @return BufferedImage für Bild-Anzeige
	 */
	public static BufferedImage ReadSVGImage(String path, JComponent component, int width, int height)
	{
		if (path == null || path.isEmpty())
		{
			return null;
		}

		try
		{
			// A width or height of 0 or less makes the BufferedImage constructor throw; the catch
			// turns that, or any painting error, into null.
			BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE);
			SVGPainter.PaintSVG(image.createGraphics(), component, 0, 0, width, height, path);
			return image;
		}
		catch (Exception e)
		{
			System.err.println("ZenlatroAbstractButton.ReadSVGImage() " + path);
			return null;
		}
	}

}
