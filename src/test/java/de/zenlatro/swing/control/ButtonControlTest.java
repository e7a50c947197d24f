/*
 * Tests ButtonControl and SwingMyAction. ButtonControl passes clicks to a named slot, fills the %s
 * in the button text through SetFormatText, and reports mouse enter and exit to a slot that takes
 * a Boolean, which m_hoover records. SwingMyAction keeps a button and a check box menu item in
 * step for text, selection and enabled state, and runs the same slot from either of them.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
public class ButtonControlTest
{
    public int m_clicks = 0;
    public final List<Boolean> m_hoover = new ArrayList<>();

    public void OnClicked()
    {
        m_clicks++;
    }

    public void OnHoover(Boolean drin)
    {
        m_hoover.add(drin);
    }

    @Test
    void ClickRunsSlotAndHooverIsReported() throws Exception
    {
        OnEdt(() ->
        {
            JButton button = new JButton("Speichern %s");
            ButtonControl control = new ButtonControl(button);
            control.ConnectClicked(this, "OnClicked()");
            control.ConnectHoover(this, "OnHoover", Boolean.class);

            button.doClick();
            assertEquals(1, m_clicks);
            assertTrue(control.IsClicked());

            // "Speichern %s" becomes "Speichern 3", so the button's starting text works as the
            // format.
            control.SetFormatText("3");
            assertEquals("Speichern 3", button.getText());

            // The synthetic press, release and click adds nothing to m_hoover; the list holds only
            // the enter and exit results sent below.
            ControlTestSupport.Click(button, 2, 2, MouseEvent.BUTTON1);
            for (java.awt.event.MouseListener l : button.getMouseListeners())
            {
                l.mouseEntered(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
                l.mouseExited(new MouseEvent(button, MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false));
            }
            // Enter reports true and exit reports false, in the order the events arrive.
            assertEquals(List.of(true, false), m_hoover);
        });
    }

    @Test
    void ActionKeepsButtonAndMenuItemInStep() throws Exception
    {
        OnEdt(() ->
        {
            SwingMyAction action = new SwingMyAction("Drucken", "Druckt das Dokument", this, "OnClicked");
            JButton button = new JButton();
            JCheckBoxMenuItem item = new JCheckBoxMenuItem();
            action.AddButton(button);
            action.AddMenuItem(item);

            // The action's text is copied onto the menu item when the item is added.
            assertEquals("Drucken", item.getText());
            action.SetSelected(true);
            assertTrue(button.isSelected());
            assertTrue(item.getState());

            action.SetDisabled("kein Drucker");
            assertFalse(button.isEnabled());
            assertFalse(item.isEnabled());
            // The reason given to SetDisabled appears in the action's combined text and
            // description.
            assertTrue(action.GetTextAndDescription().contains("kein Drucker"));

            action.SetEnabled(true);
            ((JMenuItem) item).doClick();
            button.doClick();
            // Two, one from the menu item and one from the button, both sent to the same OnClicked
            // slot.
            assertEquals(2, m_clicks);
        });
    }
}
