/*
 * Puts ZenlatroRootPaneUI on an undecorated JFrame with FRAME decoration style and checks the
 * ZenlatroTitelPane it adds. The bar must sit at the top with the content below it, the title must
 * be drawn as dark pixels, and the Close button must fire windowClosing. Everything runs inside
 * one invokeAndWait on the event thread. The frame is never shown; addNotify and validate give it
 * a display peer and a layout instead.
 */
package de.zenlatro.richclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * A calling program puts the own window decoration on a frame: title bar with the title drawn,
 * content below it, and the close button closes the window.
 */
@Timeout(20)
class ZenlatroRootPaneUITest
{
    @Test
    void DecoratedFrameGetsTitleBarWhoseCloseButtonClosesIt() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JFrame frame = new JFrame("Zenlatro Titel");
            AtomicBoolean closing = new AtomicBoolean();
            try
            {
                // With the native frame turned off, the root pane's own decoration style takes
                // over.
                frame.setUndecorated(true);
                frame.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
                frame.getRootPane().setUI(new ZenlatroRootPaneUI());
                // Records windowClosing, which the Close button must send.
                frame.addWindowListener(new WindowAdapter()
                {
                    @Override
                    public void windowClosing(WindowEvent e)
                    {
                        closing.set(true);
                    }
                });
                frame.setSize(360, 200);
                // Makes the frame displayable without showing it, so that validate can lay out the
                // title bar and the content.
                frame.addNotify();
                frame.validate();

                // The title pane is a direct child of the layered pane, and Find looks only at
                // direct children.
                ZenlatroTitelPane titel = Find(frame.getLayeredPane(), ZenlatroTitelPane.class);
                assertNotNull(titel);
                assertEquals(0, titel.getY());
                assertTrue(titel.getHeight() > 0);
                // The content pane starts exactly at the bar's height, so it sits right below the
                // bar with no gap or overlap.
                assertEquals(titel.getHeight(), frame.getContentPane().getY());

                // the centred title is drawn in dark text on the lighter title bar
                BufferedImage image = new BufferedImage(titel.getWidth(), titel.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                titel.paint(g);
                g.dispose();
                int dark = 0;
                // Only the middle half of the width is scanned, where the centred title lies, so
                // the buttons at the edges are not counted. A blue byte under 120 counts as dark,
                // and more than 30 such pixels means the title text was drawn.
                for (int y = 0; y < image.getHeight(); y++)
                    for (int x = image.getWidth() / 4; x < image.getWidth() * 3 / 4; x++)
                        if ((image.getRGB(x, y) & 0xFF) < 120)
                            dark++;
                assertTrue(dark > 30, "title pixels " + dark);

                JButton close = null;
                // The close button is recognised by its "AccessibleName" client property "Close".
                for (Component c : titel.getComponents())
                    if (c instanceof JButton && "Close".equals(((JButton)c).getClientProperty("AccessibleName")))
                        close = (JButton)c;
                assertNotNull(close);
                close.doClick();
                // The check comes straight after the click while still on the event thread, so the
                // windowClosing event must reach the listener during doClick and not later through
                // the event queue.
                assertTrue(closing.get());
            }
            finally
            {
                // Disposing in finally releases the peer made by addNotify even when an assertion
                // fails.
                frame.dispose();
            }
        });
    }

    /**
     * Returns the first direct child of the given type, or null; nested containers are not
     * searched.
     */
    private static <T> T Find(Container parent, Class<T> type)
    {
        for (Component c : parent.getComponents())
            if (type.isInstance(c))
                return type.cast(c);
        return null;
    }
}
