/*
 * Checks that RadioButtonControl keeps exactly one of its buttons selected and reports each click
 * through the OnRadio slot, connected by name. AllowEmptyButton is expected to let a click on the
 * selected button leave nothing selected.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
public class RadioButtonControlTest
{
    public int m_changed = 0;

    public void OnRadio()
    {
        m_changed++;
    }

    @Test
    void ClickSelectsOneAndClearsTheOthers() throws Exception
    {
        OnEdt(() ->
        {
            JRadioButton hoch = new JRadioButton("Hoch");
            JRadioButton quer = new JRadioButton("Quer");
            RadioButtonControl control = new RadioButtonControl(hoch, quer);
            control.ConnectRadioChanged(this, "OnRadio()");
            // Right after construction the first button passed in is the selected one.
            assertSame(hoch, control.GetSelectedRadio());

            quer.doClick();
            assertSame(quer, control.GetSelectedRadio());
            assertTrue(control.IsClicked());
            assertFalse(hoch.isSelected());
            // A second click on the already selected "Quer" keeps it selected, yet still counts,
            // making 2 change signals.
            quer.doClick();
            assertSame(quer, control.GetSelectedRadio());
            assertEquals(2, m_changed);

            control.AllowEmptyButton();
            quer.doClick();
            // After AllowEmptyButton, a click on the selected button clears the selection, so
            // GetSelectedRadio returns null.
            assertNull(control.GetSelectedRadio());
        });
    }
}
