/*
 * Builds a two-row table through TableControl inside one invokeAndWait and turns on
 * SetSelectDoubleClicked. It then sends a single click and a double click to the first cell with
 * the helpers of TableControlTest. The single click must leave nothing selected, and the double
 * click must select "Max Muster". The frame is disposed in finally, so a failed assertion does not
 * leave it open.
 */
package de.zenlatro.swing.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.jpa.helper.TextInfo;
import de.zenlatro.swing.control.MyAbstractTableModel;
import de.zenlatro.swing.control.TableControl;
import de.zenlatro.swing.control.TableControlTest;

class VetoableListSelectionModelTest
{
    /**
     * With SetSelectDoubleClicked the table's selection model vetoes a plain click; a double click
     * selects the row.
     */
    @Test
    @Timeout(30)
    void NurDoppelklickWaehltAus() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JTable table = new JTable();
            JFrame frame = new JFrame();
            frame.add(new JScrollPane(table));
            TableControl control = new TableControl(table);
            // The column reads item text index 1, the same index that SetItemText fills and
            // GetItemText reads below.
            control.AddSpalte(new MyAbstractTableModel.SpalteInfo<>("Name", 1));
            for (String name : new String[] { "Max Muster", "Paul Muster" })
            {
                TextInfo info = new TextInfo();
                info.SetItemText(1, name);
                control.AppendObject(info);
            }
            control.SetSelectDoubleClicked(true);
            frame.setSize(300, 200);
            frame.setVisible(true);
            try
            {
                // The last argument is the click count: 1 here and 2 below, on the same cell
                // centre.
                TableControlTest.Klick(table, TableControlTest.Mitte(table.getCellRect(0, 0, false)), false, 1);
                assertNull(control.GetSelectedObject());

                TableControlTest.Klick(table, TableControlTest.Mitte(table.getCellRect(0, 0, false)), false, 2);
                assertEquals("Max Muster", control.GetSelectedObject().GetItemText(1, 0));
            }
            finally
            {
                frame.dispose();
            }
        });
    }
}
