/*
 * Checks KeyValueTableControl in grow mode on a JTable in a shown frame. Starting from one pair,
 * the user fills the blank last row with a new key and value and changes an existing value through
 * the cell editor. The test then checks the new blank row, the resulting map and the count of
 * input signals.
 */
package de.zenlatro.swing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

public class KeyValueTableControlTest
{
    /**
     * Counts calls of OnInput, which ConnectInputChanged receives by name.
     */
    int m_input = 0;

    public void OnInput()
    {
        m_input++;
    }

    /**
     * Clicks the cell centre to start editing, puts the text into the editor component and commits
     * it with stopCellEditing, so each call is one finished edit; the cast expects a text editor
     * in that cell.
     */
    private static void Eingabe(JTable table, int row, int column, String text)
    {
        TableControlTest.Klick(table, TableControlTest.Mitte(table.getCellRect(row, column, false)), false, 1);
        ((JTextComponent) table.getEditorComponent()).setText(text);
        table.getCellEditor().stopCellEditing();
    }

    /**
     * In grow mode the user types a new key and value into the blank last row; a new blank row
     * follows and the pairs are read back.
     */
    @Test
    @Timeout(30)
    void SchluesselUndWertImBlattEingeben() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JTable table = new JTable();
            JFrame frame = new JFrame();
            frame.add(new JScrollPane(table));
            KeyValueTableControl control = new KeyValueTableControl(table, "Schlüssel", "Wert");
            control.SetGrow(true);
            control.SetKeyMap(new HashMap<>(Map.of("Aktenzeichen", "12/24")));
            control.ConnectInputChanged(this, "OnInput");
            frame.setSize(400, 300);
            frame.setVisible(true);
            try
            {
                // One pair plus the blank row that grow mode adds gives 2 rows.
                assertEquals(2, table.getRowCount());
                Eingabe(table, 1, 0, "Gericht");
                Eingabe(table, 1, 1, "AG Musterstadt");
                Eingabe(table, 0, 1, "13/24");

                // Filling row 1 makes it a real pair, so a new blank row 2 follows, with an empty
                // key.
                assertEquals(3, table.getRowCount());
                assertEquals("", table.getValueAt(2, 0));
                // The old key carries the changed value and the new pair is added, while the blank
                // row adds no entry to the map.
                assertEquals(Map.of("Aktenzeichen", "13/24", "Gericht", "AG Musterstadt"), control.GetKeyMap());
                // The three committed edits gave three input signals.
                assertEquals(3, m_input);
            }
            finally
            {
                frame.dispose();
            }
        });
    }
}
