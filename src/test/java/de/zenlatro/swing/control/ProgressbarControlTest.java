/*
 * Sends progress from a separate thread through the handler from GetProgressHandler, then checks
 * the bar and the "Status: %s" label on the event dispatch thread. The arrays pass the control and
 * the handler from the event-thread setup to the worker thread.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static de.zenlatro.swing.control.ControlTestSupport.WaitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.helper.IProgressHandler;

@Timeout(20)
public class ProgressbarControlTest
{
    @Test
    void HandlerFromATaskMovesBarAndMessage() throws Exception
    {
        JProgressBar bar = new JProgressBar();
        JLabel label = new JLabel("Status: %s");
        ProgressbarControl[] control = new ProgressbarControl[1];
        IProgressHandler[] handler = new IProgressHandler[1];
        OnEdt(() ->
        {
            control[0] = new ProgressbarControl(bar, label);
            control[0].SetShowOnlyWhenProgress(true);
            control[0].SetIntermediate(true);
            handler[0] = control[0].GetProgressHandler();
        });
        // SendProgress("Kopiere", 200, 150) should set the maximum to 200 and the value to 150,
        // and fill the label template with "Kopiere".
        Thread task = new Thread(() -> handler[0].SendProgress("Kopiere", 200, 150));
        task.start();
        task.join();
        // The update from the worker arrives later, so the test polls until the bar shows 150.
        assertTrue(WaitFor(() -> bar.getValue() == 150));
        OnEdt(() ->
        {
            assertEquals(200, bar.getMaximum());
            // SetIntermediate was turned on, yet after a real value the bar is expected not to be
            // indeterminate.
            assertFalse(bar.isIndeterminate());
            assertEquals("Status: Kopiere", label.getText());
            control[0].StoppProgress();
            // After StoppProgress the bar is hidden and the label template is filled with an empty
            // message.
            assertFalse(bar.isVisible());
            assertEquals("Status: ", label.getText());
        });
    }
}
