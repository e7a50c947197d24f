/*
 * Decides whether a text is too wide for a pixel width in a given font, and shortens it with a
 * trailing "..." by handing the whole job to FontMetricHelper.ClipText.
 */
package de.zenlatro.core.helper;

import de.zenlatro.swing.helper.FontMetricHelper;

import java.awt.Font;

/**
 * Kuerzt Text mit "..." am Ende auf eine Breite in Pixeln.
 */
public class EllipsisClipHelper
{
    /** Text ist in dieser Schrift breiter als width. */
    public static boolean NeedsClip(String text, int width, Font font)
    {
        // A null text never needs clipping, and a text exactly width pixels wide still fits
        // because the test is strictly greater.
        return (text != null) && FontMetricHelper.GetFontMetrics(font).stringWidth(text) > width;
    }

    /** Text unveraendert, wenn er passt; sonst der laengste Anfang mit "...", der passt. */
    public static String clip(String text, int width, Font font)
    {
        return FontMetricHelper.ClipText(text, width, font);
    }
}
