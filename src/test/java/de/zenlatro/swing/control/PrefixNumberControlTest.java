/*
 * Checks PrefixNumberControl with the prefix 'R'. Its filter drops non-digits. Losing focus puts
 * the prefix in front of the number, and text set afterwards that the control does not accept
 * leaves the field as it was.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static de.zenlatro.swing.control.ControlTestSupport.Type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
public class PrefixNumberControlTest
{
    @Test
    void FilterBlocksBadInputAndFocusLossAddsThePrefix() throws Exception
    {
        OnEdt(() ->
        {
            JTextField feld = new JTextField();
            PrefixNumberControl control = new PrefixNumberControl('R', feld);
            Type(feld, "1x2");
            assertEquals("12", feld.getText());
            // "12" has no prefix yet, so it is not valid, but GetValidString already returns it
            // with the prefix: "R12".
            assertFalse(control.IsValid());
            assertEquals("R12", control.GetValidString());

            // Calling the focus listeners directly acts out a focus loss without a window or real
            // focus.
            for (FocusListener l : feld.getFocusListeners())
                l.focusLost(new FocusEvent(feld, FocusEvent.FOCUS_LOST));
            assertEquals("R12", feld.getText());
            assertTrue(control.IsValid());

            feld.setText("R0");
            // The field stays "R12", so "R0" was not accepted.
            assertEquals("R12", feld.getText());
        });
    }
}
