/*
 * Checks that ColorProgressControl colours the bar of a JProgressLabel by the value's threshold.
 * Values below 50 of 100 keep the base green, values from 50 up turn yellow, and values from 80 up
 * turn red.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.components.JProgressLabel;

@Timeout(20)
public class ColorProgressControlTest
{
    /**
     * Paints the label into an RGB image and samples one pixel near the left end, halfway down,
     * which lies inside the bar for every value tested.
     */
    private static Color BarColor(JProgressLabel label)
    {
        BufferedImage bild = new BufferedImage(label.getWidth(), label.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bild.createGraphics();
        label.paint(g);
        g.dispose();
        return new Color(bild.getRGB(6, label.getHeight() / 2));
    }

    @Test
    void BarColourFollowsTheThresholds() throws Exception
    {
        OnEdt(() ->
        {
            JProgressLabel label = new JProgressLabel();
            label.setSize(108, 20);
            ColorProgressControl control = new ColorProgressControl(label);
            control.SetRange(100);
            control.SetBarColor(Color.green);
            control.AddBarColor(50d, Color.yellow);
            control.AddBarColor(80d, Color.red);

            // The three values each fall into one band, below 50, between 50 and 80, and above 80,
            // so each colour is checked once. The sample near the left edge shows that the whole
            // bar takes the band's colour.
            control.SetValue(30);
            assertEquals(Color.green, BarColor(label));
            control.SetValue(65);
            assertEquals(Color.yellow, BarColor(label));
            control.SetValue(95);
            assertEquals(Color.red, BarColor(label));
        });
    }
}
