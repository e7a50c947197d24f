/*
 * Tests CheckBoxControl and TriCheckBoxControl. A user click toggles the box, marks the control as
 * modified, sets the true or false label and signals the slot, while SetChecked updates the box
 * without any of that. Both SetWahrFalschText and SetChecked return the control, so connect calls
 * can be chained after them. A box in the tri-state leaves it once it gets a definite value.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.components.JTriCheckBox;

@Timeout(20)
public class CheckBoxControlTest
{
    public int m_changed = 0;

    public void OnChecked()
    {
        m_changed++;
    }

    @Test
    void ClickTogglesAndSignalsWhileSetIsSilent() throws Exception
    {
        OnEdt(() ->
        {
            JCheckBox box = new JCheckBox();
            CheckBoxControl control = new CheckBoxControl(box).SetWahrFalschText("Ja", "Nein");
            control.ConnectChecked(this, "OnChecked");

            box.doClick();
            assertTrue(control.IsChecked());
            assertTrue(control.IsModified());
            assertEquals("Ja", box.getText());
            assertEquals(1, m_changed);

            // The label switches to "Nein", but the modified flag is reset and m_changed stays at
            // 1, so a set from code doesn't count as a user change.
            control.SetChecked(false);
            assertEquals("Nein", box.getText());
            assertFalse(control.IsModified());
            assertEquals(1, m_changed);
        });
        // off the event thread the copy of the last click/set is read
        JCheckBox box = new JCheckBox();
        CheckBoxControl control = new CheckBoxControl(box);
        // The click runs on the event thread, and IsChecked is then called from the test thread.
        OnEdt(() -> box.doClick());
        assertTrue(control.IsChecked());
    }

    @Test
    void TriStateEndsWithADefiniteValue() throws Exception
    {
        OnEdt(() ->
        {
            JTriCheckBox box = new JTriCheckBox();
            TriCheckBoxControl control = new TriCheckBoxControl(box);
            control.SetTriState();
            assertTrue(control.IsTriState());
            // In the tri-state the control reports unchecked.
            assertFalse(control.IsChecked());

            control.SetChecked(true);
            assertFalse(control.IsTriState());
            assertTrue(control.IsChecked());
        });
    }

    @Test
    void TriStateSetCheckedChainsOn() throws Exception
    {
        OnEdt(() ->
        {
            JTriCheckBox box = new JTriCheckBox();
            new TriCheckBoxControl(box).SetChecked(false).ConnectChecked(this, "OnChecked");

            // The click signals only once, so creating the control and calling SetChecked(false)
            // before the connection didn't count.
            box.doClick();
            assertEquals(1, m_changed);
        });
    }
}
