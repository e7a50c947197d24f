/*
 * Wraps a repeating Swing Timer, which fires on the event thread, and forwards each tick to a
 * Signal and an optional Runnable. Start resets the tick counter, so a limit set by the
 * constructor or SetRepeats counts from the latest start. Stop halts the timer but keeps the count
 * and the Runnable.
 */
package de.zenlatro.core.signal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import de.zenlatro.swing.util.signal.Signal;

/**
 * Timer, der nach jeweils delay ms die verbundenen Slots (parameterlose public Methoden, per Name)
 * und ein optionales Runnable im Event-Thread aufruft.
 * Wiederholungen: -1 bis Stop, n = n Aufrufe, danach haelt der Timer an.
 * Receiver werden wie bei den Signalen nur schwach gehalten.
 */
public class TimerControl implements ActionListener
{
    private final Timer        m_timer;
    private final Signal       m_signal  = new Signal();
    private Runnable           m_run     = null;
    /**
     * Any value of 0 or below means no limit, because actionPerformed only stops on a positive
     * count.
     */
    private int                m_repeats = -1;
    private int                m_count   = 0;

    public TimerControl(int delay)
    {
        this(delay, -1);
    }

    public TimerControl(int delay, int repeats)
    {
        m_timer = new Timer(delay, this);
        m_timer.setInitialDelay(delay);
        m_repeats = repeats;
    }

    /**
     * Verbindet die Methode slot ("OnTime()" oder "OnTime") des Receivers.
     */
    public void ConnectTimer(Object receiver, String slot)
    {
        m_signal.Connect(receiver, slot);
    }

    public void SetRepeats(int repeats)
    {
        m_repeats = repeats;
    }

    /**
     * Startet den Timer (neu): der erste Aufruf erfolgt nach delay ms.
     */
    public void Start()
    {
        m_count = 0;
        m_timer.restart();
    }

    /**
     * Startet den Timer (neu) und ruft bei jedem Takt run auf.
     */
    public void Start(Runnable run)
    {
        // The Runnable stays set after Stop, so a later plain Start() calls it again.
        m_run = run;
        Start();
    }

    public void Stop()
    {
        m_timer.stop();
    }

    public boolean IsRunning()
    {
        return m_timer.isRunning();
    }

    /**
     * Takt im Event-Thread. Der Timer wird vor den Slots angehalten, damit ein Slot ihn neu starten kann.
     */
    @Override
    public void actionPerformed(ActionEvent event)
    {
        m_count++;
        // Example: with repeats 3 the timer stops on the third tick, yet the slots and the
        // Runnable still run for that tick.
        if (m_repeats > 0 && m_count >= m_repeats)
            m_timer.stop();

        // Emit drops the slots whose receiver was collected.
        m_signal.Emit();
        // When every receiver has been collected and there is no Runnable, the timer stops itself
        // instead of firing with nobody to call.
        if (!m_signal.IsReceiver() && m_run == null)
        {
            m_timer.stop();
            return;
        }
        // The Runnable runs after the slots, so it sees whatever the slots changed during this
        // tick.
        if (m_run != null)
            m_run.run();
    }
}
