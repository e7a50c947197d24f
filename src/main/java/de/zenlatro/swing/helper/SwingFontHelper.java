/*
 * Loads bundled TrueType fonts from the classpath once, registers them with the local
 * GraphicsEnvironment and keeps them in FontUIResource fields; each getter derives a copy sized
 * through SwingSizeHelper.GetScaleFloat. The label fields start as Dialog 13 so label getters work
 * even if loading fails, while the button, mono, Roboto and digital fields stay null until
 * RegisterFonts succeeds. Text is measured either through FontMetrics or through one shared JLabel
 * whose HTML view reports a preferred size. ExportFontToTempFile copies a font resource to a
 * temporary file.
 */
package de.zenlatro.swing.helper;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.helper.FileHelper;
import de.zenlatro.jpa.network.helper.ProtoDataHelper;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JLabel;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.View;

public class SwingFontHelper
{
	private static Font roboto_font = null;
	private static Font button_font = null;
	private static Font button_bold_font = null;
	private static Font label_font = new Font(Font.DIALOG, Font.PLAIN, 13);
	private static Font label_bold_font = new Font(Font.DIALOG, Font.BOLD, 13);
	private static Font label_light_font = new Font(Font.DIALOG, Font.PLAIN, 13);
	private static Font mono_font = null;
	private static Font digital_font = null;

	/**
	 * Set only after every font has loaded and every field has been assigned, so a failed attempt
	 * is retried on the next call.
	 */
	private static boolean m_init = false;

	/**
	 * Classpath resource paths, usable for example with ExportFontToTempFile.
	 */
	public static String RESOURCE_FONT_ROBOTO = "font/Roboto-Regular.ttf";
	public static String RESOURCE_FONT_ROBOTO_CONDENSED = "font/RobotoCondensed-Regular.ttf";

	// Runs after the field defaults above so the registered fonts are kept
	static
	{
		RegisterFonts();
	}

	/**
	 * Manual check that prints whether two label fonts survive a round trip through
	 * ProtoDataHelper's font string conversion.
	 */
	public static void main(String[] arg)
	{
		RegisterFonts();
		Font label1 = SwingFontHelper.GetLabelFont();
		Font label2 = SwingFontHelper.GetLabelFont(14.5f);
		Font label1_test = ProtoDataHelper.GetFont(ProtoDataHelper.GetFontString(label1));
		Font label2_test = ProtoDataHelper.GetFont(ProtoDataHelper.GetFontString(label2));

		System.out.println("label1: " + label1.equals(label1_test));
		System.out.println("label2: " + label2.equals(label2_test));
	}

	public static void RegisterFonts()
	{
		if (m_init)
		{
			return;
		}
		// The fields are assigned only after every RegisterFont call has succeeded, so an
		// exception leaves them at their previous values and is only printed.
		try
		{
			Font nunito = RegisterFont("font/Nunito-Regular.ttf");
			Font nunito_bold = RegisterFont("font/Nunito-Bold.ttf");
			Font nunito_light = RegisterFont("font/Nunito-Light.ttf");
			Font source_pro = RegisterFont("font/SourceSansPro-Regular.ttf");
			Font source_pro_bold = RegisterFont("font/SourceSansPro-SemiBold.ttf");
			Font roboto_mono_regular = RegisterFont("font/RobotoMono-Regular.ttf");
			Font roboto_regular = RegisterFont("font/Roboto-Regular.ttf");
			// Registered so the bold and italic mono faces are available by name, though no field
			// keeps them.
			RegisterFont("font/RobotoMono-Bold.ttf");
			RegisterFont("font/RobotoMono-Italic.ttf");

			Font digi = RegisterFont("font/UnicaOne-Regular.ttf");

			label_font = new FontUIResource(nunito);
			label_bold_font = new FontUIResource(nunito_bold);
			label_light_font = new FontUIResource(nunito_light);
			mono_font = new FontUIResource(roboto_mono_regular);
			roboto_font = new FontUIResource(roboto_regular);
			digital_font = new FontUIResource(digi);

			button_font = new FontUIResource(source_pro);
			button_bold_font = new FontUIResource(source_pro_bold);

			m_init = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static Font RegisterFont(String fontname) throws Exception
	{
		InputStream fontstream = SwingFontHelper.class.getClassLoader().getResourceAsStream(fontname);
		// The 48 pt size is only a base, since every getter derives its own size.
		Font font = Font.createFont(Font.TRUETYPE_FONT, fontstream).deriveFont((float) 48);
		GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font);
		LogHelper.Log("font registered: " + font.getName());

		return font;
	}

	public static Font GetDigitalFont(float size)
	{
		// Needs a successful RegisterFonts run; until then digital_font, like the button, mono and
		// Roboto fonts, is null.
		return digital_font.deriveFont(SwingSizeHelper.GetScaleFloat(size));
	}

	public static Font GetButtonFont()
	{
		return button_font.deriveFont(SwingSizeHelper.GetScaleFloat(13f));
	}

	public static Font GetButtonFont(float size)
	{
		return button_font.deriveFont(SwingSizeHelper.GetScaleFloat(size));
	}

	public static Font GetButtonBoldFont()
	{
		return button_bold_font.deriveFont(SwingSizeHelper.GetScaleFloat(13f));
	}

	public static Font GetButtonBoldFont(float size)
	{
		return button_bold_font.deriveFont(SwingSizeHelper.GetScaleFloat(size));
	}

	public static Font GetRobotoFont(float size)
	{
		return roboto_font.deriveFont(SwingSizeHelper.GetScaleFloat(size));
	}

	/**
	 * Only the label getters call RegisterFonts first; the others rely on the static initializer
	 * having run it.
	 */
	public static Font GetLabelFont()
	{
		RegisterFonts();
		return label_font.deriveFont(SwingSizeHelper.GetScaleFloat(13));
	}

	public static Font GetLabelIntFont()
	{
		RegisterFonts();
		// Rounds the scaled size to a whole number through GetScaleInt before deriving, unlike
		// GetLabelFont.
		return label_font.deriveFont((float) SwingSizeHelper.GetScaleInt(13));
	}

	public static Font GetCommandlineFont()
	{
		return label_font.deriveFont(SwingSizeHelper.GetScaleFloat(13));
	}

	public static Font GetSeparatorFont()
	{
		return label_font.deriveFont(SwingSizeHelper.GetScaleFloat(11));
	}

	public static Font GetLabelFont(float size)
	{
		RegisterFonts();
		return label_font.deriveFont(SwingSizeHelper.GetScaleFloat(size));
	}

	public static Font GetLabelBoldFont()
	{
		return label_bold_font.deriveFont(SwingSizeHelper.GetScaleFloat(13));
	}

	public static Font GetLabelBoldFont(float size)
	{
		return label_bold_font.deriveFont(SwingSizeHelper.GetScaleFloat(size));
	}

	public static Font GetLabelLightFont(float size)
	{
		return label_light_font.deriveFont(SwingSizeHelper.GetScaleFloat(size));
	}

	public static Font GetTableHeaderFont()
	{
		return label_font.deriveFont(SwingSizeHelper.GetScaleFloat(10));
	}

	public static Font GetTabFont()
	{
		return label_font.deriveFont(SwingSizeHelper.GetScaleFloat(13));
	}

	public static Font GetMenuFont()
	{
		return label_font.deriveFont(SwingSizeHelper.GetScaleFloat(13));
	}

	public static Font GetListFont()
	{
		return label_font.deriveFont(SwingSizeHelper.GetScaleFloat(13));
	}

	public static Font GetComboFont()
	{
		return label_font.deriveFont(SwingSizeHelper.GetScaleFloat(13));
	}

	public static Font GetTooltipFont()
	{
		return label_font.deriveFont(SwingSizeHelper.GetScaleFloat(13));
	}

	public static Font GetLight()
	{
		return label_font.deriveFont(SwingSizeHelper.GetScaleFloat(13));
	}

	public static Font GetSystemFont(float size)
	{
		// deriveFont replaces the 12 pt base size, so only the family and style matter.
		Font dialogFont = new Font(Font.DIALOG, Font.PLAIN, 12);
		return dialogFont.deriveFont(SwingSizeHelper.GetScaleFloat(size));
	}

	public static Font GetTitleFont()
	{
		return label_bold_font.deriveFont(SwingSizeHelper.GetScaleFloat(13));
	}

	public static Font GetMonoFont()
	{
		return GetMonoFont(15);
	}

	public static Font GetMonoFont(float size)
	{
		return mono_font.deriveFont(SwingSizeHelper.GetScaleFloat(size));
	}

	public static Font GetMessagePaneFont()
	{
		return GetLabelFont(16);
	}

	public static Font GetMessagePaneSmallFont()
	{
		return GetLabelFont(13);
	}

	/**
	 * Measures the text with four spaces of padding on each side; null is measured as "I", so an
	 * empty field still gets a width.
	 */
	public static int GetPreferedWidth(Font font, String text)
	{
		FontMetrics font_metric = Toolkit.getDefaultToolkit().getFontMetrics(font);

		if (text == null)
		{
			text = "I";
		}
		return Math.round(font_metric.stringWidth("    " + text + "    "));
	}

	/**
	 * Shared by both GetPreferedSize overloads, and each call overwrites its font and text, so
	 * calls must not overlap and belong on the Swing event thread.
	 */
	private final static JLabel resizer = new JLabel();

	public static Dimension GetPreferedSize(Font font, String html, boolean calc_width, int prefsize)
	{
		resizer.setFont(font);

		return GetPreferredSizeInternal(html, calc_width, prefsize);
	}

	public static Dimension GetPreferedSize(String html, boolean calc_width, int prefsize)
	{
		resizer.setFont(GetLabelFont());
		return GetPreferredSizeInternal(html, calc_width, prefsize);
	}

	private static Dimension GetPreferredSizeInternal(String html, boolean calc_width, int prefSize)
	{
		resizer.setText(html);

		// Swing stores a View under this key only when the label text is HTML (starting with
		// "<html>"), so html must be HTML markup here.
		View view = (View) resizer.getClientProperty(javax.swing.plaf.basic.BasicHTML.propertyKey);

		// With calc_width true and prefSize 300, the view is fixed at 300 wide with height 0 and
		// its preferred spans give the wrapped size; with false, prefSize goes to the height
		// instead, and both spans are rounded up.
		view.setSize(calc_width ? prefSize : 0, calc_width ? 0 : prefSize);
		float w = view.getPreferredSpan(View.X_AXIS);
		float h = view.getPreferredSpan(View.Y_AXIS);
		return new Dimension((int) Math.ceil(w), (int) Math.ceil(h));
	}

	/**
	 * Copies the resource in 1 KB chunks into a unique temporary file from FileHelper and returns
	 * it; a missing resource throws IOException before any file is created.
	 */
	public static File ExportFontToTempFile(String resourcePath) throws IOException
	{
		// InputStream mit Ressource aus dem Classpath
		InputStream fontStream = SwingFontHelper.class.getClassLoader().getResourceAsStream(resourcePath);
		if (fontStream == null)
		{
			throw new IOException("Ressource konnte nicht geladen werden: " + resourcePath);
		}

		// temporäre Datei erstellen
		File tempFile = FileHelper.GetUniqueTempFile("tempFont", "ttf");

		// Inhalt der Ressource in die temporäre Datei kopieren mit Ressourcenverwaltung
		try (FileOutputStream out = new FileOutputStream(tempFile))
		{
			byte[] buffer = new byte[1024];
			int bytesRead;
			while ((bytesRead = fontStream.read(buffer)) != -1)
			{
				out.write(buffer, 0, bytesRead);
			}
		}

		return tempFile;
	}
}
