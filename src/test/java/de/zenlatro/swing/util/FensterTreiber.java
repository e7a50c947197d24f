/*
 * Drives Swing windows from the test thread, the way a user would. Warte polls every window on the
 * event thread for the first showing, enabled component that matches. Druecke, Antworte and
 * Passwort build on it to press named buttons, read message text and type the password. Log polls
 * the text area of one window until a given text appears. Every Swing access goes through
 * SwingUtilities.invokeAndWait, so none of these methods may be called on the event thread itself,
 * where invokeAndWait throws.
 */
package de.zenlatro.swing.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import de.zenlatro.swing.widget.DialogDriver;

/**
 * Acts as the user on the dialogs of the outside-program jobs: waits for a showing, enabled
 * component, types the sudo password, presses buttons and reads the log.
 */
public class FensterTreiber
{
    /**
     * Waits up to 20 s for a showing and enabled component of the class in any window that passes
     * the check.
     */
    public static <T extends Component> T Warte(Class<T> klasse, Predicate<T> passt) throws Exception
    {
        // 400 tries of 50 ms each give the 20 s limit.
        for (int i = 0; i < 400; i++)
        {
            // A one-element array holds the result, because the lambda cannot assign a local
            // variable.
            Object[] gefunden = { null };
            SwingUtilities.invokeAndWait(() ->
            {
                for (Window window : Window.getWindows())
                {
                    // Stops at the first window that has a match. Windows are searched in the
                    // order Window.getWindows returns them.
                    if (gefunden[0] == null && window.isShowing())
                        gefunden[0] = Suche(window, klasse, passt);
                }
            });
            if (gefunden[0] != null)
                return klasse.cast(gefunden[0]);
            Thread.sleep(50);
        }
        throw new AssertionError("nicht erschienen: " + klasse.getSimpleName());
    }

    private static <T extends Component> Component Suche(Component component, Class<T> klasse, Predicate<T> passt)
    {
        // Checks the component itself first, then its children depth first. A disabled or hidden
        // match is passed over, but its children are still searched.
        if (klasse.isInstance(component) && component.isShowing() && component.isEnabled() && passt.test(klasse.cast(component)))
            return component;
        if (component instanceof Container container)
        {
            for (Component kind : container.getComponents())
            {
                Component gefunden = Suche(kind, klasse, passt);
                if (gefunden != null)
                    return gefunden;
            }
        }
        return null;
    }

    /**
     * Presses the showing button with the given component name ("Button1", "OkButton").
     */
    public static void Druecke(String name) throws Exception
    {
        AbstractButton knopf = Warte(AbstractButton.class, b -> name.equals(b.getName()));
        SwingUtilities.invokeAndWait(knopf::doClick);
    }

    /**
     * Reads the text of the showing message dialog and presses its button with the given name.
     */
    public static String Antworte(String name) throws Exception
    {
        // The message dialog keeps its text in a JEditorPane named "ContentLabel". The text is
        // read before the button is pressed, while the dialog still exists.
        JEditorPane text = Warte(JEditorPane.class, t -> "ContentLabel".equals(t.getName()));
        String[] inhalt = { null };
        SwingUtilities.invokeAndWait(() ->
        {
            try
            {
                // Reading from the document gives the plain characters. getText on a JEditorPane
                // would return markup for HTML content.
                inhalt[0] = text.getDocument().getText(0, text.getDocument().getLength());
            }
            catch (Exception fehler)
            {
                throw new IllegalStateException(fehler);
            }
        });
        Druecke(name);
        return inhalt[0];
    }

    /**
     * Types the password into the password dialog and presses "Eingeben".
     */
    public static void Passwort(String passwort) throws Exception
    {
        JPasswordField feld = Warte(JPasswordField.class, f -> "BezeichnungEdit".equals(f.getName()));
        DialogDriver.Type(feld, passwort);
        Druecke("OkButton");
    }

    /**
     * Waits until the log area of the window shows the end text and returns the whole log.
     */
    public static String Log(Window dialog, String ende) throws Exception
    {
        // There is no time limit here, so a log that never reaches the end text runs until the
        // test's own timeout. A window without a text area counts as an empty log, and the loop
        // goes on.
        String[] text = { "" };
        while (!text[0].contains(ende))
        {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() ->
            {
                JTextArea log = (JTextArea) Suche(dialog, JTextArea.class, t -> true);
                text[0] = log == null ? "" : log.getText();
            });
        }
        return text[0];
    }
}
