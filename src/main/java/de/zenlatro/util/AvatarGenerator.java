/*
 * Draws avatar images: a square ARGB image of the configured size holding a filled circle and, if
 * there is any text, one line of it centred on the disc. The setters return the generator, so the
 * font and colours can be chained. Then getAvatar derives the initials through GetInitials, or
 * getAvatarFromInitials takes them as given, and both paint through CreateImage.
 */
package de.zenlatro.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Builds a round avatar: a disc in the background colour with centred initials on it.
 * Example: new AvatarGenerator(28).SetBackgroundColor(blue).getAvatar("Hans Berg") shows "HB".
 */
public class AvatarGenerator
{
    private final int m_size;
    private Font      m_font;
    private Color     m_text_color       = Color.WHITE;
    private Color     m_background_color = Color.GRAY;

    public AvatarGenerator(int size)
    {
        m_size = size;
        // The default font is bold sans serif at half the image size, e.g. 14 for 28; the floor of
        // 1 keeps the font size valid for images of 0 or 1 pixels.
        m_font = new Font(Font.SANS_SERIF, Font.BOLD, Math.max(size / 2, 1));
    }

    public AvatarGenerator SetFont(Font font)
    {
        // Replaces the size-based default entirely; its size is not adjusted to m_size.
        m_font = font;
        return this;
    }

    public AvatarGenerator SetTextColor(Color color)
    {
        m_text_color = color;
        return this;
    }

    public AvatarGenerator SetBackgroundColor(Color color)
    {
        m_background_color = color;
        return this;
    }

    /**
     * Initials from the name: first letters of the first and the last word, upper case. A single
     * word gives one letter, an empty name an empty disc.
     */
    public BufferedImage getAvatar(String name)
    {
        return CreateImage(GetInitials(name), m_background_color);
    }

    /**
     * Shows the given initials as they are, on the given background colour.
     */
    public BufferedImage getAvatarFromInitials(String initials, Color background)
    {
        // The background given here is used for this image only and does not change the stored
        // colour.
        return CreateImage(initials, background);
    }

    static String GetInitials(String name)
    {
        // The split runs after trimming: "  hans peter  berg " gives three words and so "HB". A
        // blank name splits to one empty word, which the next test catches.
        String[] words = name.trim().split("\\s+");
        if (words[0].isEmpty())
            return "";
        String initials = words[0].substring(0, 1);
        if (words.length > 1)
            initials += words[words.length - 1].substring(0, 1);
        // Upper-casing uses the default locale.
        return initials.toUpperCase();
    }

    private BufferedImage CreateImage(String text, Color background)
    {
        // ARGB keeps the corners outside the circle transparent.
        BufferedImage image = new BufferedImage(m_size, m_size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(background);
        g.fillOval(0, 0, m_size, m_size);
        if (!text.isEmpty())
        {
            g.setFont(m_font);
            g.setColor(m_text_color);
            FontMetrics metrics = g.getFontMetrics();
            // Horizontal centre of the text; e.g. size 28 and text width 18 give x 5.
            int x = (m_size - metrics.stringWidth(text)) / 2;
            // Centres the box from ascent to descent.
            int y = (m_size - metrics.getAscent() - metrics.getDescent()) / 2 + metrics.getAscent();
            // Example: ascent 13 and descent 3 on size 28 give the baseline (28 - 16) / 2 + 13 =
            // 19.
            g.drawString(text, x, y);
        }
        g.dispose();
        return image;
    }
}
