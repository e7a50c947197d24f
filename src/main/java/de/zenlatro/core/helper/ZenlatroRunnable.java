/*
 * Base for cancellable background tasks. Start hands the task to the shared pool, and the
 * subclass's run ends with one of two emits. EmitAllways sends the result through the signal and
 * then queues the AWT runnables; EmitCanceled sets the flag and queues only the runnables. Cancel
 * only raises the flag that run must poll.
 */
package de.zenlatro.core.helper;

import de.zenlatro.swing.util.signal.Signal1;

import java.awt.EventQueue;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Background task that can be cancelled and reports its end. A subclass implements run() and
 * ends it with EmitAllways(result) or, on failure, EmitCanceled(e).
 * Slots connected with ConnectFinished receive the result on the event thread (same rules as
 * Signal1.Connect). Runnables from ConnectAWTFinished run on the event thread after either end.
 */
public abstract class ZenlatroRunnable implements Runnable
{
    /**
     * volatile, so a Cancel from the event thread is seen by the pool thread that is polling.
     */
    private volatile boolean      m_canceled        = false;
    private final Signal1<Object> m_finished_signal = new Signal1<>(Object.class);
    /**
     * A copy-on-write list lets callers add while EmitAWTFinished iterates; a runnable added
     * during that loop misses that round.
     */
    private final List<Runnable>  m_awt_finished    = new CopyOnWriteArrayList<>();

    /**
     * Queues the task on the shared thread pool.
     */
    public void Start()
    {
        // Nothing guards against repeats: calling Start twice runs the task twice on separate
        // threads.
        ZenlatroThreadPoolHelper.AddTask(this);
    }

    /**
     * Only sets the cancel flag; run() has to poll IsCanceled().
     */
    public void Cancel()
    {
        m_canceled = true;
    }

    public boolean IsCanceled()
    {
        return m_canceled;
    }

    /**
     * The slot gets the result of EmitAllways. "Name()" or a name without a method taking klasse
     * connects the method without parameter.
     */
    public void ConnectFinished(Object receiver, String slot, Class<?> klasse)
    {
        m_finished_signal.Connect(receiver, slot, klasse);
    }

    public void ConnectAWTFinished(Runnable call)
    {
        m_awt_finished.add(call);
    }

    /**
     * Delivers the result to the finished slots even when the task was cancelled meanwhile.
     */
    protected void EmitAllways(Object result)
    {
        // The signal fires first, on this thread's call, and only then are the AWT runnables
        // queued.
        m_finished_signal.Emit(result);
        EmitAWTFinished();
    }

    /**
     * Marks the task as cancelled; the finished slots get nothing.
     */
    protected void EmitCanceled(Exception e)
    {
        m_canceled = true;
        EmitAWTFinished();
    }

    private void EmitAWTFinished()
    {
        // invokeLater queues the runnables in registration order, and they run only after this
        // method returns; one registered after the emit never runs for it.
        for (Runnable call : m_awt_finished)
            EventQueue.invokeLater(call);
    }
}
