/*
 * Converts between AWT colours and hex text; alpha is dropped both ways and is set only by
 * GetColor.
 */
package de.zenlatro.core.helper;

import java.awt.Color;

/**
 * Umwandlung von Farben in HTML-Text und zurueck.
 */
public class ColorHelper
{
    /** "#RRGGBB" */
    public static String ColorToHtmlString(Color farbe)
    {
        // Example: Color(255, 128, 0) gives "#FF8000".
        return String.format("#%02X%02X%02X", farbe.getRed(), farbe.getGreen(), farbe.getBlue());
    }

    /** Liest "#RRGGBB" (das # darf fehlen). */
    public static Color HtmlStringToColor(String html)
    {
        // Every # is removed and the rest is parsed as hex. The int constructor makes an opaque
        // colour from the low 24 bits, and non-hex text throws NumberFormatException.
        return new Color(Integer.parseInt(html.trim().replace("#", ""), 16));
    }

    /** Gleiche Farbe mit Alpha 0..255. */
    public static Color GetColor(Color farbe, int alpha)
    {
        return new Color(farbe.getRed(), farbe.getGreen(), farbe.getBlue(), alpha);
    }
}
