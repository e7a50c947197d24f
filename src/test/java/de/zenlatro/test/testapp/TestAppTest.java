/*
 * Starts the demo programs' main methods and checks the first page they show. Starten redirects
 * System.out into a buffer, runs main on a new thread, and polls the window list on the event
 * thread every 50 ms until a showing SwingMyFrame holds a page of the wanted class. It then checks
 * the look and feel, runs the page check, presses the frame's Close button, joins the main thread
 * and returns the captured output. Finden walks a component tree depth first, and Named takes the
 * first component with a given name from it.
 */
package de.zenlatro.test.testapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.helper.DelayingPopupFactory;
import de.zenlatro.richclient.ZenlatroLookAndFeelFlat;
import de.zenlatro.swing.components.ZenlatroSVGButton;
import de.zenlatro.swing.widget.base.SwingMyFrame;

class TestAppTest
{
    @AfterAll
    static void PopupFactoryZuruecksetzen() throws Exception
    {
        // Runs on the event thread and waits for it to finish, so the popup factory is reset
        // before the class ends.
        SwingUtilities.invokeAndWait(() -> DelayingPopupFactory.uninstall());
    }

    /**
     * Runs the main on its own thread, waits for its visible frame holding a page of the given
     * class, hands the page to check, presses the title bar's close button and returns what the
     * main printed.
     */
    private static String Starten(Start main, Class<?> seite, PageCheck check) throws Exception
    {
        // The old System.out is kept so the finally block can put it back even when a check or the
        // join fails.
        PrintStream out = System.out;
        ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
        // Autoflush is on so each println reaches the buffer at once; the buffer is read only
        // after the main thread has been joined.
        System.setOut(new PrintStream(ausgabe, true));
        try
        {
            Thread thread = new Thread(() ->
            {
                try
                {
                    main.Run();
                }
                catch (Exception e)
                {
                    // Wrapping the checked exception lets the lambda throw it. It ends only this
                    // thread: the loop then stops because the thread is dead, and the test fails
                    // with "no window" unless a frame was already handled.
                    throw new IllegalStateException(e);
                }
            });
            thread.start();
            // A one-element array is used because the lambda run on the event thread cannot assign
            // a local variable.
            boolean[] geschlossen = { false };
            // Polling stops when a frame has been handled or when main ended without one.
            while (!geschlossen[0] && thread.isAlive())
            {
                Thread.sleep(50);
                SwingUtilities.invokeAndWait(() ->
                {
                    for (Window window : Window.getWindows())
                    {
                        List<Component> seiten = Finden(window, c -> seite.isInstance(c));
                        // A frame counts only when it is showing and holds the page; other windows
                        // give an empty list and are skipped.
                        if (window instanceof SwingMyFrame frame && frame.isShowing() && !seiten.isEmpty())
                        {
                            // This is set before the checks, so the frame counts as handled even
                            // if a check throws.
                            geschlossen[0] = true;
                            // The finally presses the button whose accessible name is Close even
                            // when a check fails, so main can end and the join below returns;
                            // get(0) throws if the frame has no such button.
                            try
                            {
                                assertInstanceOf(ZenlatroLookAndFeelFlat.class, UIManager.getLookAndFeel());
                                check.Check((JComponent) seiten.get(0));
                            }
                            finally
                            {
                                ((AbstractButton) Finden(frame, c -> c instanceof AbstractButton b
                                        && "Close".equals(b.getAccessibleContext().getAccessibleName())).get(0)).doClick();
                            }
                        }
                    }
                });
            }
            // Waits for main to return after the close, so everything it printed is in the buffer.
            thread.join();
            assertTrue(geschlossen[0], "no window");
        }
        finally
        {
            System.setOut(out);
        }
        return ausgabe.toString();
    }

    interface Start
    {
        void Run() throws Exception;
    }

    interface PageCheck
    {
        void Check(JComponent seite);
    }

    /**
     * Searches depth first, testing a parent before its children, and returns every match,
     * including the start component itself.
     */
    private static List<Component> Finden(Component component, java.util.function.Predicate<Component> passt)
    {
        List<Component> gefunden = new ArrayList<>();
        if (passt.test(component))
            gefunden.add(component);
        if (component instanceof Container container)
            for (Component kind : container.getComponents())
                gefunden.addAll(Finden(kind, passt));
        return gefunden;
    }

    private static Component Named(JComponent seite, String name)
    {
        // Throws IndexOutOfBoundsException when no component has the name, which fails the page
        // check.
        return Finden(seite, c -> name.equals(c.getName())).get(0);
    }

    /**
     * The README start: TestApp without argument opens TestLabelCombo in the flat look with its
     * labels and combos laid out in two columns; closing prints "exit" and the local
     * configuration file is in the configuration folder.
     */
    @Test
    @Timeout(40)
    void TestAppOeffnetTestLabelCombo() throws Exception
    {
        // The file is deleted first, so the exists check at the end proves that this run wrote it;
        // the result of delete is ignored.
        File config = new File(LocalConfig.GetConfigDir(), LocalConfig.CONFIG_FILE);
        config.delete();

        String ausgabe = Starten(() -> TestApp.main(new String[0]), TestLabelCombo.class, seite ->
        {
            JLabel klein = (JLabel) Named(seite, "test");
            JLabel gross = (JLabel) Named(seite, "label3");
            JComboBox<?> combo = (JComboBox<?>) Named(seite, "comboBox2");
            assertEquals("Ein kleiner Test", klein.getText());
            assertEquals(3, combo.getItemCount());
            // A width above zero shows that layout has run, not only that the components exist.
            assertTrue(klein.isShowing() && klein.getWidth() > 0 && combo.getWidth() > 0);
            // For example, if test is at x 10 with width 100, then label3 must start at an x above
            // 110.
            assertTrue(gross.getX() > klein.getX() + klein.getWidth(), "label3 lies in the right column");
        });
        // The output is passed as the assertion message, so a failure shows what main printed.
        assertTrue(ausgabe.contains("exit"), ausgabe);
        assertTrue(config.exists());
    }

    /**
     * TestIcons.main shows the icon overview: two tabs, each a grid of SVG buttons.
     */
    @Test
    @Timeout(40)
    void TestIconsZeigtBeideRegisterkarten() throws Exception
    {
        String ausgabe = Starten(() -> TestIcons.main(new String[0]), TestIcons.class, seite ->
        {
            JTabbedPane tabs = (JTabbedPane) Finden(seite, c -> c instanceof JTabbedPane).get(0);
            assertEquals(2, tabs.getTabCount());
            assertEquals("Doc", tabs.getTitleAt(0));
            assertEquals("Gericht", tabs.getTitleAt(1));
            // Each of the two tabs must hold 31 SVG buttons, counted through the tab's whole
            // component tree.
            for (int i = 0; i < 2; i++)
                assertEquals(31, Finden(tabs.getComponentAt(i), c -> c instanceof ZenlatroSVGButton).size());
        });
        assertTrue(ausgabe.contains("exit"), ausgabe);
    }
}
