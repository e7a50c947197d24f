/*
 * Tests ButtonBarControl as a group of toggle buttons, in which selecting one deselects the
 * others, plus a push button that leaves the selection alone. Slots are named with or without
 * "()", and m_links and m_neu count their runs. CompleteButtonBar is called after all Add calls
 * and sets the segment position client property on the buttons.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
public class ButtonBarControlTest
{
    public int m_links = 0;
    public int m_neu = 0;

    public void OnLinks()
    {
        m_links++;
    }

    public void OnNeu()
    {
        m_neu++;
    }

    @Test
    void PressingOneToggleSelectsItAndDeselectsTheRest() throws Exception
    {
        OnEdt(() ->
        {
            JButton links = new JButton("links");
            JButton mitte = new JButton("mitte");
            JButton rechts = new JButton("rechts");
            JButton neu = new JButton("neu");
            ButtonBarControl bar = new ButtonBarControl();
            bar.AddToggleButton(links, this, "OnLinks()");
            bar.AddToggleButton(mitte);
            bar.AddToggleButton(rechts);
            bar.AddPushButton(neu, this, "OnNeu");
            bar.CompleteButtonBar();

            links.doClick();
            assertSame(links, bar.GetSelectedButton());
            rechts.doClick();
            assertTrue(rechts.isSelected());
            assertFalse(links.isSelected());
            assertFalse(mitte.isSelected());
            assertEquals("first", links.getClientProperty("JButton.segmentPosition"));

            // The push button runs OnNeu but doesn't take the selection away from rechts.
            neu.doClick();
            assertSame(rechts, bar.GetSelectedButton());

            // SelectButton with true also runs the toggle's slot. That is why m_links ends at 2:
            // one doClick plus this call.
            bar.SelectButton(links, true);
            assertTrue(links.isSelected());
            assertEquals(2, m_links);
            assertEquals(1, m_neu);
        });
    }

    @Test
    void ClearSelectionLeavesNoSelectedButton() throws Exception
    {
        OnEdt(() ->
        {
            JButton links = new JButton("links");
            ButtonBarControl bar = new ButtonBarControl();
            // CompleteButtonBar isn't needed for the selection itself; ClearSelection works on a
            // bar that was never completed.
            bar.AddToggleButton(links);
            links.doClick();

            bar.ClearSelection();
            assertFalse(links.isSelected());
            assertNull(bar.GetSelectedButton());
        });
    }
}
