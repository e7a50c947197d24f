/*
 * Checks that the title-pane painter fills only the requested strip with the inactive title
 * gradient. The two inactive colours are set as properties, the painter draws into a transparent
 * 10×20 image, and single pixels are then checked for alpha and blue value.
 */
package de.zenlatro.richclient.painter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import de.zenlatro.swing.helper.SwingBasic;

class ZenlatroTitelPanePainterTest
{
    /**
     * paintBorder fills the given area with the title gradient (outside a window: the inactive
     * colours, as WindowsUiHelper sets them).
     */
    @Test
    void PaintBorderDrawsTheTitleGradient()
    {
        SwingBasic.PutProperty("Inactive.titelpane.top.color", new Color(246, 246, 246));
        SwingBasic.PutProperty("Inactive.titelpane.bottom.color", new Color(240, 240, 240));
        BufferedImage image = new BufferedImage(10, 20, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // The strip starts at x 2 and is 6 wide, so column 0 must stay transparent while column 5
        // must be covered.
        ZenlatroTitelPanePainter.GetTitelpanePainter().paintBorder(g, new JPanel(), 2, 0, 6, 20);
        g.dispose();

        assertEquals(0, image.getRGB(0, 10) >>> 24);
        assertEquals(255, image.getRGB(5, 10) >>> 24);
        // Row 1 lies at the top of the gradient, so its blue channel must be within 1 of the top
        // colour's 246; the mask keeps only the lowest 8 bits of the ARGB value.
        assertEquals(246, image.getRGB(5, 1) & 0xFF, 1);
    }
}
