/*
 * Checks that MultiLineControl on a JTextArea reports edits and right clicks. With
 * SetSkipEnter(true), the test expects Enter not to go into the text but to press the frame's
 * default button. The counters are public fields, and the edit slot is connected by name.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.Click;
import static de.zenlatro.swing.control.ControlTestSupport.Key;
import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static de.zenlatro.swing.control.ControlTestSupport.Type;
import static de.zenlatro.swing.control.ControlTestSupport.WaitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
public class MultiLineControlTest
{
    public int m_edited = 0;
    public int m_ok = 0;
    public int m_rechts = 0;

    public void OnEdited()
    {
        m_edited++;
    }

    @Test
    void EditIsSignalledAndEnterPressesTheDefaultButton() throws Exception
    {
        JFrame frame = new JFrame();
        try
        {
            OnEdt(() ->
            {
                JTextArea area = new JTextArea();
                JButton ok = new JButton("OK");
                ok.addActionListener(e -> m_ok++);
                frame.add(area);
                // Without a default button Enter would have nothing to press, and m_ok would stay
                // 0.
                frame.getRootPane().setDefaultButton(ok);
                MultiLineControl control = new MultiLineControl(area);
                control.ConnectTextEdited(this, "OnEdited");
                control.ConnectRightButtonClicked(() -> m_rechts++);
                control.SetSkipEnter(true);

                Type(area, "Zeile");
                // The text stays "Zeile" with no line break, and the OK listener runs once.
                Key(area, KeyEvent.VK_ENTER, '\n');
                assertEquals("Zeile", area.getText());
                Click(area, 2, 2, MouseEvent.BUTTON3);
                assertEquals(1, m_ok);
                assertEquals(1, m_rechts);
            });
            // The edit signal comes later, so the test waits for it on the test thread, outside
            // the event dispatch thread.
            assertTrue(WaitFor(() -> m_edited == 1));
        }
        finally
        {
            OnEdt(frame::dispose);
        }
    }
}
