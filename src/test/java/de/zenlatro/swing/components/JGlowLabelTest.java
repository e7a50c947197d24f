/*
 * Exercises the glowing clock label in two ways. In the first test a timer drives the label's
 * "OnTestTimer()" slot, and the test polls the text on the Swing thread until it changes. In the
 * second, a glowing label and a plain label of equal size are painted, and the test counts the
 * pixels that only the glow covers.
 */
package de.zenlatro.swing.components;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.signal.TimerControl;

/**
 * The glowing clock of JGlowLabel.main: the timer slot "OnTestTimer()" puts the time into the
 * label, and the label paints a blurred halo around its text.
 */
@Timeout(20)
class JGlowLabelTest
{
    @Test
    void TimerAdvancesTheClockText() throws Exception
    {
        JGlowLabel label = new JGlowLabel();
        // A fixed start text gives the poll loop something to compare against; any other time
        // string counts as an advance.
        SwingUtilities.invokeAndWait(() -> label.setText("12:23:34"));
        TimerControl timer = new TimerControl(100);
        // The slot is given by name as a string, and the timer fires every 100 ms.
        timer.ConnectTimer(label, "OnTestTimer()");
        timer.Start();
        try
        {
            String[] text = new String[1];
            // Up to 40 polls of 50 ms give the timer about two seconds; the loop ends as soon as
            // the text differs from the start text.
            for (int i = 0; i < 40; i++)
            {
                Thread.sleep(50);
                SwingUtilities.invokeAndWait(() -> text[0] = label.getText());
                if (!"12:23:34".equals(text[0]))
                    break;
            }
            assertTrue(text[0].matches("\\d\\d:\\d\\d:\\d\\d"), text[0]);
            assertNotEquals("12:23:34", text[0]);
        }
        finally
        {
            // Stopping in finally keeps the timer from firing on after the test, even when an
            // assertion fails.
            timer.Stop();
        }
    }

    @Test
    void GlowReachesBeyondThePlainText() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            Font font = new Font(Font.SANS_SERIF, Font.BOLD, 23);
            JGlowLabel glow = new JGlowLabel("12:23:34");
            JLabel plain = new JLabel("12:23:34");
            JFrame frame = new JFrame();
            for (JLabel label : new JLabel[] { glow, plain })
            {
                label.setFont(font);
                label.setForeground(Color.white);
                // Non-opaque labels leave empty space transparent, so alpha alone separates text
                // and halo from background.
                label.setOpaque(false);
                frame.add(label);
            }
            frame.pack();
            try
            {
                // Both labels get the plain label's preferred size, so both images have the same
                // dimensions and can be compared pixel by pixel.
                glow.setSize(plain.getPreferredSize());
                plain.setSize(plain.getPreferredSize());
                BufferedImage with_glow = PaintedPanelsTest.Paint(glow);
                BufferedImage without = PaintedPanelsTest.Paint(plain);
                // A pixel counts as halo when the plain label leaves it fully transparent but the
                // glowing label gives it some alpha.
                int halo = 0;
                for (int y = 0; y < without.getHeight(); y++)
                    for (int x = 0; x < without.getWidth(); x++)
                        if ((without.getRGB(x, y) >>> 24) == 0 && (with_glow.getRGB(x, y) >>> 24) > 0)
                            halo++;
                // The threshold of 30 asks for more than a few stray pixels of difference.
                assertTrue(halo > 30, "halo pixels " + halo);
            }
            finally
            {
                frame.dispose();
            }
        });
    }
}
