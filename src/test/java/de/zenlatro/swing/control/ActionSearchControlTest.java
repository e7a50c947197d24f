/*
 * Tests ActionSearchControl on a text field inside a frame. Three actions are bound by name to
 * OnAkteNeu, which counts runs in m_runs, and a help action is added after them. Typing filters
 * the actions into a popup list, which Texte reads back. Enter on a selected entry runs that
 * action, clears the field and hides the popup. After every test, Close hides the shared
 * SimplePopup and disposes the frame on the event thread, so no popup carries over into the next
 * test.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.Key;
import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static de.zenlatro.swing.control.ControlTestSupport.Type;
import static de.zenlatro.swing.control.ControlTestSupport.WaitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.util.SimplePopup;

@Timeout(20)
public class ActionSearchControlTest
{
    public int m_runs = 0;
    private JFrame m_frame;

    public void OnAkteNeu()
    {
        m_runs++;
    }

    @AfterEach
    void Close() throws Exception
    {
        OnEdt(() ->
        {
            SimplePopup.HidePopup();
            if (m_frame != null)
                m_frame.dispose();
        });
    }

    /**
     * Reads the control's list as display strings and writes separators as "---", so a whole list
     * can be compared in one assertEquals.
     */
    private static List<String> Texte(ActionSearchControl control)
    {
        List<String> texte = new ArrayList<>();
        for (Object o : control.m_action_list_control.GetObjectList())
        {
            SwingMyAction action = (SwingMyAction) o;
            texte.add(action.IsSeparator() ? "---" : action.GetText());
        }
        return texte;
    }

    @Test
    void TypingShowsMatchingActionsAndEnterRunsOne() throws Exception
    {
        JTextField feld = new JTextField(20);
        // A one-element array lets the lambda on the event thread store the control, and lets the
        // later lambda read it.
        ActionSearchControl[] control = new ActionSearchControl[1];
        SwingMyAction neu = new SwingMyAction("Neue Akte anlegen", "", this, "OnAkteNeu");
        SwingMyAction suchen = new SwingMyAction("Akte suchen", "", this, "OnAkteNeu");
        SwingMyAction drucken = new SwingMyAction("Drucken", "", this, "OnAkteNeu");
        OnEdt(() ->
        {
            m_frame = new JFrame();
            m_frame.add(feld);
            m_frame.pack();
            m_frame.setVisible(true);
            control[0] = new ActionSearchControl(feld);
            control[0].AddActionList(List.of(neu, suchen, drucken));
            control[0].AddAction(new HelpAction("Hilfe zur Akte", "", "Akte.neu"));
            Type(feld, "akte");
        });
        // The popup appears only after the typing call has returned, so the test polls for it for
        // up to 3 s.
        assertTrue(WaitFor(() -> SimplePopup.IsPopup()));
        OnEdt(() ->
        {
            // The expected order puts the two matching actions first, then a separator, then the
            // help action. The third action, "Drucken", is missing because it doesn't contain
            // "akte".
            assertEquals(List.of("Akte suchen", "Neue Akte anlegen", "---", "Hilfe zur Akte"), Texte(control[0]));

            // the second hit is run with Enter in the list
            control[0].m_actionList.setSelectedIndex(1);
            // The listeners are called directly with a synthetic KEY_PRESSED, so the list needs no
            // keyboard focus.
            for (java.awt.event.KeyListener l : control[0].m_actionList.getKeyListeners())
                l.keyPressed(new KeyEvent(control[0].m_actionList, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            assertEquals(1, m_runs);
            assertEquals("", feld.getText());
            assertFalse(SimplePopup.IsPopup());

            // removing one action leaves the others and the separator
            control[0].RemoveAction(suchen);
            Type(feld, "e");
            control[0].OnTextChanged();
            // "e" occurs in every remaining text. "Akte suchen" is gone, while the separator and
            // the help entry still follow the regular actions.
            assertEquals(List.of("Drucken", "Neue Akte anlegen", "---", "Hilfe zur Akte"), Texte(control[0]));
        });
    }
}
