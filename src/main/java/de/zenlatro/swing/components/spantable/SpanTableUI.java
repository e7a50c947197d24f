/*
 * Replaces BasicTableUI's painting with a pass over the rows inside the clip. In each row it walks
 * the columns from left to right and tracks how far the painted cells reach. It skips cells that
 * lie inside an earlier, wider cell. For each remaining cell in the clip it draws the grid lines,
 * then either the renderer or the placed editor.
 */
package de.zenlatro.swing.components.spantable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableCellRenderer;

/**
 * Table UI that paints every cell in the rectangle the table gives for it (getCellRect). A cell
 * whose rectangle reaches over the following columns, as column 1 of a category row in
 * JSpanTable, is painted once over their whole width, and the cells it covers are skipped.
 * Left-to-right tables only.
 */
public class SpanTableUI extends BasicTableUI
{
    @Override
    public void paint(Graphics g, JComponent c)
    {
        int row_count = table.getRowCount();
        int column_count = table.getColumnCount();

        if (row_count <= 0 || column_count <= 0)
        {
            return;
        }

        Rectangle clip = g.getClipBounds();
        if (clip == null)
        {
            // Without a clip, the whole table is treated as visible.
            clip = new Rectangle(0, 0, table.getWidth(), table.getHeight());
        }

        // Nur die Zeilen im Clip-Bereich
        int first_row = table.rowAtPoint(new Point(0, clip.y));
        int last_row = table.rowAtPoint(new Point(0, clip.y + clip.height - 1));
        // rowAtPoint returns -1 outside the rows. A clip starting above the first row therefore
        // starts at row 0, and one ending below the last row ends at the last row.
        if (first_row < 0)
        {
            first_row = 0;
        }
        if (last_row < 0)
        {
            last_row = row_count - 1;
        }

        for (int row = first_row; row <= last_row; row++)
        {
            // Right edge of the cells met so far in this row: a cell starting left of it is covered
            int covered_until = Integer.MIN_VALUE;

            for (int column = 0; column < column_count; column++)
            {
                Rectangle cell_rect = table.getCellRect(row, column, true);

                if (cell_rect.x < covered_until)
                {
                    continue;
                }
                // Example: if column 1 of a category row returns a rect at x=100 with width 300,
                // covered_until becomes 400. Columns 2 and 3, starting at 200 and 300, are
                // skipped, and column 4 at 400 is painted again.
                covered_until = cell_rect.x + cell_rect.width;

                if (cell_rect.intersects(clip))
                {
                    // The grid uses the rect that includes the spacing, and the content uses
                    // getCellRect with false, so the content stays clear of the grid lines.
                    PaintGrid(g, cell_rect);
                    PaintCell(g, table.getCellRect(row, column, false), row, column);
                }
            }
        }

        // Removes the renderer components that paintComponent added to the renderer pane, so they
        // do not stay behind as its children.
        rendererPane.removeAll();
    }

    private void PaintGrid(Graphics g, Rectangle cell_rect)
    {
        g.setColor(table.getGridColor());

        // Lines go on the last pixel row and column of the rect, so only bottom and right edges
        // are drawn. The neighbouring cells supply the top and left edges.
        int right = cell_rect.x + cell_rect.width - 1;
        int bottom = cell_rect.y + cell_rect.height - 1;

        if (table.getShowHorizontalLines())
        {
            g.drawLine(cell_rect.x, bottom, right, bottom);
        }
        if (table.getShowVerticalLines())
        {
            g.drawLine(right, cell_rect.y, right, bottom);
        }
    }

    private void PaintCell(Graphics g, Rectangle cell_rect, int row, int column)
    {
        if (table.isEditing() && table.getEditingRow() == row && table.getEditingColumn() == column)
        {
            // The editor is a child of the table and paints itself; it only needs the cell bounds
            Component editor = table.getEditorComponent();
            // This returns without calling a renderer, so the editor alone fills the cell, at the
            // spanning rect if the cell spans.
            editor.setBounds(cell_rect);
            editor.validate();
            return;
        }

        TableCellRenderer renderer = table.getCellRenderer(row, column);
        // prepareRenderer applies the table's selection and focus state to the renderer component.
        Component component = table.prepareRenderer(renderer, row, column);
        // The final true makes the renderer pane validate the component before painting it into
        // the cell rect.
        rendererPane.paintComponent(g, component, table, cell_rect.x, cell_rect.y, cell_rect.width, cell_rect.height, true);
    }
}
