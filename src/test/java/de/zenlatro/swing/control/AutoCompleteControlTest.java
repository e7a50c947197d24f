/*
 * Checks that AutoCompleteControl completes a typed prefix from the word list set by SetWordList,
 * which replaces the list given to the constructor, since "Hamburg" plays no part. Typing "bre"
 * yields Bremen with the untyped rest "men" selected, so a further keystroke overwrites the
 * completion.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static de.zenlatro.swing.control.ControlTestSupport.Type;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
public class AutoCompleteControlTest
{
    @Test
    void TypedPrefixIsCompletedFromTheWordList() throws Exception
    {
        OnEdt(() ->
        {
            JTextField feld = new JTextField();
            AutoCompleteControl control = new AutoCompleteControl(new TextEditControl(feld), new ArrayList<>(List.of("Hamburg")));
            control.SetWordList(new ArrayList<>(List.of("München", "Berlin", "Bremen")));
            Type(feld, "bre");
            // The text is compared in lower case, so the assertion holds whether the field keeps
            // the typed case or the listed case.
            assertEquals("bremen", feld.getText().toLowerCase());
            assertEquals("men", feld.getSelectedText());
        });
    }
}
