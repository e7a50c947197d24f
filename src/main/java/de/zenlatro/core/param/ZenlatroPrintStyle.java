/*
 * Keeps print settings per PreviewMode in a lazily filled map of shared, mutable instances and
 * persists them in one XML properties file. GetPrintStyle hands out the same instance every time,
 * so setter changes are seen by every user of that mode. LoadPrintStyles overlays stored values
 * onto those instances, overwriting changes made before it runs; SavePrintStyles writes every
 * instance created so far under keys prefixed with the mode name, such as Both.margin_left. Each
 * instance turns its values into CSS through GetCSSString and into a java.awt PageFormat through
 * GetPageFormat, converting millimetres to points. The static methods synchronize on the class,
 * and LoadPrintStyles calls GetPrintStyle under the same lock.
 */
package de.zenlatro.core.param;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.jpa.helper.HtmlHelper;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.Properties;

/**
 * Print settings (font, margins in mm, orientation, zoom, alternate row colour, dialog size). There
 * is one shared style per PreviewMode; all of them are kept in ZenlatroPrintStyle.xml in the
 * config folder.
 */
public class ZenlatroPrintStyle
{
    private static final String FILE_NAME = "ZenlatroPrintStyle.xml";
    /**
     * There are 72 points per inch and 25.4 mm per inch, so about 2.835 points per mm; 20 mm
     * becomes about 56.69 points and 15 mm about 42.52.
     */
    private static final double MM_TO_POINT = 72.0 / 25.4;

    /**
     * The map is guarded by the class lock and holds only the modes requested so far or found in
     * the file.
     */
    private static Map<PreviewMode, ZenlatroPrintStyle> m_style_map = new EnumMap<PreviewMode, ZenlatroPrintStyle>(PreviewMode.class);

    /**
     * GetCSSString writes the font family and the size in points into the CSS.
     */
    private String m_font_family = "Verdana";
    private int m_font_height = 10;
    private boolean m_landscape = false;
    /**
     * Margins are whole millimetres: used as mm in the CSS, converted to points for the
     * PageFormat.
     */
    private int m_margin_left = 20;
    private int m_margin_right = 15;
    private int m_margin_top = 15;
    private int m_margin_bottom = 15;
    /**
     * Zoom values and the alternate colour are only stored, restored and handed out here; no other
     * method of this class reads them.
     */
    private int m_print_zoom = 100;
    private int m_screen_zoom = 100;
    private String m_alternate_color = "#F0F0F0";
    /**
     * SetLastRect records the last width and height, and GetLastSize returns them.
     */
    private int m_last_width = 1000;
    private int m_last_height = 800;

    /**
     * The style of this mode; the first call for a mode creates it with the default values.
     */
    public static synchronized ZenlatroPrintStyle GetPrintStyle(PreviewMode mode)
    {
        ZenlatroPrintStyle style = m_style_map.get(mode);
        // Creating and storing under the lock means two threads asking for the same mode share one
        // instance.
        if (style == null)
        {
            style = new ZenlatroPrintStyle();
            m_style_map.put(mode, style);
        }
        return style;
    }

    private static File GetStyleFile()
    {
        // The file name is appended without a separator, so the config directory string has to end
        // with one.
        return new File(LocalConfig.GetConfigDir() + FILE_NAME);
    }

    /**
     * Reads the stored styles; a missing file leaves the defaults.
     */
    public static synchronized void LoadPrintStyles()
    {
        File file = GetStyleFile();
        if (!file.exists())
        {
            // A missing file changes no instance and creates none.
            return;
        }
        Properties props = new Properties();
        try (InputStream is = new FileInputStream(file))
        {
            // The whole file is parsed before any Read, so a parse error is logged and leaves
            // every instance untouched.
            props.loadFromXML(is);
        }
        catch (Exception e)
        {
            LogHelper.Error(e);
            return;
        }
        for (PreviewMode mode : PreviewMode.values())
        {
            // The font_family key marks a mode's section; a mode lacking it is skipped entirely,
            // even if other keys for it exist.
            if (props.containsKey(mode.name() + ".font_family"))
            {
                // GetPrintStyle creates missing instances, so loading also adds the stored modes
                // to the map.
                GetPrintStyle(mode).Read(props, mode.name() + ".");
            }
        }
    }

    public static synchronized void SavePrintStyles()
    {
        Properties props = new Properties();
        // Only modes in the map are written; a mode never requested is absent from the file, and
        // loading later leaves it at the defaults.
        for (Map.Entry<PreviewMode, ZenlatroPrintStyle> entry : m_style_map.entrySet())
        {
            entry.getValue().Write(props, entry.getKey().name() + ".");
        }
        File file = GetStyleFile();
        // mkdirs creates missing folders and its result is ignored; if the folder still can't be
        // written, opening the stream throws and the error is logged.
        file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file))
        {
            // The whole file is replaced, and the comment text is stored in its header.
            props.storeToXML(os, "Druckeinstellungen");
        }
        catch (Exception e)
        {
            LogHelper.Error(e);
        }
    }

    /**
     * Puts the CSS as a style element at the end of the head, so it comes after the page's own
     * styles.
     */
    public static String InitCSS(String html, String css)
    {
        return HtmlHelper.AddStyleToHtml(html, css);
    }

    private void Read(Properties props, String prefix)
    {
        // Each key falls back to the current value, so a missing key keeps whatever the instance
        // holds.
        m_font_family = props.getProperty(prefix + "font_family", m_font_family);
        m_font_height = ReadInt(props, prefix + "font_height", m_font_height);
        // Only "true" in any letter case gives landscape; any other text gives portrait.
        m_landscape = Boolean.parseBoolean(props.getProperty(prefix + "landscape", String.valueOf(m_landscape)));
        m_margin_left = ReadInt(props, prefix + "margin_left", m_margin_left);
        m_margin_right = ReadInt(props, prefix + "margin_right", m_margin_right);
        m_margin_top = ReadInt(props, prefix + "margin_top", m_margin_top);
        m_margin_bottom = ReadInt(props, prefix + "margin_bottom", m_margin_bottom);
        m_print_zoom = ReadInt(props, prefix + "print_zoom", m_print_zoom);
        m_screen_zoom = ReadInt(props, prefix + "screen_zoom", m_screen_zoom);
        m_alternate_color = props.getProperty(prefix + "alternate_color", m_alternate_color);
        m_last_width = ReadInt(props, prefix + "last_width", m_last_width);
        m_last_height = ReadInt(props, prefix + "last_height", m_last_height);
    }

    private static int ReadInt(Properties props, String key, int default_value)
    {
        try
        {
            // Trimming accepts " 15 "; text like "abc" fails to parse and yields the default, and
            // a missing key parses back the default's own string.
            return Integer.parseInt(props.getProperty(key, String.valueOf(default_value)).trim());
        }
        catch (NumberFormatException e)
        {
            return default_value;
        }
    }

    private void Write(Properties props, String prefix)
    {
        // These keys must match the ones in Read, or stored values are silently ignored on load.
        props.setProperty(prefix + "font_family", m_font_family);
        props.setProperty(prefix + "font_height", String.valueOf(m_font_height));
        props.setProperty(prefix + "landscape", String.valueOf(m_landscape));
        props.setProperty(prefix + "margin_left", String.valueOf(m_margin_left));
        props.setProperty(prefix + "margin_right", String.valueOf(m_margin_right));
        props.setProperty(prefix + "margin_top", String.valueOf(m_margin_top));
        props.setProperty(prefix + "margin_bottom", String.valueOf(m_margin_bottom));
        props.setProperty(prefix + "print_zoom", String.valueOf(m_print_zoom));
        props.setProperty(prefix + "screen_zoom", String.valueOf(m_screen_zoom));
        props.setProperty(prefix + "alternate_color", m_alternate_color);
        props.setProperty(prefix + "last_width", String.valueOf(m_last_width));
        props.setProperty(prefix + "last_height", String.valueOf(m_last_height));
    }

    /**
     * CSS for the print: A4 page with orientation and margins (mm), the font for the text.
     */
    public String GetCSSString()
    {
        StringBuilder css = new StringBuilder();
        // The CSS margin shorthand runs top, right, bottom, left, hence the argument order; the
        // defaults give "@page { size: A4 portrait; margin: 15mm 15mm 15mm 20mm; }".
        css.append(String.format("@page { size: A4 %s; margin: %dmm %dmm %dmm %dmm; }\n",
                m_landscape ? "landscape" : "portrait",
                m_margin_top, m_margin_right, m_margin_bottom, m_margin_left));
        // With the defaults this yields font-family "Verdana" and font-size 10pt for body text and
        // table cells.
        css.append(String.format("body, table, td, th { font-family: \"%s\"; font-size: %dpt; }\n",
                m_font_family, m_font_height));
        return css.toString();
    }

    /**
     * The base format with this style's orientation and margins; the base itself is not changed.
     */
    public PageFormat GetPageFormat(PageFormat base)
    {
        // Format and paper are both cloned because setImageableArea changes the Paper object, and
        // the base must stay unchanged.
        PageFormat format = (PageFormat) base.clone();
        Paper paper = (Paper) base.getPaper().clone();
        // With the default left margin, 20 mm times about 2.835 gives about 56.69 points.
        double left = m_margin_left * MM_TO_POINT;
        double right = m_margin_right * MM_TO_POINT;
        double top = m_margin_top * MM_TO_POINT;
        double bottom = m_margin_bottom * MM_TO_POINT;
        if (m_landscape)
        {
            // the paper stays upright, the page is turned: page left lies at the paper bottom,
            // page top at the paper left
            format.setOrientation(PageFormat.LANDSCAPE);
            // With the defaults in landscape, x = 42.52 and y = 42.52, width = paper width − 85.04
            // and height = paper height − 99.21, all in points.
            paper.setImageableArea(top, right, paper.getWidth() - top - bottom, paper.getHeight() - left - right);
        }
        else
        {
            format.setOrientation(PageFormat.PORTRAIT);
            // With the defaults in portrait, x = 56.69 and y = 42.52, width = paper width − 99.21
            // and height = paper height − 85.04, all in points.
            paper.setImageableArea(left, top, paper.getWidth() - left - right, paper.getHeight() - top - bottom);
        }
        // The edited paper takes effect only once it is set on the format.
        format.setPaper(paper);
        return format;
    }

    public Dimension GetLastSize()
    {
        return new Dimension(m_last_width, m_last_height);
    }

    public void SetLastRect(Rectangle rect)
    {
        // Only the size is kept; the rectangle's position is dropped.
        m_last_width = rect.width;
        m_last_height = rect.height;
    }

    public int GetPrintZoom()
    {
        return m_print_zoom;
    }

    public void SetPrintZoom(int zoom)
    {
        m_print_zoom = zoom;
    }

    public int GetScreenZoom()
    {
        return m_screen_zoom;
    }

    public void SetScreenZoom(int zoom)
    {
        m_screen_zoom = zoom;
    }

    public String GetAlternateColor()
    {
        return m_alternate_color;
    }

    public void SetAlternateColor(String color)
    {
        m_alternate_color = color;
    }

    public String GetFontFamily()
    {
        return m_font_family;
    }

    public void SetFontFamily(String family)
    {
        m_font_family = family;
    }

    public int GetFontHeight()
    {
        return m_font_height;
    }

    public void SetFontHeight(int height)
    {
        m_font_height = height;
    }

    public boolean IsLandscape()
    {
        return m_landscape;
    }

    public void SetLandscape(boolean landscape)
    {
        m_landscape = landscape;
    }

    public int GetMarginLeft()
    {
        return m_margin_left;
    }

    public int GetMarginRight()
    {
        return m_margin_right;
    }

    public int GetMarginTop()
    {
        return m_margin_top;
    }

    public int GetMarginBottom()
    {
        return m_margin_bottom;
    }

    public void SetMargins(int left, int right, int top, int bottom)
    {
        m_margin_left = left;
        m_margin_right = right;
        m_margin_top = top;
        m_margin_bottom = bottom;
    }
}
