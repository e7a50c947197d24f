/*
 * Checks a JSpanTable driven by a TestControl that holds two columns and three named lists, the
 * first of them empty, shown inside a visible frame. The whole test runs in one invokeAndWait call
 * on the event thread, so a failed assertion reaches JUnit wrapped by invokeAndWait. The test
 * checks the row layout, reads a spanned title cell's bounds and hit-testing, and clicks group and
 * item boxes through TableControlTest. It then checks the check count, the tri-state group value
 * and the lock on the empty group, and finally paints the table off screen.
 */
package de.zenlatro.swing.components.spantable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.control.MyAbstractTableModel;
import de.zenlatro.swing.control.TableControlTest;

class SpanTableControlTest
{
    /**
     * As in SpanTest: three groups, the first empty. A click on a group box ticks its items, one
     * ticked item makes its group box half-ticked, and the empty group's box stays locked. Title
     * rows span all columns after the box and the table paints.
     */
    @org.junit.jupiter.api.Test
    @Timeout(30)
    void GruppenMitTitelzeilenUndGruppenhaken() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JSpanTable table = new JSpanTable();
            JFrame frame = new JFrame();
            frame.add(new JScrollPane(table));
            TestControl control = new TestControl(table);
            control.AddSpalte(new MyAbstractTableModel.SpalteInfo<String>("Eins", 1));
            control.AddSpalte(new MyAbstractTableModel.SpalteInfo<String>("Zwei", 2));
            control.AddList("Hauptakte", new LinkedList<Test>());
            control.AddList("Akte", List.of(new Test("C"), new Test("D")));
            control.AddList("Unterakte", List.of(new Test("H"), new Test("I")));
            frame.setSize(500, 400);
            frame.setVisible(true);
            frame.validate();
            try
            {
                assertEquals(7, table.getRowCount());
                Rectangle titel = table.getCellRect(1, 1, false);
                // The cell starting at column 1 of a title row reaches the table's right edge, so
                // it also covers the area of column 2.
                assertEquals(table.getWidth() - titel.x, titel.width);
                // A point 5 px from the right edge, inside the title row, still maps to column 1,
                // the spanning cell, and not to column 2.
                assertEquals(1, table.columnAtPoint(new java.awt.Point(table.getWidth() - 5, titel.y + 5)));

                // Clicks the centre of the box cell in title row 1, which ticks both items below
                // it.
                TableControlTest.Klick(table, TableControlTest.Mitte(table.getCellRect(1, 0, false)), false, 1);
                assertEquals(2, control.GetCheckCount());
                assertEquals(Boolean.TRUE, table.getValueAt(2, 1));
                assertEquals(Boolean.TRUE, table.getValueAt(3, 1));

                // Row 5 is item H. Ticking only one of the two items turns its group row 4 into
                // BOOLEAN_TRISTATE and brings the count to 3.
                TableControlTest.Klick(table, TableControlTest.Mitte(table.getCellRect(5, 1, false)), false, 1);
                assertEquals(MyAbstractTableModel.BOOLEAN_TRISTATE, table.getValueAt(4, 0));
                assertEquals(3, control.GetCheckCount());

                assertFalse(table.isCellEditable(0, 0));

                // The image only gives paint a target; the test passes here as long as painting
                // the spanned rows throws nothing.
                BufferedImage image = new BufferedImage(table.getWidth(), table.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                table.paint(g);
                g.dispose();
            }
            finally
            {
                // In finally, so the frame is closed even when an assertion above fails.
                frame.dispose();
            }
        });
    }
}
