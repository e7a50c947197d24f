/*
 * Checks three message overlays by painting them into images and comparing pixels. All Swing work
 * goes through DialogDriver.OnEdt, which returns the lambda's result, while the test thread waits
 * with WaitUntil. Bild renders a component as it looks now, and Unterschied counts differing
 * pixels in a range of rows. The tests cover a table under progress and a hint page, text
 * placement in an offset panel, and a popup that follows its anchor and closes when its window
 * moves.
 */
package de.zenlatro.swing.components;

import static de.zenlatro.swing.widget.DialogDriver.Button;
import static de.zenlatro.swing.widget.DialogDriver.Click;
import static de.zenlatro.swing.widget.DialogDriver.OnEdt;
import static de.zenlatro.swing.widget.DialogDriver.WaitForWindow;
import static de.zenlatro.swing.widget.DialogDriver.WaitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JWindow;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.helper.IProgressHandler;
import de.zenlatro.swing.widget.DialogDriver;
import de.zenlatro.swing.widget.MessageHinweisPage;

/**
 * Messages and progress painted over a table, a panel and a window.
 */
@Timeout(60)
class MessageOverlayTest
{
    @BeforeAll
    static void Init()
    {
        // DialogDriver is set up once for all tests of the class.
        DialogDriver.Init();
    }

    @AfterEach
    void Aufraeumen() throws Exception
    {
        // Closing every window after each test keeps one test's frames and popups out of the next
        // test's window search.
        DialogDriver.CloseAll();
    }

    /**
     * Painting on the Swing thread returns an opaque RGB image at the component's current size; a
     * zero width or height would make BufferedImage fail.
     */
    private static BufferedImage Bild(JComponent component) throws Exception
    {
        return OnEdt(() -> {
            BufferedImage bild = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = bild.createGraphics();
            component.paint(g);
            g.dispose();
            return bild;
        });
    }

    /**
     * Pixels that differ between the two pictures inside the rows von..bis.
     */
    private static int Unterschied(BufferedImage a, BufferedImage b, int von, int bis)
    {
        // Both images must be at least as wide as a and contain rows von up to bis minus one;
        // identical pictures give 0.
        int anzahl = 0;
        for (int y = von; y < bis; y++)
            for (int x = 0; x < a.getWidth(); x++)
                if (a.getRGB(x, y) != b.getRGB(x, y))
                    anzahl++;
        return anzahl;
    }

    /**
     * Progress sent from a worker thread covers the table; the hint page that follows gives the
     * table back when its button is pressed.
     */
    @Test
    void FortschrittUndHinweisUeberDerTabelle() throws Exception
    {
        JTable tabelle = OnEdt(() -> new JTable(new Object[][] { { "Akte 1", "Huber" } }, new Object[] { "Akte", "Name" }));
        // The table is placed in a MessageViewport, which replaces the scroll pane's standard
        // viewport, so overlays paint over the table.
        MessageViewport viewport = OnEdt(MessageViewport::new);
        JFrame frame = OnEdt(() -> {
            JScrollPane scroll = new JScrollPane(tabelle);
            viewport.setView(tabelle);
            scroll.setViewport(viewport);
            JFrame f = new JFrame("Akten");
            f.add(scroll);
            f.setSize(400, 300);
            f.setVisible(true);
            return f;
        });
        // The frame must be showing before the blank picture is taken, because until then the
        // viewport has no size.
        WaitUntil(frame::isShowing);
        // The picture of the bare table is the reference both for the progress overlay and for the
        // state after the hint is closed.
        BufferedImage leer = Bild(viewport);

        IProgressHandler handler = viewport.GetProgressEmitter();
        // Progress is sent from a separate thread and joined, so SendProgress is called off the
        // Swing thread, as a worker would call it.
        Thread arbeit = new Thread(() -> handler.SendProgress("Lade Akten ...", 10, 5));
        arbeit.start();
        arbeit.join();
        // An empty task on the Swing thread returns only after everything queued there before it
        // has run, including anything SendProgress posted.
        OnEdt(() -> null);
        // More than 1000 changed pixels across the viewport height means the progress covers a
        // large area, not just a line of text.
        assertTrue(Unterschied(leer, Bild(viewport), 0, viewport.getHeight()) > 1000);

        OnEdt(() -> {
            // The hint page replaces the table as the viewport's view until its "Weiter" button is
            // pressed.
            viewport.SetWeiterHinweis("Fertig geladen", "Weiter");
            return null;
        });
        assertInstanceOf(MessageHinweisPage.class, viewport.getView());
        Click(Button(viewport, "Weiter"));
        // The table may come back as the view some time after the click, so the test waits for it.
        WaitUntil(() -> viewport.getView() == tabelle);
        // Zero differing pixels means nothing of the overlay is left once the table is back.
        assertEquals(0, Unterschied(leer, Bild(viewport), 0, viewport.getHeight()));
    }

    /**
     * The progress text lies inside the panel also when the panel is not at its parent's corner.
     */
    @Test
    void FortschrittstextLiegtImPanel() throws Exception
    {
        MessagePanel panel = OnEdt(MessagePanel::new);
        OnEdt(() -> {
            // A parent with null layout keeps the bounds set below, with the panel at x 700 in a
            // parent 1000 pixels wide.
            JPanel eltern = new JPanel(null);
            eltern.setSize(1000, 300);
            eltern.add(panel);
            panel.setBounds(700, 0, 300, 300);
            panel.SetProgressMessageColor(Color.RED);
            // Progress with empty text draws the overlay without text, giving a reference that
            // differs from the second picture only by the text.
            panel.GetProgressEmitter().SendProgress("", 10, 5);
            return null;
        });
        BufferedImage ohne_text = Bild(panel);
        OnEdt(() -> {
            panel.GetProgressEmitter().SendProgress("Lade Termine ...", 10, 5);
            return null;
        });
        BufferedImage mit_text = Bild(panel);
        // More than 50 differing pixels within the panel's 300 rows show the text was drawn inside
        // the panel, which a position shifted by the parent offset of 700 could not give.
        assertTrue(Unterschied(ohne_text, mit_text, 0, 300) > 50);
    }

    /**
     * The popup opens at its offset from the anchor component and closes when the window moves.
     */
    @Test
    void PopupHaengtAnDerKomponente() throws Exception
    {
        JLabel anker = OnEdt(() -> new JLabel("Lupe"));
        JFrame frame = OnEdt(() -> {
            JFrame f = new JFrame("Popup");
            f.add(anker);
            f.setBounds(100, 100, 400, 300);
            f.setVisible(true);
            return f;
        });
        WaitUntil(frame::isShowing);
        // The pause gives the frame time to reach its screen position before the anchor's location
        // is read.
        Thread.sleep(300);
        AtomicBoolean geschlossen = new AtomicBoolean();
        // SetLocation gives the offset from the anchor, 10 right and 20 down, and ConnectClose
        // records that the popup closed.
        OnEdt(() -> new MessagePopup(anker, new JLabel("Hinweis")).SetLocation(10, 20)
                .ConnectClose(() -> geschlossen.set(true)).Show());
        JWindow popup = WaitForWindow(JWindow.class);
        Point anker_pos = OnEdt(anker::getLocationOnScreen);
        // With the anchor at screen position x,y, the popup must sit at x+10, y+20.
        assertEquals(new Point(anker_pos.x + 10, anker_pos.y + 20), OnEdt(popup::getLocation));

        OnEdt(() -> {
            // Moving the frame from 100,100 to 150,150 must close the popup: the close callback
            // runs and the window is hidden.
            frame.setLocation(150, 150);
            return null;
        });
        WaitUntil(() -> geschlossen.get() && !popup.isVisible());
    }
}
