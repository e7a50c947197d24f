/*
 * Checks that NumberEditControl drops non-digits as they are typed. The test expects a value
 * outside SetRange to be clamped later, and an empty or blank entry to go back to the last valid
 * number. WaitFor runs on the test thread because these corrections come after typing.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static de.zenlatro.swing.control.ControlTestSupport.Type;
import static de.zenlatro.swing.control.ControlTestSupport.WaitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
public class NumberEditControlTest
{
    @Test
    void TypedNumberIsClampedAndEmptyInputReverts() throws Exception
    {
        JTextField feld = new JTextField();
        NumberEditControl[] control = new NumberEditControl[1];
        OnEdt(() ->
        {
            control[0] = new NumberEditControl(feld);
            control[0].SetRange(1, 100);
            feld.setText("");
            Type(feld, "4x2");
            // The "x" in "4x2" is filtered out, leaving "42".
            assertEquals("42", feld.getText());
        });
        assertTrue(WaitFor(() -> control[0].GetValue() == 42));
        // Appending 7 makes "427", which is above the maximum of 100. The field is expected to
        // change to "100".
        OnEdt(() -> Type(feld, "7"));
        assertTrue(WaitFor(() -> "100".equals(feld.getText())));
        OnEdt(() ->
        {
            feld.setText("");
            // A single space after clearing is not a number, so the field goes back to the last
            // valid "100".
            Type(feld, " ");
        });
        assertTrue(WaitFor(() -> "100".equals(feld.getText())));
    }
}
