package de.zenlatro.test.testapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class TestComboTest
{
    private static TestDialogButtons ShownDialogButtons(Container container)
    {
        for (Component comp : container.getComponents())
        {
            if (comp instanceof TestDialogButtons && comp.isShowing())
                return (TestDialogButtons) comp;
            if (comp instanceof Container)
            {
                TestDialogButtons page = ShownDialogButtons((Container) comp);
                if (page != null)
                    return page;
            }
        }
        return null;
    }

    private static TestDialogButtons ShownDialogButtons()
    {
        for (Window window : Window.getWindows())
        {
            TestDialogButtons page = ShownDialogButtons(window);
            if (page != null)
                return page;
        }
        return null;
    }

    /**
     * "an aus schalten" switches the fields on and off; choosing in the combo opens
     * TestDialogButtons, whose button bar keeps one segment selected and whose combos are filled.
     */
    @Test
    @Timeout(40)
    void AnAusSchaltetUndAuswahlOeffnetTestDialogButtons() throws Exception
    {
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
        SwingUtilities.invokeLater(() -> page[0].fm_comboBox2.setSelectedIndex(1));

        TestDialogButtons[] dialog = new TestDialogButtons[1];
        for (int i = 0; i < 200 && dialog[0] == null; i++)
        {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> dialog[0] = ShownDialogButtons());
        }
        SwingUtilities.invokeAndWait(() ->
        {
            TestDialogButtons buttons = dialog[0];
            buttons.fm_links.doClick();
            buttons.fm_rechts.doClick();
            assertTrue(buttons.fm_rechts.isSelected());
            assertFalse(buttons.fm_links.isSelected());
            assertEquals(4, buttons.fm_comboBox2.getItemCount());
            assertEquals("Comic", buttons.fm_toolCombo.getSelectedItem().toString());
            SwingUtilities.getWindowAncestor(buttons).dispose();
        });
    }
}
