/*
 * Checks that SVGPainter scales an SVG loaded from the class path into the given rectangle of a
 * Graphics2D.
 */
package de.zenlatro.icon;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class SVGPainterTest
{
    /**
     * test/HalbRot.svg (class path /svg/) is 10 x 10 with its left half red. Painted into 40 x 40
     * at (0,0), the left half of the image must be red and the right half stay transparent.
     */
    @Test
    void PaintsSvgScaledIntoImage()
    {
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = image.createGraphics();
        // The 10 x 10 image is drawn into 40 x 40, a factor of 4, so its red left half covers x 0
        // to 19.
        SVGPainter.PaintSVG(g2, null, 0, 0, 40, 40, "test/HalbRot.svg");
        g2.dispose();

        // (5,20) and (15,35) lie in the left half and must be fully opaque red.
        assertEquals(0xFFFF0000, image.getRGB(5, 20));
        assertEquals(0xFFFF0000, image.getRGB(15, 35));
        // The >>> 24 takes the alpha byte; 0 at x = 30 means nothing was painted in the right
        // half.
        assertEquals(0, image.getRGB(30, 20) >>> 24);
    }
}
