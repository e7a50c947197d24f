/*
 * Builds a GebuehrParamControl on a JTable inside a shown frame and fills it with four fee
 * parameters that each carry a number and a text item. It sorts them with GebuehrParamComparator,
 * overrides one cell text, and checks the row order, the override and the double-click signal,
 * using the click helpers of TableControlTest. Everything runs in one invokeAndWait block, and the
 * frame is disposed in finally, so a failing assertion leaves no window open.
 */
package de.zenlatro.swing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.jpa.param.GebuehrParam;

public class GebuehrParamControlTest
{
    /**
     * Counts calls of OnDoppel, which ConnectDoubleClicked receives by name.
     */
    int m_doppel = 0;

    public void OnDoppel()
    {
        m_doppel++;
    }

    /**
     * Fee rows sort by number with digit runs as numbers, a replacement text overrides a row's
     * cell, and a double-click on a row is signalled.
     */
    @Test
    @Timeout(30)
    void GebuehrenSortiertMitErsatztext() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JTable table = new JTable();
            JFrame frame = new JFrame();
            frame.add(new JScrollPane(table));
            GebuehrParamControl control = new GebuehrParamControl(table);
            // The number in SpalteInfo picks the item shown in that column: item 1 is the number,
            // item 2 the text.
            control.AddSpalte(new MyAbstractTableModel.SpalteInfo<>("Nr", 1));
            control.AddSpalte(new MyAbstractTableModel.SpalteInfo<>("Text", 2));
            List<GebuehrParam> liste = new ArrayList<>();
            for (String nr : new String[] { "7002", "1008a", "3100", "1008" })
                liste.add(new GebuehrParam(nr).SetItemText(1, nr).SetItemText(2, "Gebühr " + nr));
            control.SetGebuehrParamList(liste);
            control.ConnectDoubleClicked(this, "OnDoppel");
            // From the input order 7002, 1008a, 3100, 1008 the comparator gives 1008, 1008a, 3100,
            // 7002, with the plain number ahead of its lettered variant.
            control.Sortieren(new GebuehrParamControl.GebuehrParamComparator());
            // liste.get(2) is "3100" in the original list order, which sorts into table row 2, so
            // the override is read back at (2, 1).
            control.SetItemText(liste.get(2), 2, "Auslagen");
            control.Redraw();
            frame.setSize(300, 200);
            // Showing the frame gives the table real bounds, so getCellRect yields points that the
            // clicks can hit.
            frame.setVisible(true);
            try
            {
                List<Object> nummern = new ArrayList<>();
                for (int row = 0; row < 4; row++)
                    nummern.add(table.getValueAt(row, 0));
                assertEquals(List.of("1008", "1008a", "3100", "7002"), nummern);
                assertEquals("Auslagen", table.getValueAt(2, 1));

                // A single click followed by a click with count 2 on row 1; only the second is
                // signalled, and row 1 holds "1008a", which becomes the selected object.
                TableControlTest.Klick(table, TableControlTest.Mitte(table.getCellRect(1, 1, false)), false, 1);
                TableControlTest.Klick(table, TableControlTest.Mitte(table.getCellRect(1, 1, false)), false, 2);
                assertEquals(1, m_doppel);
                assertEquals("1008a", control.GetSelectedObject().toString());
            }
            finally
            {
                frame.dispose();
            }
        });
    }
}
