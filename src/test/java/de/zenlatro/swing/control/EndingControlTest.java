/*
 * Checks EndingControl's quiet-time behaviour: a burst of triggers, each closer together than the
 * 100 ms delay, must give no call during the burst, exactly one call of OnEnde afterwards, and no
 * further call later.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static de.zenlatro.swing.control.ControlTestSupport.WaitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
public class EndingControlTest
{
    public int m_endings = 0;

    public void OnEnde()
    {
        m_endings++;
    }

    @Test
    void BurstOfTriggersGivesOneCallAfterTheQuietTime() throws Exception
    {
        EndingControl[] control = new EndingControl[1];
        OnEdt(() -> control[0] = new EndingControl(100, this, "OnEnde()"));
        // Triggers come at about 0, 40, 80, 120 and 160 ms; the last one restarts the 100 ms wait,
        // so the call is due near 260 ms, after the loop ends near 200 ms.
        for (int i = 0; i < 5; i++)
        {
            OnEdt(() -> control[0].OnSignalInMethod());
            Thread.sleep(40);
        }
        assertEquals(0, m_endings);
        assertTrue(WaitFor(() -> m_endings == 1));
        Thread.sleep(300);
        assertEquals(1, m_endings);
    }
}
