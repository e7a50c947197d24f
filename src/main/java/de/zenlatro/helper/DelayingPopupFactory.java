/*
 * Replaces Swing's shared PopupFactory with a wrapper that holds back a tooltip for a set delay
 * when it belongs to a different owner component than the previous tooltip. install wraps
 * whichever factory is current, and uninstall puts that delegate back. getPopup first asks the
 * delegate for the real popup and wraps only tooltip popups. The static instance and the lastOwner
 * field carry state from call to call, so tooltips within one component show at once, while a
 * tooltip for a new component waits.
 */
package de.zenlatro.helper;

import java.awt.Component;
import java.util.Objects;

import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;

public final class DelayingPopupFactory extends PopupFactory
{
    private static DelayingPopupFactory instance;

    private final PopupFactory delegate;
    /**
     * Read in getPopup and written through setCrossComponentDelay. Negative values are clamped to
     * 0, and 0 turns the delay off.
     */
    private volatile int crossComponentDelayMs;
    /**
     * Owner of the most recent tooltip popup; requests for non-tooltip popups leave it unchanged.
     */
    private Component        lastOwner;

    private DelayingPopupFactory(PopupFactory delegate, int delayMs)
    {
        this.delegate = Objects.requireNonNull(delegate);
        this.crossComponentDelayMs = Math.max(0, delayMs);
    }

    public static void install(int delayMs)
    {
        // A second install is ignored, so the delegate is never a wrapper around this class.
        if (instance != null) return;
        PopupFactory current = PopupFactory.getSharedInstance();
        instance = new DelayingPopupFactory(current, delayMs);
        PopupFactory.setSharedInstance(instance);
    }

    public static void uninstall()
    {
        if (instance == null) return;
        PopupFactory.setSharedInstance(instance.delegate);
        instance = null;
    }

    public static void setCrossComponentDelay(int msec)
    {
        if (instance == null) return;
        instance.crossComponentDelayMs = Math.max(0, msec);
    }

    public static int getCrossComponentDelay()
    {
        // -1 means no factory is installed, since an installed delay is never negative.
        return instance != null ? instance.crossComponentDelayMs : -1;
    }

    @Override
    public Popup getPopup(Component owner, Component contents, int x, int y)
    {
        Popup real = delegate.getPopup(owner, contents, x, y);
        if (!(contents instanceof JToolTip)) return real;

        // Example with a 300 ms delay: after a tooltip for button B, a tooltip for button A waits
        // 300 ms, but the next tooltip for A shows at once.
        boolean componentChanged = !Objects.equals(lastOwner, owner);
        lastOwner = owner;

        // Captured here, so a later setCrossComponentDelay does not change a popup that is already
        // waiting.
        final int extraDelay = crossComponentDelayMs;

        // Tooltip erst verzoegert zeigen, wenn er zu einer anderen Komponente gehoert
        if (componentChanged && extraDelay > 0)
        {
            return new Popup()
            {
                private Timer   timer;
                private boolean shown;
                private boolean hidden;

                @Override
                public void show()
                {
                    if (shown || hidden) return;
                    // The one-shot Swing Timer fires on the event thread. Its hidden check drops
                    // the show if hide came first.
                    timer = new Timer(extraDelay, e ->
                    {
                        if (hidden) return;
                        real.show();
                        shown = true;
                        timer = null;
                    });
                    timer.setRepeats(false);
                    timer.start();
                }

                @Override
                public void hide()
                {
                    // Setting hidden before stopping the timer also blocks a timer event that is
                    // already queued from showing the popup.
                    hidden = true;
                    if (timer != null)
                    {
                        timer.stop();
                        timer = null;
                    }
                    real.hide();
                }
            };
        }
        return real;
    }
}
