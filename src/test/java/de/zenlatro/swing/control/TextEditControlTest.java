/*
 * Checks TextEditControl on text fields. A typed word yields one delayed edit signal and reaches
 * every debounce consumer, and Enter and Esc each get their own signal. Setting text in code
 * clears the modified flag, the clear button of a JInfoTextField counts as an edit, and
 * autocomplete fills in and selects the rest of a matching word. Field work runs inside OnEdt, and
 * asynchronous results are awaited with WaitFor outside it.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.Click;
import static de.zenlatro.swing.control.ControlTestSupport.Key;
import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static de.zenlatro.swing.control.ControlTestSupport.Type;
import static de.zenlatro.swing.control.ControlTestSupport.WaitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.components.JInfoTextField;

@Timeout(20)
public class TextEditControlTest
{
    public int m_edited = 0;
    public final List<String> m_calls = new ArrayList<>();

    public void OnEdited()
    {
        m_edited++;
    }

    @Test
    void TypingEmitsOneDelayedEditAndKeysAreSignalled() throws Exception
    {
        JInfoTextField feld = new JInfoTextField();
        List<String> debounced = new ArrayList<>();
        // The array lets the control built in the first OnEdt block be used in the second.
        TextEditControl[] c = new TextEditControl[1];
        OnEdt(() ->
        {
            // The field needs a size so the clear button has a place near the right edge to be
            // clicked.
            feld.setSize(200, 24);
            feld.setDeleteButton(true);
            TextEditControl control = c[0] = new TextEditControl(feld);
            control.ConnectTextEdited(this, "OnEdited()", 100, 100);
            // The Enter handler reads the text when the key arrives, so the recorded entry is
            // "enter Meier".
            control.ConnectEnter(() -> m_calls.add("enter " + control.GetText()));
            control.ConnectEsc(() -> m_calls.add("esc"));
            control.ConnectDebounce(text -> debounced.add(text), 50);

            Type(feld, "Meier");
            assertTrue(control.IsModified());
            Key(feld, KeyEvent.VK_ENTER, '\n');
            Key(feld, KeyEvent.VK_ESCAPE, (char) 27);
        });
        assertTrue(WaitFor(() -> m_edited == 1 && debounced.equals(List.of("Meier"))));
        // The extra wait shows that the five typed keys gave one edit signal, not one per key.
        Thread.sleep(300);
        OnEdt(() ->
        {
            assertEquals(1, m_edited);
            c[0].SetText("Schulze");
            // Text set in code does not count as a modification.
            assertFalse(c[0].IsModified());
            assertEquals(List.of("enter Meier", "esc"), m_calls);

            // the clear button empties the field and counts as an edit
            Click(feld, feld.getWidth() - 12, feld.getHeight() / 2, MouseEvent.BUTTON1);
        });
        assertTrue(WaitFor(() -> feld.getText().isEmpty() && m_edited == 2));
    }

    @Test
    void EveryDebounceConsumerGetsTheTypedText() throws Exception
    {
        JTextField feld = new JTextField();
        List<String> erster = new ArrayList<>();
        List<String> zweiter = new ArrayList<>();
        OnEdt(() ->
        {
            TextEditControl control = new TextEditControl(feld);
            control.ConnectDebounce(text -> erster.add(text), 50);
            control.ConnectDebounce(text -> zweiter.add(text), 50);
            Type(feld, "Meier");
        });
        assertTrue(WaitFor(() -> erster.equals(List.of("Meier")) && zweiter.equals(List.of("Meier"))));
    }

    @Test
    void AutocompleteCompletesTheTypedWord() throws Exception
    {
        JTextField feld = new JTextField();
        OnEdt(() ->
        {
            TextEditControl control = new TextEditControl(feld);
            control.SetAutocomplete(List.of("Rechnung", "Mahnung"));
            control.AddAutocomplete("Reisekosten");
            Type(feld, "rei");
        });
        // "rei" matches "Reisekosten" regardless of case, so the rest of the word is appended; the
        // check ignores case too.
        assertTrue(WaitFor(() -> "reisekosten".equalsIgnoreCase(feld.getText())));
        OnEdt(() ->
        {
            assertEquals("sekosten", feld.getSelectedText());
            // The appended "sekosten" is selected, so the next typed key replaces it, leaving
            // "reix".
            Type(feld, "x");
            assertEquals("reix", feld.getText());
        });
    }
}
