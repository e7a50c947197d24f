/*
 * Checks that WrapLayout's preferred size follows the wrapped rows. A panel of fixed width reports
 * more height as 40-by-20 boxes spill into new rows. A WrapPanel inside a scroll pane grows to the
 * height of its rows.
 */
package de.zenlatro.swing.components;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

class WrapLayoutTest
{
    @Test
    void PreferredHeightGrowsWhenComponentsWrap()
    {
        JPanel panel = new JPanel(new WrapLayout(FlowLayout.LEFT, 5, 5));
        // Wrapping is computed against this width of 100: with gaps of 5, two boxes take
        // 5+40+5+40+5 = 95, so only two fit per row.
        panel.setSize(100, 400);

        panel.add(NewBox());
        int one_row = panel.getPreferredSize().height;

        for (int i = 0; i < 9; i++)
            panel.add(NewBox());
        Dimension size = panel.getPreferredSize();

        // 10 boxes of 40 pixels do not fit into one row of 100 pixels
        assertTrue(size.height > 2 * one_row, "height " + size.height + " one row " + one_row);
        // The preferred width must stay within the panel's 100 pixels, which holds only when the
        // boxes wrap instead of lining up in one row.
        assertTrue(size.width <= 100, "width " + size.width);
    }

    @Test
    void WrapPanelInScrollPaneGrowsToItsRows()
    {
        WrapPanel panel = new WrapPanel();
        JScrollPane scroll = new JScrollPane(panel);
        // InitScrollPane ties the panel to the scroll pane before any sizes are laid out.
        panel.InitScrollPane(scroll);
        scroll.setSize(100, 60);
        // The scroll pane and then its viewport are laid out so the viewport has its width before
        // the boxes are added.
        scroll.doLayout();
        scroll.getViewport().doLayout();

        for (int i = 0; i < 10; i++)
            panel.add(NewBox());
        // Only the viewport is laid out again after adding, and that alone must give the panel the
        // height of its rows.
        scroll.getViewport().doLayout();

        // 10 boxes of 40 pixels wrap into 5 rows in the 100 pixels of the view
        assertTrue(panel.getHeight() > 5 * 20, "height " + panel.getHeight());
    }

    private static JLabel NewBox()
    {
        JLabel label = new JLabel();
        label.setPreferredSize(new Dimension(40, 20));
        return label;
    }
}
