/*
 * Builds a PulseLabel with two solid-coloured icons inside a real dialog and samples its painting
 * until both icons have been seen. A second test checks the blink interpolator at its midpoint
 * with a duration of 0. The label is also added as the dialog's window listener, which ties the
 * blinking to the window being active. All Swing work runs on the event thread; the test thread
 * only sleeps and compares the sampled colours.
 */
package de.zenlatro.richclient;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The LED blinks between its two icons once its window is active, set up as in PulseLabel.main.
 */
@Timeout(20)
class PulseLabelTest
{
    @Test
    void BlinksBetweenBothIconsInAnActiveWindow() throws Exception
    {
        // One-element arrays carry the objects made inside the event-thread lambda out to the test
        // thread.
        PulseLabel[] anim = new PulseLabel[1];
        JDialog[] dialog = new JDialog[1];
        SwingUtilities.invokeAndWait(() ->
        {
            anim[0] = new PulseLabel();
            anim[0].setIcon1(new Fleck(Color.green));
            anim[0].setIcon2(new Fleck(Color.gray));
            // Alpha 1, a 500 ms duration and blink mode 0 are the settings PulseLabel.main uses.
            anim[0].setAlpha(1);
            anim[0].setDuration(500);
            anim[0].SetBlinkMode(0);
            dialog[0] = new JDialog();
            dialog[0].setContentPane(anim[0]);
            dialog[0].pack();
            dialog[0].addWindowListener(anim[0]);
            dialog[0].setVisible(true);
        });
        try
        {
            boolean green = false;
            boolean gray = false;
            // The label is sampled every 50 ms, at most 60 times (about 3 s, six durations), until
            // both colours have been seen.
            for (int i = 0; i < 60 && !(green && gray); i++)
            {
                Thread.sleep(50);
                int[] rgb = new int[1];
                // Painting is done on the event thread, like any other Swing painting.
                SwingUtilities.invokeAndWait(() -> rgb[0] = Paint(anim[0]));
                // Only an exact match counts, so a blended colour between green and gray counts as
                // neither; the sample must hit a moment when one icon is fully shown.
                green |= rgb[0] == Color.green.getRGB();
                gray |= rgb[0] == Color.gray.getRGB();
            }
            assertTrue(green && gray, "green " + green + " gray " + gray);
        }
        finally
        {
            SwingUtilities.invokeAndWait(() -> dialog[0].dispose());
        }
    }

    /** Switching without a window (0 ms) must give 0 or 1 at the midpoint, not NaN. */
    @Test
    void HardSwitchGivesAValidAlphaAtTheMidpoint()
    {
        // BlinkInterpolator is an inner class and needs a PulseLabel instance to be created. With
        // a duration of 0 the switch is instant, so even the midpoint must map to one end exactly.
        float alpha = new PulseLabel().new BlinkInterpolator(0).interpolate(0.5f);
        assertFalse(Float.isNaN(alpha));
        assertTrue(alpha == 0f || alpha == 1f, "alpha " + alpha);
    }

    /**
     * Paints the label into an image of its own size and returns the centre pixel. TYPE_INT_RGB
     * makes getRGB report full alpha, which matches Color.getRGB for the opaque green and gray.
     */
    private static int Paint(PulseLabel anim)
    {
        BufferedImage image = new BufferedImage(anim.getWidth(), anim.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        anim.paintComponent(g);
        g.dispose();
        return image.getRGB(anim.getWidth() / 2, anim.getHeight() / 2);
    }

    /** Plain coloured 10x10 square as LED icon. */
    private static class Fleck implements Icon
    {
        /**
         * The fill colour; it is the only difference between the two LED icons.
         */
        private final Color m_color;

        Fleck(Color color)
        {
            m_color = color;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            g.setColor(m_color);
            // Always fills 10 x 10 from the given corner, matching the size reported below.
            g.fillRect(x, y, 10, 10);
        }

        @Override
        public int getIconWidth()
        {
            return 10;
        }

        @Override
        public int getIconHeight()
        {
            return 10;
        }
    }
}
