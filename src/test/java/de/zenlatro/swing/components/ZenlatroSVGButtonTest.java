/*
 * Steps the SVG button through its states with synthetic mouse events and checks the colour
 * painted at one sample point in each. The states are enabled, hover, pressed, hover again after
 * release, and disabled. Mouse dispatches the events, and Pixel paints the button into an ARGB
 * image and reads one pixel.
 */
package de.zenlatro.swing.components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The SVG button shows its enabled, hover, pressed and disabled image as the mouse acts on it
 * (test SVGs under src/test/resources/svg/test: HalbRot = left half red, Blau, Gruen, Grau).
 */
@Timeout(20)
class ZenlatroSVGButtonTest
{
    @Test
    void ShowsTheImageOfEachStateAndFiresOnClick() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            AtomicInteger clicks = new AtomicInteger();
            // The four images follow the order enabled, hover, pressed, disabled, which matches
            // the colours asserted below; the click callback counts its calls.
            ZenlatroSVGButton button = ZenlatroSVGButton.CreateSimple(20,
                    "test/HalbRot.svg", "test/Blau.svg", "test/Gruen.svg", "test/Grau.svg")
                    .ConnectClicked(clicks::incrementAndGet);
            button.setSize(button.getPreferredSize());

            // Opaque red 0xFFFF0000 comes from the left half of HalbRot, where the sample point
            // lies.
            assertEquals(0xFFFF0000, Pixel(button));

            Mouse(button, MouseEvent.MOUSE_ENTERED);
            assertEquals(0xFF0000FF, Pixel(button));

            Mouse(button, MouseEvent.MOUSE_PRESSED);
            assertEquals(0xFF00FF00, Pixel(button));

            // A release after a press on the button counts as exactly one click and brings back
            // the hover image, since the mouse is still inside.
            Mouse(button, MouseEvent.MOUSE_RELEASED);
            assertEquals(1, clicks.get());
            assertEquals(0xFF0000FF, Pixel(button));

            // Disabling needs no event; the next paint already shows grey.
            button.setEnabled(false);
            assertEquals(0xFF808080, Pixel(button));
        });
    }

    private static void Mouse(ZenlatroSVGButton button, int id)
    {
        // The button-1 mask is set only on the press, while the button is down; every event hits
        // point 2,2 inside the button.
        button.dispatchEvent(new MouseEvent(button, id, System.currentTimeMillis(),
                id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
                2, 2, 1, false, MouseEvent.BUTTON1));
    }

    /** Colour a quarter into the button, in the middle row (inside the red half of HalbRot). */
    private static int Pixel(ZenlatroSVGButton button)
    {
        BufferedImage image = new BufferedImage(button.getWidth(), button.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        button.paint(g);
        g.dispose();
        // A quarter of the width and half the height gives 5,10 for a button 20 wide and 20 high,
        // which lies in the left half.
        return image.getRGB(button.getWidth() / 4, button.getHeight() / 2);
    }
}
