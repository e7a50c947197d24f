/*
 * Adapts a plain Runnable to ZenlatroRunnable so it can run on the pool and report its end to
 * finished slots.
 */
package de.zenlatro.core.helper;

/**
 * Runs a plain lambda as ZenlatroRunnable. The finished signal (result null) is sent even when
 * the lambda throws.
 */
public class ZenlatroLambdaWrapper extends ZenlatroRunnable
{
    private final Runnable m_runnable;

    public ZenlatroLambdaWrapper(Runnable runnable)
    {
        m_runnable = runnable;
    }

    @Override
    public void run()
    {
        try
        {
            m_runnable.run();
        }
        finally
        {
            // An exception from the lambda still propagates after the signal and reaches the
            // pool's logging.
            EmitAllways(null);
        }
    }
}
