/*
 * Checks XPDataTable, the JTable-based sheet for PDataParam rows. A text row and a check-box row
 * are edited by clicking their label cells in a shown frame. Each step runs in its own
 * invokeAndWait, so events queued by one click are handled before the next step looks at the
 * editor. The frame is disposed in finally even when an assertion fails.
 */
package de.zenlatro.swing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.jpa.param.PDataParam;

public class XPDataTableTest
{
    /**
     * Counts input signals; ConnectInputChanged refers to OnInput by name.
     */
    int m_input = 0;
    JTable m_table;

    public void OnInput()
    {
        m_input++;
    }

    /**
     * Selecting a row opens the editor of its type in the value column; the edit is written back
     * into the parameter and signalled, and the check box commits on its own.
     */
    @Test
    @Timeout(30)
    void WerteImBlattBearbeiten() throws Exception
    {
        PDataParam name = new PDataParam("name", "Name", PDataParam.TYP_TEXT);
        PDataParam eilig = new PDataParam("eilig", "Eilig", PDataParam.TYP_CHECK);
        JFrame frame = new JFrame();
        try
        {
            SwingUtilities.invokeAndWait(() ->
            {
                m_table = new JTable();
                frame.add(new JScrollPane(m_table));
                XPDataTable sheet = new XPDataTable(m_table);
                sheet.SetObjectList(new ArrayList<>(List.of(name, eilig)));
                sheet.ConnectInputChanged(this, "OnInput");
                frame.setSize(400, 300);
                frame.setVisible(true);
                assertEquals("Name", m_table.getValueAt(0, 0));
            });
            SwingUtilities.invokeAndWait(() ->
            {
                TableControlTest.Klick(m_table, TableControlTest.Mitte(m_table.getCellRect(0, 0, false)), false, 1);
            });
            SwingUtilities.invokeAndWait(() ->
            {
                // Clicking the label in column 0 leaves the editor open in column 1.
                assertEquals(1, m_table.getEditingColumn());
                ((JTextComponent) m_table.getEditorComponent()).setText("Max Muster");
                m_table.getCellEditor().stopCellEditing();
                // After the commit, both the parameter and the table cell hold the new text.
                assertEquals("Max Muster", name.GetEditText());
                assertEquals("Max Muster", m_table.getValueAt(0, 1));
                // The result of the click on row 1's label is checked in the next event-thread
                // step.
                TableControlTest.Klick(m_table, TableControlTest.Mitte(m_table.getCellRect(1, 0, false)), false, 1);
            });
            SwingUtilities.invokeAndWait(() ->
            {
                ((JCheckBox) m_table.getEditorComponent()).doClick();
                assertFalse(m_table.isEditing());
                assertTrue(eilig.IsChecked());
                // There are two signals: one for the text commit and one for the check box.
                assertEquals(2, m_input);
            });
        }
        finally
        {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
