/*
 * Drives TextListControl and XListControl on real JList instances and records every slot call as a
 * string in m_signale. A single list assertion can then check both which signals arrived and their
 * order. Each test runs wholly on the event dispatch thread through invokeAndWait. Tests that need
 * positions or painting wrap the list with Zeige, show it with Anzeigen, and dispose the frame in
 * finally. The painting checks draw the viewport into an image with Bild and use Einfarbig to test
 * whether the rows below a given y are one plain colour.
 */
package de.zenlatro.swing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(30)
public class ListControlTest
{
    /**
     * Holds the slot calls in the order they arrive, with the argument added to each call's name.
     */
    final List<String> m_signale = new ArrayList<>();

    /**
     * The slots are passed to the Connect methods by name and parameter type, so they must stay
     * public and keep these names.
     */
    public void OnSelect(Object o) { m_signale.add("select " + o); }
    public void OnClick(Object o) { m_signale.add("click " + o); }
    public void OnDoppel(Object o) { m_signale.add("doppel " + o); }
    public void OnEnter(Object o) { m_signale.add("enter " + o); }
    public void OnKontext(Object o) { m_signale.add("kontext " + o); }
    public void OnUpDown() { m_signale.add("updown"); }

    /**
     * Wrapping the list in a JScrollPane makes list.getParent() the JViewport that Bild paints.
     */
    private static JFrame Zeige(JList<?> list)
    {
        JFrame frame = new JFrame();
        frame.add(new JScrollPane(list));
        return frame;
    }

    /**
     * The frame gets a size, is shown and is validated so the list has a layout before cell
     * positions and bounds are read.
     */
    private static void Anzeigen(JFrame frame)
    {
        frame.setSize(300, 300);
        frame.setVisible(true);
        frame.validate();
    }

    /**
     * The user selects, clicks, double-clicks, presses Enter and right-clicks in a text list and
     * moves the selected item with the up and down buttons.
     */
    @Test
    void AuswahlKlicksTastenUndVerschieben() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JList<String> list = new JList<>();
            JFrame frame = Zeige(list);
            JButton up = new JButton("hoch");
            JButton down = new JButton("runter");
            TextListControl control = new TextListControl(list);
            control.SetObjectList(List.of("Eins", "Zwei", "Drei"));
            control.SetTextColor("Zwei", Color.red);
            control.SetUpDownButton(up, down);
            control.ConnectSelectionChanged(this, "OnSelect", Object.class);
            control.ConnectClicked(this, "OnClick", Object.class);
            control.ConnectDoubleClicked(this, "OnDoppel");
            control.ConnectEnter(this, "OnEnter", Object.class);
            control.ConnectKontextMenuClicked(this, "OnKontext", Object.class);
            control.ConnectUpDownButton(this, "OnUpDown");
            Anzeigen(frame);
            try
            {
                // The point is moved 5 pixels into row 1 so that clicks land inside "Zwei" and not
                // on its edge.
                Point zwei = list.indexToLocation(1);
                zwei.translate(5, 5);
                // The third argument of Klick chooses a right click, as the later kontext signal
                // shows, and the fourth is the click count.
                TableControlTest.Klick(list, zwei, false, 1);
                TableControlTest.Klick(list, zwei, false, 2);
                // The key event is sent straight to the list, so the list needs no keyboard focus.
                list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
                TableControlTest.Klick(list, zwei, true, 1);
                // Exactly five entries are expected. Selecting "Zwei" again on the later clicks
                // must not add another select signal.
                assertEquals(List.of("select Zwei", "click Zwei", "doppel Zwei", "enter Zwei", "kontext Zwei"), m_signale);

                // The renderer is asked for row 1 directly, unselected, so the colour seen is the
                // one SetTextColor gave to "Zwei".
                Component zelle = list.getCellRenderer().getListCellRendererComponent(list, "Zwei", 1, false, false);
                assertEquals(Color.red, zelle.getForeground());

                // "Zwei" moves from index 1 to index 0 and the selection moves with it. At the
                // top, the up button is expected to be disabled.
                up.doClick();
                assertEquals(List.of("Zwei", "Eins", "Drei"), control.GetObjectList());
                assertEquals("Zwei", control.GetSelectedObject());
                assertFalse(up.isEnabled());
                // Two presses take "Zwei" from index 0 to 1 and then to 2. At the bottom, down is
                // disabled and up is enabled again.
                down.doClick();
                down.doClick();
                assertEquals(List.of("Eins", "Drei", "Zwei"), control.GetObjectList());
                assertFalse(down.isEnabled());
                assertTrue(up.isEnabled());
                // There are three button presses in all, so three updown signals.
                assertEquals(3, m_signale.stream().filter("updown"::equals).count());
            }
            finally
            {
                frame.dispose();
            }
        });
    }

    /**
     * Paints the viewport into an image of its own size. BufferedImage rejects a width or height
     * of zero, so the frame must be shown first.
     */
    private static BufferedImage Bild(JViewport viewport)
    {
        BufferedImage image = new BufferedImage(viewport.getWidth(), viewport.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        viewport.paint(g);
        g.dispose();
        return image;
    }

    /**
     * Takes the bottom-left pixel as the reference colour. It returns true only if every pixel
     * from row von_y to the bottom matches it, so with von_y 0 the whole image is checked.
     */
    private static boolean Einfarbig(BufferedImage image, int von_y)
    {
        int farbe = image.getRGB(0, image.getHeight() - 1);
        for (int y = von_y; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                if (image.getRGB(x, y) != farbe)
                    return false;
        return true;
    }

    /**
     * An empty function list shows its "Leer" text; filled, the function gives each row its text.
     */
    @Test
    void LeerTextUndTextFunktion() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JList<Integer> list = new JList<>();
            JFrame frame = Zeige(list);
            XListControl<Integer> control = new XListControl<>(list);
            control.SetTextValue(i -> "Nr. " + i);
            control.SetLeerText("Keine Einträge");
            Anzeigen(frame);
            try
            {
                JViewport viewport = (JViewport) list.getParent();
                control.SetObjectList(List.of());
                // With no entries the viewport is not one plain colour, so the empty-list text
                // "Keine Einträge" is painted.
                assertFalse(Einfarbig(Bild(viewport), 0));

                control.SetObjectList(List.of(7));
                JLabel zelle = (JLabel) list.getCellRenderer().getListCellRendererComponent(list, 7, 0, false, false);
                assertEquals("Nr. 7", zelle.getText());
                // Starting one pixel below the first cell, everything must be plain colour. This
                // shows the empty-list text is gone once the list has an entry.
                assertTrue(Einfarbig(Bild(viewport), list.getCellBounds(0, 0).height + 1));
            }
            finally
            {
                frame.dispose();
            }
        });
    }

    /** A new list without the selected item reports that nothing is selected any more. */
    @Test
    void NeueListeOhneAuswahlMeldetAbwahl() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JList<String> list = new JList<>();
            TextListControl control = new TextListControl(list);
            control.SetObjectList(List.of("Eins", "Zwei"));
            control.ConnectSelectionChanged(this, "OnSelect", Object.class);
            list.setSelectedIndex(1);
            control.SetObjectList(List.of("Eins", "Drei"));
            // The new list no longer holds "Zwei", so the selection is dropped and the slot gets
            // null.
            assertEquals(List.of("select Zwei", "select null"), m_signale);
        });
    }

    /** An enabled item keeps one colour, selected or not; a disabled one is drawn apart. */
    @Test
    void GesperrterEintragAndersAlsFreie() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JList<Integer> list = new JList<>();
            XListControl<Integer> control = new XListControl<>(list);
            control.SetObjectList(List.of(7, 8));
            // Only 8 is disabled. Item 7 is the reference for an enabled row.
            control.SetDisabledList(List.of(8));
            ListCellRenderer<? super Integer> renderer = list.getCellRenderer();
            Color frei = renderer.getListCellRendererComponent(list, 7, 0, false, false).getForeground();
            // The foreground of an enabled item must stay the same whether it is selected or not.
            assertEquals(frei, renderer.getListCellRendererComponent(list, 7, 0, true, false).getForeground());
            assertNotEquals(frei, renderer.getListCellRendererComponent(list, 8, 1, false, false).getForeground());
        });
    }
}
