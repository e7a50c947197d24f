/*
 * Checks XTableModel with three columns defined by functions: a sortable name column, an age
 * column built from a value function and an icon column without a header. Everything runs in one
 * invokeAndWait on the event thread, and the frame is disposed in finally.
 */
package de.zenlatro.swing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class XTableModelTest
{
    /**
     * Plain row type whose fields feed the column functions.
     */
    record Person(String name, int alter) {}

    /**
     * Column values and icons come from the column functions; a header click sorts by them.
     */
    @Test
    @Timeout(30)
    void SpaltenAusFunktionenSortierbar() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            Icon icon = UIManager.getIcon("OptionPane.informationIcon");
            JTable table = new JTable();
            JFrame frame = new JFrame();
            frame.add(new JScrollPane(table));
            XTableModel<Person> model = new XTableModel<>(table);
            ((MyAbstractTableModel.SpalteInfo<?>) model.AddSpalte("Name", 100, p -> ((Person) p).name())).SortAlpha();
            model.AddSpalte(new MyAbstractTableModel.SpalteInfo<Person>("Alter").SetValue(p -> p.alter() + " J."));
            model.AddSpalte(new MyAbstractTableModel.SpalteInfo<Person>("").SetIcon(p -> icon));
            // Sorting is switched on and the sorter set up before the rows are set.
            model.SetSortable(true);
            model.InitSorter();
            model.SetObjectList(new ArrayList<>(List.of(new Person("Paul", 40), new Person("Erika", 30))));
            frame.setSize(300, 200);
            frame.setVisible(true);
            try
            {
                // A click on the Name header sorts ascending, putting Erika before Paul. Row 0 is
                // then Erika, and the age renderer in that row shows 30 J.
                TableControlTest.Klick(table.getTableHeader(), TableControlTest.Mitte(table.getTableHeader().getHeaderRect(0)), false, 1);
                assertEquals("Erika", table.getValueAt(0, 0));
                JLabel alter = (JLabel) table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1);
                assertEquals("30 J.", alter.getText());
                JLabel symbol = (JLabel) table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2);
                assertSame(icon, symbol.getIcon());
            }
            finally
            {
                frame.dispose();
            }
        });
    }
}
