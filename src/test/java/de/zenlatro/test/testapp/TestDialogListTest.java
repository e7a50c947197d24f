/*
 * Builds a TestDialogList page on the event thread and reads both tables through JTable, whose
 * getValueAt uses view indices, so the rows are checked in the order they are displayed after
 * sorting.
 */
package de.zenlatro.test.testapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class TestDialogListTest
{
    /**
     * The page fills the check table sorted by "Anschrift" and the icon table with an icon in
     * every row of its first column.
     */
    @Test
    @Timeout(30)
    void TabellenGefuelltSortiertUndMitIcons() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            TestDialogList page = new TestDialogList();
            JTable checks = page.fm_table1;
            assertEquals(5, checks.getRowCount());
            // Column 0 holds Boolean check values, and none is checked at the start.
            assertEquals(Boolean.FALSE, checks.getValueAt(0, 0));
            // Rows 0 and 1 share an address, and the rows then ascend: Am Probehang before
            // Beispielweg before Musterstraße.
            assertEquals("Am Probehang 3", checks.getValueAt(0, 2));
            assertEquals("Am Probehang 3", checks.getValueAt(1, 2));
            assertEquals("Beispielweg 2", checks.getValueAt(2, 2));
            assertEquals("Musterstraße 1", checks.getValueAt(4, 2));

            JTable icons = page.fm_table2;
            assertEquals(6, icons.getRowCount());
            for (int row = 0; row < 6; row++)
            {
                // prepareRenderer returns the component the table would paint for the cell, so the
                // icon checked is the one the renderer sets; the cast requires a JLabel renderer.
                JLabel cell = (JLabel) icons.prepareRenderer(icons.getCellRenderer(row, 0), row, 0);
                assertNotNull(cell.getIcon());
            }
            assertEquals("Lena Muster", icons.getValueAt(5, 1));
        });
    }
}
