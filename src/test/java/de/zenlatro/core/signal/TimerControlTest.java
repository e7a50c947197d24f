/*
 * Checks that TimerControl calls a receiver method named by a string, on the event dispatch
 * thread, a given number of times and then stops, and that a name without a matching method is
 * refused when connecting.
 */
package de.zenlatro.core.signal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class TimerControlTest
{
    /**
     * Counts the calls and notes whether each came on the event thread; the latch opens on the
     * third call.
     */
    public static class Receiver
    {
        final CountDownLatch m_latch = new CountDownLatch(3);
        volatile int m_count = 0;
        volatile boolean m_all_on_edt = true;

        public void OnTime()
        {
            m_count++;
            // The &= keeps the flag false once any call ran off the event thread.
            m_all_on_edt &= EventQueue.isDispatchThread();
            m_latch.countDown();
        }
    }

    @Test
    void CallsSlotByNameOnTheEventThreadForTheGivenRepeats() throws Exception
    {
        Receiver receiver = new Receiver();
        TimerControl timer = new TimerControl(20, 3);
        timer.ConnectTimer(receiver, "OnTime()");
        timer.Start();

        assertTrue(receiver.m_latch.await(5, TimeUnit.SECONDS));
        // The extra wait gives a fourth call time to show up, so a count of exactly 3 proves the
        // repeat limit and not just that the latch opened.
        Thread.sleep(200);
        assertEquals(3, receiver.m_count);
        assertTrue(receiver.m_all_on_edt);
        assertFalse(timer.IsRunning());
    }

    @Test
    void UnknownSlotIsRejected()
    {
        // The receiver has no OnFehlt method, so ConnectTimer throws at once, without Start ever
        // being called.
        assertThrows(RuntimeException.class, () -> new TimerControl(20).ConnectTimer(new Receiver(), "OnFehlt()"));
    }
}
