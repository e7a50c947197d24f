/*
 * Checks that PushButtonControl sends a single click to its connected slot. Once an action list is
 * set, a click is expected to open a popup list of the actions instead, and choosing an entry
 * there runs that action and closes the popup. The popup is static in SimplePopup, so AfterEach
 * hides it and disposes the frame.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.Click;
import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.util.SimplePopup;

@Timeout(20)
public class PushButtonControlTest
{
    public int m_single = 0;
    public int m_action = 0;
    private JFrame m_frame;

    public void OnSingle()
    {
        m_single++;
    }

    public void OnAction()
    {
        m_action++;
    }

    @AfterEach
    void Close() throws Exception
    {
        OnEdt(() ->
        {
            // An open SimplePopup would carry over into other tests, so it is hidden even when a
            // test fails.
            SimplePopup.HidePopup();
            if (m_frame != null)
                m_frame.dispose();
        });
    }

    @Test
    void ClickEmitsSingleClickOnceOrOpensTheActionList() throws Exception
    {
        OnEdt(() ->
        {
            JButton button = new JButton("Neu");
            m_frame = new JFrame();
            m_frame.add(button);
            m_frame.pack();
            m_frame.setVisible(true);

            PushButtonControl control = new PushButtonControl(button);
            control.ConnectSingleClicked(this, "OnSingle()");
            control.DisconnectAllSingleClicked();
            // With no slot connected the button is disabled, and connecting one enables it again.
            assertFalse(button.isEnabled());
            control.ConnectSingleClicked(this, "OnSingle()");
            assertTrue(button.isEnabled());

            Click(button, 3, 3, MouseEvent.BUTTON1);
            assertEquals(1, m_single);

            control.SetActionList(List.of(new SwingMyAction("Brief", "", this, "OnAction"),
                    new SwingMyAction("Fax", "", this, "OnAction")));
            // With an action list set, the click opens the popup and the single-click slot is not
            // called, so m_single stays 1.
            Click(button, 3, 3, MouseEvent.BUTTON1);
            assertTrue(SimplePopup.IsPopup());
            assertEquals(1, m_single);

            // one click on the second entry of the popup list runs that action
            JList<?> liste = control.m_actionList;
            // Index 1 is "Fax", whose OnAction slot the click must run once before the popup
            // closes.
            liste.setSelectedIndex(1);
            Click(liste, 3, 3, MouseEvent.BUTTON1);
            assertEquals(1, m_action);
            assertFalse(SimplePopup.IsPopup());
        });
    }
}
