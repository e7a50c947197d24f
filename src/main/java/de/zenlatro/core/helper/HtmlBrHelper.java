/*
 * Wraps tooltip text by scanning it as tags, whitespace runs and words, and measures only the
 * words and single spaces with the font metrics. GetHtmlBrText turns newlines into <br> and adds
 * the html frame before calling GetBrText, which collapses each whitespace run into either one
 * space or one <br>.
 */
package de.zenlatro.core.helper;

import de.zenlatro.swing.helper.FontMetricHelper;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bricht Text fuer HTML-Tooltips mit &lt;br&gt; auf eine Breite in Pixeln um.
 * Tags zaehlen nicht zur Breite; &lt;br&gt; und &lt;p&gt; beginnen eine neue Zeile.
 */
public class HtmlBrHelper
{
    /**
     * Group 1 is a whole tag, group 2 a run of whitespace, and group 3 a word that ends at the
     * next whitespace or '<'.
     */
    static final Pattern TOKEN = Pattern.compile("(<[^>]*>)|(\\s+)|([^<\\s]+)");
    /**
     * Matches opening and closing br, p, div, li and tr tags in any case; \b keeps tags such as
     * <pre> or <b> from counting.
     */
    static final Pattern ZEILEN_TAG = Pattern.compile("(?i)</?(br|p|div|li|tr)\\b.*");

    /** Text in "&lt;html&gt;…&lt;/html&gt;" mit Umbruechen; leerer Text ergibt null (kein Tooltip). */
    public static String GetHtmlBrText(String text, int width, Font font)
    {
        if (StringHelper.IsBlank(text))
            return null;
        return GetBrText("<html>" + text.replace("\n", "<br>") + "</html>", width, font);
    }

    /** Fuegt in schon fertiges HTML Umbrueche ein, sodass keine Zeile breiter als width wird. */
    public static String GetBrText(String html, int width, Font font)
    {
        FontMetrics metrics = FontMetricHelper.GetFontMetrics(font);
        int leer_breite = metrics.charWidth(' ');
        StringBuilder ergebnis = new StringBuilder();
        int zeilen_breite = 0;
        boolean leerzeichen = false;

        Matcher matcher = TOKEN.matcher(html);
        while (matcher.find())
        {
            if (matcher.group(2) != null)
            {
                leerzeichen = true;
                continue;
            }
            if (matcher.group(1) != null)
            {
                // Whitespace before a tag always stays a plain space and never becomes a break.
                if (leerzeichen)
                {
                    ergebnis.append(' ');
                    zeilen_breite += leer_breite;
                    leerzeichen = false;
                }
                ergebnis.append(matcher.group(1));
                if (ZEILEN_TAG.matcher(matcher.group(1)).matches())
                    zeilen_breite = 0;
                continue;
            }
            String wort = matcher.group(3);
            int wort_breite = metrics.stringWidth(wort);
            if (leerzeichen)
            {
                // zeilen_breite > 0 lets a word start a line even when it is wider than width, so
                // no empty line is produced. With width 100 and a space of 4, a line at 60
                // followed by a 40-pixel word gives 104 > 100, so <br> takes the place of the
                // space.
                if ((zeilen_breite > 0) && (zeilen_breite + leer_breite + wort_breite > width))
                {
                    ergebnis.append("<br>");
                    zeilen_breite = 0;
                }
                else
                {
                    ergebnis.append(' ');
                    zeilen_breite += leer_breite;
                }
                leerzeichen = false;
            }
            ergebnis.append(wort);
            zeilen_breite += wort_breite;
        }
        return ergebnis.toString();
    }
}
