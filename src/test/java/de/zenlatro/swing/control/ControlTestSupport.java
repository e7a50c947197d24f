/*
 * Holds the shared helpers that the control tests use to act as a user would. OnEdt runs a block
 * on the event thread and rethrows its checked exception on the caller's thread. WaitFor polls a
 * condition on that thread. Key, Type and Click build synthetic events and call a component's
 * listeners directly, so no focus, window or real input is needed. ZaehlManager counts the
 * requests made on the in-memory client manager, Akte adds a case file to it, and TreeText and
 * ListText return the text a row's renderer would show.
 */
package de.zenlatro.swing.control;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.stub.MemoryClientManager;
import persistent.IObjectInfo;
import persistent.QPtAkte;
import persistent.dto.ObjectDTO;

/**
 * Acts on controls as the user would: runs on the event thread, types into fields, clicks, reads
 * rows as their renderer shows them; fills and counts the in-memory client manager.
 */
final class ControlTestSupport
{
    /**
     * Unlike Runnable, Run may throw checked exceptions, which OnEdt passes on.
     */
    interface EdtCall
    {
        void Run() throws Exception;
    }

    private ControlTestSupport()
    {
    }

    /**
     * Waits until the call has finished on the event thread. Checked exceptions are caught there
     * and rethrown unchanged here. Errors such as a failed assertion are not Exceptions, so
     * invokeAndWait wraps them and they still fail the test. Because of invokeAndWait, OnEdt must
     * not be called from the event thread itself.
     */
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
        // 60 rounds of 50 ms give about 3 s. Each check is queued behind the events already
        // waiting, so it sees their results. On timeout the method returns false and leaves the
        // failure to the caller's assertion.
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
        // Only the listeners receive the event, not the component's key bindings, so keys that
        // work through the InputMap have no effect here.
        KeyEvent press = new KeyEvent(feld, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key_code, key_char);
        for (KeyListener listener : feld.getKeyListeners())
            listener.keyPressed(press);
        // Control characters such as '\n' and characters without a value insert nothing. A
        // listener that consumes the press also stops the insertion.
        if (key_char != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(key_char) && !press.isConsumed())
        {
            // replaceSelection overwrites any selected text, such as a completed suffix, just as a
            // real keystroke would.
            feld.replaceSelection(String.valueOf(key_char));
            // KEY_TYPED goes out after the insertion, so keyTyped listeners already see the new
            // character. No KEY_RELEASED is sent.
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
        // Any button other than BUTTON3 is sent with the left-button mask.
        int mask = button == MouseEvent.BUTTON3 ? MouseEvent.BUTTON3_DOWN_MASK : MouseEvent.BUTTON1_DOWN_MASK;
        long zeit = System.currentTimeMillis();
        MouseEvent press = new MouseEvent(comp, MouseEvent.MOUSE_PRESSED, zeit, mask, x, y, 1, false, button);
        MouseEvent release = new MouseEvent(comp, MouseEvent.MOUSE_RELEASED, zeit, 0, x, y, 1, false, button);
        MouseEvent click = new MouseEvent(comp, MouseEvent.MOUSE_CLICKED, zeit, 0, x, y, 1, false, button);
        // Every listener gets the press before any gets the release, and likewise for the click.
        // All three events share one timestamp, have a click count of 1 and are never popup
        // triggers.
        for (MouseListener listener : comp.getMouseListeners())
            listener.mousePressed(press);
        for (MouseListener listener : comp.getMouseListeners())
            listener.mouseReleased(release);
        for (MouseListener listener : comp.getMouseListeners())
            listener.mouseClicked(click);
    }

    /** Client manager that counts the text and DTO requests of the controls. */
    static class ZaehlManager extends MemoryClientManager
    {
        int m_text_anfragen = 0;
        int m_dto_anfragen = 0;

        @Override
        public synchronized void GetPrefetchText(List<IObjectInfo> info_list, int[] textflags)
        {
            // Counts first and then delegates, so every request is counted even if the call fails.
            // The override keeps the method synchronized, so the counter changes under the
            // manager's lock.
            m_text_anfragen++;
            super.GetPrefetchText(info_list, textflags);
        }

        @Override
        public synchronized Collection<ObjectDTO> GetDtoList(List<ZenlatroUID> uid_list)
        {
            m_dto_anfragen++;
            return super.GetDtoList(uid_list);
        }
    }

    /** Case file on the server with its text under flag 5621. */
    static ZenlatroUID Akte(MemoryClientManager manager, String id, String text)
    {
        ZenlatroUID uid = new ZenlatroUID(id);
        manager.AddObject(uid, QPtAkte.class).SetText(5621, text);
        return uid;
    }

    static String TreeText(JTree tree, int row)
    {
        // A row beyond the visible rows has no path, so the call throws a NullPointerException
        // there.
        Object node = tree.getPathForRow(row).getLastPathComponent();
        // Renders the node as unselected, collapsed, leaf and unfocused. The cast needs a renderer
        // that is a JLabel, and trim removes any padding the renderer adds.
        return ((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false, true, row, false))
                .getText().trim();
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    static String ListText(JList list, int index)
    {
        // Raw types let the helper read a list of any element type, rendered unselected and
        // unfocused.
        return ((JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(index),
                index, false, false)).getText();
    }
}
