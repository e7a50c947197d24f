/*
 * Builds a TableControl with a name column and a right-aligned amount column, shows it in a frame
 * and asks JTable.prepareRenderer for cells to check stripes, selection colour and alignment.
 * Everything runs inside one invokeAndWait, so a failed assertion surfaces through invokeAndWait,
 * and the frame is disposed in the finally block.
 */
package de.zenlatro.swing.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.jpa.helper.TextInfo;
import de.zenlatro.swing.control.MyAbstractTableModel;
import de.zenlatro.swing.control.TableControl;

class RenderHelperTest
{
    /**
     * prepareRenderer applies the table's row state, so the label carries the colour and alignment
     * the user would see.
     */
    private static JLabel Zelle(JTable table, int row, int column)
    {
        return (JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column);
    }

    /**
     * Table rows are striped, the selected row takes the selection colour, and a right-aligned
     * column keeps its alignment after the user drags it to another place.
     */
    @Test
    @Timeout(30)
    void StreifenAuswahlUndAusrichtungJeSpalte() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JTable table = new JTable();
            JFrame frame = new JFrame();
            frame.add(new JScrollPane(table));
            TableControl control = new TableControl(table);
            control.AddSpalte(new MyAbstractTableModel.SpalteInfo<>("Name", 1));
            // The cell checks below show this column renders right-aligned.
            control.AddSpalte(new MyAbstractTableModel.SpalteInfo<>("Betrag", 2, 20, -2));
            for (int i = 0; i < 3; i++)
            {
                TextInfo info = new TextInfo();
                info.SetItemText(1, "Name " + i);
                info.SetItemText(2, i + ",00");
                control.AppendObject(info);
            }
            frame.setSize(300, 200);
            frame.setVisible(true);
            try
            {
                // Row 0 takes the second-line colour and row 1 the first-line colour.
                assertEquals(RenderHelper.COLOR_BACKGROUND_SECOND_LINE, Zelle(table, 0, 0).getBackground());
                assertEquals(RenderHelper.COLOR_BACKGROUND_FIRST_LINE, Zelle(table, 1, 0).getBackground());
                control.SelectObject(control.GetObjectAt(2));
                assertEquals(RenderHelper.COLOR_BACKGROUND_SELECTED, Zelle(table, 2, 0).getBackground());

                assertEquals(SwingConstants.RIGHT, Zelle(table, 0, 1).getHorizontalAlignment());
                // moveColumn changes only the view order: cell (0, 0) now shows the amount and
                // must still be right-aligned, so alignment follows the model column and not the
                // view position.
                table.getColumnModel().moveColumn(1, 0);
                JLabel betrag = Zelle(table, 0, 0);
                assertEquals("0,00", betrag.getText());
                assertEquals(SwingConstants.RIGHT, betrag.getHorizontalAlignment());
                // The name column, now at view position 1, stays LEADING.
                assertEquals(SwingConstants.LEADING, Zelle(table, 0, 1).getHorizontalAlignment());
            }
            finally
            {
                frame.dispose();
            }
        });
    }
}
