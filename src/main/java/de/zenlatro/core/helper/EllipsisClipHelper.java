package de.zenlatro.core.helper;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Kuerzt Text mit "…" am Ende auf eine Breite in Pixeln.
 */
public class EllipsisClipHelper
{
    static final String ELLIPSIS = "…";

    /** Text ist in dieser Schrift breiter als width. */
    public static boolean NeedsClip(String text, int width, Font font)
    {
        return (text != null) && GetFontMetrics(font).stringWidth(text) > width;
    }

    /** Text unveraendert, wenn er passt; sonst der laengste Anfang mit "…", der passt. */
    public static String clip(String text, int width, Font font)
    {
        FontMetrics metrics = GetFontMetrics(font);
        if (metrics.stringWidth(text) <= width)
            return text;
        int laenge = text.length();
        while ((laenge > 0) && (metrics.stringWidth(text.substring(0, laenge) + ELLIPSIS) > width))
            laenge--;
        return text.substring(0, laenge) + ELLIPSIS;
    }

    static FontMetrics GetFontMetrics(Font font)
    {
        Graphics2D g2d = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        try
        {
            return g2d.getFontMetrics(font);
        }
        finally
        {
            g2d.dispose();
        }
    }
}
