/*
 * Builds a TestCombo page on the event thread, presses the an/aus button twice and checks which
 * fields are enabled after each press. It then selects the second combo entry and waits for a
 * window that contains TestDialogButtons. All Swing access runs through invokeAndWait or
 * invokeLater.
 */
package de.zenlatro.test.testapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.widget.DialogDriver;

class TestComboTest
{
    /**
     * "an aus schalten" switches the fields on and off; choosing in the combo opens
     * TestDialogButtons, whose button bar keeps one segment selected and whose combos are filled.
     */
    @Test
    @Timeout(40)
    void AnAusSchaltetUndAuswahlOeffnetTestDialogButtons() throws Exception
    {
        // The page is held in an array so the one built inside the lambda can still be reached by
        // the later invokeLater.
        TestCombo[] page = new TestCombo[1];
        SwingUtilities.invokeAndWait(() ->
        {
            page[0] = new TestCombo();
            assertEquals(3, page[0].fm_comboBox2.getItemCount());
            page[0].fm_anaus.doClick();
            assertTrue(page[0].fm_textFieldDisabled.isEnabled());
            page[0].fm_anaus.doClick();
            assertFalse(page[0].fm_textFieldDisabled.isEnabled());
            assertFalse(page[0].fm_comboBox1.isEnabled());
        });
        // invokeLater returns at once, so this thread reaches WaitForWindow even if handling the
        // selection blocks while the new window is open.
        SwingUtilities.invokeLater(() -> page[0].fm_comboBox2.setSelectedIndex(1));

        Window fenster = DialogDriver.WaitForWindow(Window.class, w -> DialogDriver.Find(w, TestDialogButtons.class, p -> true) != null);
        SwingUtilities.invokeAndWait(() ->
        {
            TestDialogButtons buttons = DialogDriver.Find(fenster, TestDialogButtons.class, p -> true);
            // After clicking links and then rechts, only rechts may be selected.
            buttons.fm_links.doClick();
            buttons.fm_rechts.doClick();
            assertTrue(buttons.fm_rechts.isSelected());
            assertFalse(buttons.fm_links.isSelected());
            assertEquals(4, buttons.fm_comboBox2.getItemCount());
            assertEquals("Comic", buttons.fm_toolCombo.getSelectedItem().toString());
            // Disposing the window holding the buttons page leaves no window open after the test.
            SwingUtilities.getWindowAncestor(buttons).dispose();
        });
    }
}
