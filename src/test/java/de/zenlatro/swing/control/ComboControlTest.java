/*
 * Tests ComboControl and its relatives. Each slot appends a word to m_calls, so the order of the
 * signals can be checked. Flags and info objects are appended to a combo box and read back from
 * the selection. A free text typed into an editable combo is not an object and reads as
 * GetLeerInfo. GenericComboControl shows items through a text function and signals edits.
 * ScriptBaseControl's popup menu inserts a snippet into the editor. An empty ComboControl must
 * paint without a selection.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static de.zenlatro.swing.control.ControlTestSupport.Type;
import static de.zenlatro.swing.control.ControlTestSupport.WaitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.jpa.helper.TextInfo;
import de.zenlatro.jpa.network.rmi.RMIObjectInfo;

@Timeout(20)
public class ComboControlTest
{
    public final List<String> m_calls = new ArrayList<>();

    public void OnActivated()
    {
        m_calls.add("activated");
    }

    public void OnEnter()
    {
        m_calls.add("enter");
    }

    public void OnEdited()
    {
        m_calls.add("edited");
    }

    @Test
    void ChoosingAFlagOrObjectIsSignalledAndRead() throws Exception
    {
        OnEdt(() ->
        {
            JComboBox<?> combo = new JComboBox<>();
            ComboControl control = new ComboControl(combo);
            // With nothing selected, the control returns the shared GetLeerInfo instance rather
            // than null.
            assertSame(RMIObjectInfo.GetLeerInfo(), control.GetCurrentObject());

            control.AppendFlag(1L, "einfach");
            // The third argument is the flag's own text that GetCurrentFlagText returns, as
            // opposed to the "doppelt" shown in the list.
            control.AppendFlag(2L, "doppelt", "2x");
            TextInfo info = new TextInfo();
            info.SetItemText(5621, "Akte Meier");
            control.AppendObject(info);
            control.ConnectActivated(this, "OnActivated");
            control.ConnectEnterActivated(this, "OnEnter");

            combo.setSelectedIndex(1);
            assertEquals(2L, control.GetCurrentFlag());
            assertEquals("2x", control.GetCurrentFlagText());
            // A flag entry carries no info object, so GetCurrentInfo returns the empty info for
            // it.
            assertSame(RMIObjectInfo.GetLeerInfo(), control.GetCurrentInfo());
            combo.setSelectedIndex(2);
            assertSame(info, control.GetCurrentInfo());
            assertEquals("Akte Meier", combo.getSelectedItem().toString());

            for (KeyListener l : combo.getKeyListeners())
                l.keyPressed(new KeyEvent(combo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            control.SetCurrentFlag(1L);
            assertEquals(1L, control.GetCurrentFlag());
            // The two setSelectedIndex calls each gave "activated" and the Enter key gave "enter",
            // while SetCurrentFlag from code added nothing.
            assertEquals(List.of("activated", "activated", "enter"), m_calls);

            combo.setEditable(true);
            JTextField editor = (JTextField) combo.getEditor().getEditorComponent();
            editor.setText("frei");
            editor.postActionEvent();
            // A committed free text matches no appended entry, so the current object falls back to
            // the empty info.
            assertSame(RMIObjectInfo.GetLeerInfo(), control.GetCurrentObject());
        });
    }

    @Test
    void GenericComboSignalsEditedText() throws Exception
    {
        OnEdt(() ->
        {
            JComboBox<?> combo = new JComboBox<>();
            combo.setEditable(true);
            GenericComboControl<String> control = new GenericComboControl<String>(combo).SetTextFunc(s -> "Nr. " + s);
            control.AppendObject("1");
            control.AppendObject("2");
            control.ConnectActivated(this, "OnActivated");
            control.ConnectEditet(this, "OnEdited");

            combo.setSelectedIndex(1);
            // GetCurrentObject returns the object "2" itself, not the "Nr. 2" that the text
            // function displays.
            assertEquals("2", control.GetCurrentObject());
            JTextField editor = (JTextField) combo.getEditor().getEditorComponent();
            editor.setText("frei");
            editor.postActionEvent();
            assertTrue(m_calls.contains("edited"));
        });
    }

    @Test
    void ScriptMenuInsertsTheChosenSnippet() throws Exception
    {
        JComboBox<?> combo = new JComboBox<>();
        ScriptBaseControl[] control = new ScriptBaseControl[1];
        OnEdt(() ->
        {
            combo.setEditable(true);
            control[0] = new ScriptBaseControl(combo);
            JTextField editor = (JTextField) combo.getEditor().getEditorComponent();
            editor.setText("ab cd");
            // Selects the single space between "ab" and "cd".
            editor.select(2, 3);
            control[0].InitPopupWidget();
            ((JMenuItem) control[0].GetPopupMenu().getComponent(1)).doClick();
        });
        // The snippet replaces the selected space, so "ab cd" becomes "abHalli Hallocd". The
        // change shows up later, which is why the test polls.
        assertTrue(WaitFor(() -> "abHalli Hallocd".equals(combo.getEditor().getItem().toString())));
    }

    @Test
    void EmptyComboPaintsWithoutSelection() throws Exception
    {
        OnEdt(() ->
        {
            JComboBox<?> combo = new JComboBox<>();
            new ComboControl(combo);
            combo.setSize(120, 24);
            // Passes if painting an empty, never-selected combo throws nothing.
            combo.paint(new BufferedImage(120, 24, BufferedImage.TYPE_INT_ARGB).getGraphics());
        });
    }
}
