/*
 * Checks that LupeControl opens a filter popup when its SVG button is clicked. The test expects
 * typing into the popup's edit field to update the control's filter later, signalled through a
 * single filter-changed callback. One-element arrays let the event-thread lambdas and the test
 * thread share the control and the counter.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static de.zenlatro.swing.control.ControlTestSupport.Type;
import static de.zenlatro.swing.control.ControlTestSupport.WaitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.components.ZenlatroSVGButton;

@Timeout(20)
public class LupeControlTest
{
    @Test
    void TypedFilterIsDebouncedIntoTheControl() throws Exception
    {
        JFrame frame = new JFrame();
        int[] changed = new int[1];
        LupeControl[] control = new LupeControl[1];
        try
        {
            OnEdt(() ->
            {
                ZenlatroSVGButton button = new ZenlatroSVGButton();
                frame.add(button);
                frame.setSize(200, 100);
                frame.setVisible(true);
                // The second constructor argument goes to the control, and ConnectFilterChanged
                // returns the control itself, so the two calls can be chained.
                control[0] = new LupeControl(button, 50).ConnectFilterChanged(() -> changed[0]++);
                button.doClick();
                Type(control[0].m_filter_popup.fm_FilterEdit, "Meier");
            });
            // The wait runs on the test thread, leaving the event dispatch thread free to carry
            // out the delayed update.
            assertTrue(WaitFor(() -> "Meier".equals(control[0].GetFilter())));
            OnEdt(() ->
            {
                // Five keystrokes produce one change signal, not five.
                assertEquals(1, changed[0]);
                assertTrue(control[0].HasFilter());
                assertTrue(control[0].GetComponent().getToolTipText().contains("Meier"));
                control[0].ClearFilter();
                assertFalse(control[0].HasFilter());
            });
        }
        finally
        {
            // The popup is closed through the static PopHelperBase, so it does not stay open into
            // later tests once the frame is gone.
            OnEdt(() -> PopHelperBaseClose());
            OnEdt(frame::dispose);
        }
    }

    private static void PopHelperBaseClose()
    {
        de.zenlatro.helper.PopHelperBase.ClosePopup();
    }
}
