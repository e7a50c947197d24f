/*
 * Runs background tasks on one shared cached pool. Threads are created as needed, reused while
 * idle and named ZenlatroPool-1, ZenlatroPool-2 and so on, and every Throwable escaping a task is
 * logged.
 */
package de.zenlatro.core.helper;

import de.zenlatro.config.local.LogHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared pool for background tasks. The threads are daemons, so they never keep the program alive.
 */
public class ZenlatroThreadPoolHelper
{
    private static final AtomicInteger m_count = new AtomicInteger();

    private static final ExecutorService m_pool = Executors.newCachedThreadPool(runnable ->
    {
        // The counter is atomic because threads may be created for several callers at once;
        // numbers are never reused.
        Thread thread = new Thread(runnable, "ZenlatroPool-" + m_count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Runs the task on a pool thread. An exception escaping the task is logged.
     */
    public static void AddTask(Runnable task)
    {
        m_pool.execute(() ->
        {
            try
            {
                task.run();
            }
            catch (Throwable e)
            {
                LogHelper.Error(e);
            }
        });
    }
}
