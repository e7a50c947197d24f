// Stand-in for the external geocoding and map service: the real one takes an address, finds its
// position and returns a rendered street map around it. No such service can be reached here, so
// this draws a plain picture with the address text in the middle (where MapLabel sets its pin).
package de.zenlatro.jpa.network.geo;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class GeoMapService
{
    /**
     * Kartenbild width x height für die Adresse.
     */
    public static BufferedImage GetMapImage(String address, int width, int height)
    {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        try
        {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            // Hintergrund und ein paar Straßen
            g.setColor(new Color(236, 233, 224));
            g.fillRect(0, 0, width, height);
            g.setColor(Color.white);
            g.setStroke(new BasicStroke(Math.max(4, width / 40)));
            g.drawLine(0, height / 2, width, height / 2);
            g.drawLine(width / 2, 0, width / 2, height);
            g.drawLine(0, height / 5, width, height * 4 / 5);

            // Adresse, Teile an den Kommas umbrochen, über der Mitte
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, width / 28)));
            FontMetrics metrics = g.getFontMetrics();
            List<String> zeilen = new ArrayList<>();
            for (String teil : address.split(","))
            {
                if (!teil.isBlank())
                    zeilen.add(teil.trim());
            }
            int y = height / 2 - metrics.getHeight() * (zeilen.size() + 1);
            for (String zeile : zeilen)
            {
                int x = (width - metrics.stringWidth(zeile)) / 2;
                g.setColor(new Color(255, 255, 255, 200));
                g.fillRect(x - 4, y - metrics.getAscent(), metrics.stringWidth(zeile) + 8, metrics.getHeight());
                g.setColor(new Color(60, 60, 70));
                g.drawString(zeile, x, y);
                y += metrics.getHeight();
            }
        }
        finally
        {
            g.dispose();
        }
        return image;
    }
}
