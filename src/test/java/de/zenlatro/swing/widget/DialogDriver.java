/*
 * DialogDriver has two ways onto the event thread. Start uses invokeLater and hands back a future,
 * for calls that block inside a modal dialog. OnEdt uses invokeAndWait, for short reads and
 * actions, and rethrows their failures. WaitUntil and WaitForWindow poll through OnEdt every 50 ms
 * for up to 10 s. Find searches a component tree, and Button, Click and Type build on it.
 * Everything except Find must be called off the event thread, because invokeAndWait throws there.
 */
package de.zenlatro.swing.widget;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.swing.helper.SwingBasic;

/**
 * Test helper: drives modal dialogs as a user would, from the test thread. Calls that open a modal
 * dialog run on the event thread through Start; the test then finds the window, types into its
 * fields and clicks its buttons.
 */
public class DialogDriver
{
    /**
     * Guarded by the synchronized Init, so the configuration and style are loaded only once per
     * JVM.
     */
    private static boolean s_init = false;

    /**
     * Same start as the mains: configuration, look and feel, Zenlatro style.
     */
    public static synchronized void Init()
    {
        if (!s_init)
        {
            LocalConfig.LoadConfig();
            SwingBasic.Init();
            SwingBasic.SetZenlatroStyle();
            s_init = true;
        }
    }

    /**
     * Runs call on the event thread; the result arrives when the (modal) dialog it opens is closed.
     */
    public static <T> CompletableFuture<T> Start(Callable<T> call)
    {
        CompletableFuture<T> result = new CompletableFuture<>();
        EventQueue.invokeLater(() -> {
            try
            {
                // Any Throwable, including assertion errors, goes into the future. It then reaches
                // the test through Get, not through the event thread's handler.
                result.complete(call.call());
            }
            catch (Throwable e)
            {
                result.completeExceptionally(e);
            }
        });
        return result;
    }

    public static <T> T Get(CompletableFuture<T> result) throws Exception
    {
        // Waits at most 10 s and throws TimeoutException if the dialog has not been closed by
        // then.
        return result.get(10, TimeUnit.SECONDS);
    }

    public static <T> T OnEdt(Callable<T> call) throws Exception
    {
        CompletableFuture<T> result = new CompletableFuture<>();
        EventQueue.invokeAndWait(() -> {
            try
            {
                result.complete(call.call());
            }
            catch (Throwable e)
            {
                result.completeExceptionally(e);
            }
        });
        // The future is already complete once invokeAndWait returns. A failure inside call comes
        // out here wrapped in an ExecutionException.
        return result.get();
    }

    public static void WaitUntil(BooleanSupplier condition) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked on the event thread, so it may read Swing state.
        while (!OnEdt(condition::getAsBoolean))
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("Bedingung nicht erfüllt");
            Thread.sleep(50);
        }
    }

    /**
     * Waits for a showing window of the class that also passes the test.
     */
    public static <W extends Window> W WaitForWindow(Class<W> klasse, Predicate<W> test) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        while (true)
        {
            W found = OnEdt(() -> {
                for (Window window : Window.getWindows())
                {
                    // The test runs only on windows of the class that are showing, so it may cast
                    // freely.
                    if (klasse.isInstance(window) && window.isShowing() && test.test(klasse.cast(window)))
                        return klasse.cast(window);
                }
                return null;
            });
            if (found != null)
                return found;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("Kein Fenster " + klasse.getSimpleName());
            Thread.sleep(50);
        }
    }

    public static <W extends Window> W WaitForWindow(Class<W> klasse) throws Exception
    {
        return WaitForWindow(klasse, w -> true);
    }

    /**
     * Closes every window a failed test left open, so the next test starts clean.
     */
    public static void CloseAll() throws Exception
    {
        // Only showing windows are disposed. Windows that are hidden but not yet disposed stay as
        // they are.
        OnEdt(() -> {
            for (Window window : Window.getWindows())
            {
                if (window.isShowing())
                    window.dispose();
            }
            return null;
        });
    }

    public static boolean IsShowing(Class<? extends Window> klasse) throws Exception
    {
        return OnEdt(() -> {
            for (Window window : Window.getWindows())
            {
                if (klasse.isInstance(window) && window.isShowing())
                    return true;
            }
            return false;
        });
    }

    /**
     * First showing component of the class below parent that passes the test, or null.
     */
    public static <C extends Component> C Find(Container parent, Class<C> klasse, Predicate<C> test)
    {
        // Unlike FensterTreiber.Suche, this skips parent itself and ignores whether a component is
        // enabled. Children are searched depth first. Callers must already be on the event thread.
        for (Component child : parent.getComponents())
        {
            if (klasse.isInstance(child) && child.isShowing() && test.test(klasse.cast(child)))
                return klasse.cast(child);
            if (child instanceof Container)
            {
                C found = Find((Container) child, klasse, test);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    public static AbstractButton Button(Container parent, String text) throws Exception
    {
        // The text is trimmed before comparing, so " OK " matches "OK". Buttons without text are
        // skipped.
        AbstractButton button = OnEdt(() -> Find(parent, AbstractButton.class, b -> b.getText() != null && text.equals(b.getText().trim())));
        if (button == null)
            throw new AssertionError("Kein Button " + text);
        return button;
    }

    /**
     * Clicks later on the event thread, so a click that opens another modal dialog does not block
     * the test.
     */
    public static void Click(AbstractButton button) throws Exception
    {
        // The empty OnEdt returns once the click has run. If the click opened a modal dialog
        // instead, it returns once that dialog's own event loop takes the call, so the test can go
        // on and drive the dialog.
        EventQueue.invokeLater(button::doClick);
        OnEdt(() -> null);
    }

    /**
     * Key presses and typed characters as the keyboard sends them, at the end of the text; "\b"
     * is Backspace.
     */
    public static void Type(JTextComponent field, String text) throws Exception
    {
        OnEdt(() -> {
            // The caret goes to the end, so the typed characters are added after any existing
            // text.
            field.setCaretPosition(field.getDocument().getLength());
            for (char c : text.toCharArray())
            {
                long now = System.currentTimeMillis();
                // Backspace gets VK_BACK_SPACE and no KEY_TYPED, so the field acts on the press
                // alone. For example, "ab\b" types a and b and then deletes the b.
                int code = c == '\b' ? KeyEvent.VK_BACK_SPACE : KeyEvent.getExtendedKeyCodeForChar(c);
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, now, 0, code, c));
                if (c != '\b')
                    field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, c));
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, now, 0, code, c));
            }
            return null;
        });
    }
}
