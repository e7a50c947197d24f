package de.zenlatro.swing.control;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Acts on controls as the user would: runs on the event thread, types into fields, clicks.
 */
final class ControlTestSupport
{
    interface EdtCall
    {
        void Run() throws Exception;
    }

    private ControlTestSupport()
    {
    }

    static void OnEdt(EdtCall call) throws Exception
    {
        Exception[] fehler = new Exception[1];
        SwingUtilities.invokeAndWait(() ->
        {
            try
            {
                call.Run();
            }
            catch (Exception e)
            {
                fehler[0] = e;
            }
        });
        if (fehler[0] != null)
            throw fehler[0];
    }

    /** Waits (max. 3 s) until the condition holds on the event thread. */
    static boolean WaitFor(BooleanSupplier bedingung) throws Exception
    {
        boolean[] ok = new boolean[1];
        for (int i = 0; i < 60; i++)
        {
            OnEdt(() -> ok[0] = bedingung.getAsBoolean());
            if (ok[0])
                return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** Key press as the field's listeners get it; printable keys then insert their character. */
    static void Key(JTextComponent feld, int key_code, char key_char)
    {
        KeyEvent press = new KeyEvent(feld, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key_code, key_char);
        for (KeyListener listener : feld.getKeyListeners())
            listener.keyPressed(press);
        if (key_char != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(key_char) && !press.isConsumed())
        {
            feld.replaceSelection(String.valueOf(key_char));
            KeyEvent typed = new KeyEvent(feld, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, key_char);
            for (KeyListener listener : feld.getKeyListeners())
                listener.keyTyped(typed);
        }
    }

    static void Type(JTextComponent feld, String text)
    {
        for (char c : text.toCharArray())
            Key(feld, KeyEvent.getExtendedKeyCodeForChar(c), c);
    }

    /** Press, release and click of the given button at x/y, as the component's mouse listeners get them. */
    static void Click(Component comp, int x, int y, int button)
    {
        int mask = button == MouseEvent.BUTTON3 ? MouseEvent.BUTTON3_DOWN_MASK : MouseEvent.BUTTON1_DOWN_MASK;
        long zeit = System.currentTimeMillis();
        MouseEvent press = new MouseEvent(comp, MouseEvent.MOUSE_PRESSED, zeit, mask, x, y, 1, false, button);
        MouseEvent release = new MouseEvent(comp, MouseEvent.MOUSE_RELEASED, zeit, 0, x, y, 1, false, button);
        MouseEvent click = new MouseEvent(comp, MouseEvent.MOUSE_CLICKED, zeit, 0, x, y, 1, false, button);
        for (MouseListener listener : comp.getMouseListeners())
            listener.mousePressed(press);
        for (MouseListener listener : comp.getMouseListeners())
            listener.mouseReleased(release);
        for (MouseListener listener : comp.getMouseListeners())
            listener.mouseClicked(click);
    }
}
