/*
 * Reads the clipboard on a pool thread and hands the result to a callback on the Swing event
 * thread, falling back to an empty result after a timeout. A daemon timer and the reading task
 * race on one AtomicBoolean, so whichever wins the compareAndSet delivers and the other side is
 * dropped.
 */
package de.zenlatro.helper;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.helper.ZenlatroThreadPoolHelper;
import de.zenlatro.core.helper.ClipboardHelper;
import de.zenlatro.core.helper.ClipboardHelper.ClipInfo;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

public class SwingClipboardHelper
{
    public static void ReadClipboard(Consumer<ClipInfo> call)
    {
        // Uses a default timeout of 1000 ms.
        ReadClipboard(1000, call);
    }

    public static void ReadClipboard(long timeoutMs, Consumer<ClipInfo> call)
    {
        // A null callback returns before any timer or task is started.
        if (call == null)
        {
            return;
        }

        // Example: if reading takes 1500 ms with the default timeout, the callback gets
        // ClipInfo.empty() at 1000 ms and the real result is discarded.
        AtomicBoolean delivered = new AtomicBoolean(false);

        // nach Ablauf des Timeouts leeres Ergebnis liefern, falls das Lesen haengt
        Timer timer = new Timer(true);
        // A daemon timer thread does not keep the JVM running.
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                if (delivered.compareAndSet(false, true))
                {
                    SwingUtilities.invokeLater(() -> call.accept(ClipInfo.empty()));
                }
            }
        }, timeoutMs);

        ZenlatroThreadPoolHelper.AddTask(() ->
        {
            ClipInfo info;
            try
            {
                info = ClipboardHelper.GetClipboardInfo();
                // A null result and an exception both become an empty ClipInfo, so the callback is
                // never handed null.
                if (info == null) info = ClipInfo.empty();
            } catch (Exception ex)
            {
                info = ClipInfo.empty();
                LogHelper.Error1(ex);
            }
            if (delivered.compareAndSet(false, true))
            {
                // Cancelling after a successful read also ends the timer's background thread.
                timer.cancel(); // Timeout stoppen
                final ClipInfo finalInfo = info;
                SwingUtilities.invokeLater(() -> call.accept(finalInfo));
            }
        });
    }
}
