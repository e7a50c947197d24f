/*
 * Checks that clicking the on/off switch turns it on, fires the checked signal of its
 * CheckBoxControl exactly once and changes its drawing. Paint renders the switch into an ARGB
 * image at its current size and returns the pixels, so the off and on pictures can be compared as
 * arrays.
 */
package de.zenlatro.swing.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.control.CheckBoxControl;

@Timeout(20)
public class JOnOffButtonTest
{
    private static int[] Paint(JOnOffButton schalter)
    {
        BufferedImage bild = new BufferedImage(schalter.getWidth(), schalter.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = bild.createGraphics();
        schalter.paint(g);
        g.dispose();
        // The pixels come back row by row with the image width as scan size, one int ARGB value
        // per pixel.
        return bild.getRGB(0, 0, bild.getWidth(), bild.getHeight(), null, 0, bild.getWidth());
    }

    @Test
    void ClickSwitchesOnAndTheSwitchIsDrawnOn() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JOnOffButton schalter = new JOnOffButton();
            int[] changed = new int[1];
            // The lambda counts signal deliveries in a one-element array, because a lambda cannot
            // assign a local variable.
            CheckBoxControl control = new CheckBoxControl(schalter).ConnectChecked(() -> changed[0]++);
            // Without a size the image would have zero width, and BufferedImage rejects that.
            schalter.setSize(schalter.getPreferredSize());
            int[] aus = Paint(schalter);
            schalter.doClick();
            assertTrue(control.IsChecked());
            assertEquals(1, changed[0]);
            // Any pixel difference from the off picture counts as drawn on.
            assertFalse(Arrays.equals(aus, Paint(schalter)));
        });
    }
}
