/*
 * Paints decorated components into images and checks sample pixels, or counts the pixels that pass
 * a colour test. Paint lays a component out and renders it into a transparent ARGB image at its
 * current size, and JGlowLabelTest uses it too. Count walks the image and counts only fully opaque
 * pixels that pass a predicate, and Channel extracts one 8-bit colour component.
 */
package de.zenlatro.swing.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.richclient.ZenlatroLookAndFeelFlat;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;

/**
 * The components of the demo mains draw themselves: set up as in their main, painted into an image.
 */
@Timeout(20)
class PaintedPanelsTest
{
    @Test
    void GradientPanelDrawsGradientAndFourEdges() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            GradientPanel panel = new GradientPanel();
            // Stops at 0 and 1 give a two-colour gradient; the four edge colours are set
            // separately after it.
            panel.SetGradient(new Color[] { new Color(200, 240, 30), new Color(200, 180, 130) }, new float[] { 0f, 1f });
            panel.setTopColor(Color.green);
            panel.setLeftColor(Color.red);
            panel.setRightColor(Color.blue);
            panel.setBottomColor(Color.black);
            JFrame frame = new JFrame();
            frame.add(panel);
            frame.pack();
            // pack makes the panel displayable before setSize forces it to 40 by 40, which fixes
            // the sample points below.
            panel.setSize(40, 40);
            BufferedImage image = Paint(panel);
            frame.dispose();

            // The middle of each edge shows that edge's own colour: green in row 0, red in column
            // 0, blue in column 39 and black in row 39.
            assertEquals(Color.green.getRGB(), image.getRGB(20, 0));
            assertEquals(Color.red.getRGB(), image.getRGB(0, 20));
            assertEquals(Color.blue.getRGB(), image.getRGB(39, 20));
            assertEquals(Color.black.getRGB(), image.getRGB(20, 39));
            // Rows 2 and 37 lie inside the edges, so a different colour there shows the gradient
            // changes from top to bottom.
            assertNotEquals(image.getRGB(20, 2), image.getRGB(20, 37));
        });
    }

    @Test
    void PainterPanelIsFilledByTheHeaderPainter() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            PainterPanel panel = new PainterPanel();
            panel.SetPainter(new ZenlatroLookAndFeelFlat.ZenlatroRegularHeaderPainter());
            panel.setSize(60, 20);
            BufferedImage image = Paint(panel);

            // The centre 30,10 carries the regular header colour and the last column 59 the header
            // line colour, so the painter draws a line at the right edge.
            assertEquals(SwingColorHelper.TABLEHEADER_REGULAR_COLOR.getRGB(), image.getRGB(30, 10));
            assertEquals(SwingColorHelper.TABLEHEADER_LINE_COLOR.getRGB(), image.getRGB(59, 10));
        });
    }

    @Test
    void SunkenPanelShowsTheDisplayText() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            SunkenPanel display = new SunkenPanel();
            display.SetGradient(new Color[] { new Color(210, 210, 210), new Color(200, 200, 200) }, new float[] { 0f, 1f });
            // The empty border of 20 on each side leaves space around the label, and pack sizes
            // the display to label plus border.
            display.setBorder(new EmptyBorder(20, 20, 20, 20));
            display.setRoundArc(8);
            JGlowLabel label = new JGlowLabel();
            label.setText("22:12:33");
            label.setFont(SwingFontHelper.GetDigitalFont(32.0f));
            label.setForeground(Color.darkGray);
            display.add(label);
            JFrame frame = new JFrame();
            frame.setContentPane(display);
            frame.pack();
            try
            {
                BufferedImage image = Paint(display);
                // Channel 16 is red; darkGray has red 64, so red below 100 counts the text pixels.
                int dark = Count(image, rgb -> Channel(rgb, 16) < 100);
                // The gradient runs from 210 to 200 in red, so 195 to 215 catches the display
                // background with a margin of five.
                int light = Count(image, rgb -> Channel(rgb, 16) >= 195 && Channel(rgb, 16) <= 215);
                assertTrue(dark > 50, "text pixels " + dark);
                // At least a third of the image area must be display background, not just a thin
                // band.
                assertTrue(light > image.getWidth() * image.getHeight() / 3, "display pixels " + light);
            }
            finally
            {
                frame.dispose();
            }
        });
    }

    @Test
    void LinkButtonTurnsToItsHoverColourUnderTheMouse() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            ZenlatroLinkButton button = new ZenlatroLinkButton();
            button.setText("Schreiben an mich");
            button.setSize(button.getPreferredSize().width + 30, button.getPreferredSize().height);
            // The hover colour is read before hovering, so exactly this colour is counted in both
            // pictures.
            int hover = button.getHooverColor().getRGB();

            int before = Count(Paint(button), rgb -> rgb == hover);
            // A synthetic MOUSE_ENTERED puts the button into its hover state without moving a real
            // pointer.
            button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, 2, 2, 0, false));
            int after = Count(Paint(button), rgb -> rgb == hover);

            // Before hovering, no opaque pixel may carry the hover colour, so the pixels counted
            // afterwards come from the hover state alone.
            assertEquals(0, before);
            assertTrue(after > 20, "hover pixels " + after);
        });
    }

    /**
     * The component must already have a non-zero size, since the image takes its width and height.
     */
    static BufferedImage Paint(JComponent component)
    {
        // doLayout positions children such as the display's label, because paint does not lay out.
        component.doLayout();
        BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        component.paint(g);
        g.dispose();
        return image;
    }

    static int Count(BufferedImage image, java.util.function.IntPredicate test)
    {
        int count = 0;
        // Only pixels with alpha 255 are tested, so transparent background and partly covered
        // anti-aliased pixels never count.
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                if ((image.getRGB(x, y) >>> 24) == 255 && test.test(image.getRGB(x, y)))
                    count++;
        return count;
    }

    private static int Channel(int rgb, int shift)
    {
        // The shift is masked to 8 bits, so shift 16 gives red, 8 green and 0 blue of an ARGB
        // value.
        return (rgb >> shift) & 0xFF;
    }
}
