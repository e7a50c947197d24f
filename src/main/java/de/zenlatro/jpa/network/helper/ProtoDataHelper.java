/*
 * Turns a Font into a pipe-separated string and back.
 */
package de.zenlatro.jpa.network.helper;

import java.awt.Font;

/**
 * Schrift als Text für die Übertragung: "Name|Stil|Größe", z.B. "Roboto|1|14.5".
 */
public class ProtoDataHelper
{
    public static String GetFontString(Font font)
    {
        return font.getName() + "|" + font.getStyle() + "|" + font.getSize2D();
    }

    public static Font GetFont(String text)
    {
        String[] teile = text.split("\\|");
        // The constructor takes only an int size, so deriveFont(float) is used to keep fractional
        // sizes such as 14.5. Missing parts or non-numeric parts throw an exception.
        Font font = new Font(teile[0], Integer.parseInt(teile[1]), 1);
        return font.deriveFont(Float.parseFloat(teile[2]));
    }
}
