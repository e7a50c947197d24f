package de.zenlatro.swing.components;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class WrapLayoutTest
{
    @Test
    void PreferredHeightGrowsWhenComponentsWrap()
    {
        JPanel panel = new JPanel(new WrapLayout(FlowLayout.LEFT, 5, 5));
        panel.setSize(100, 400);

        panel.add(NewBox());
        int one_row = panel.getPreferredSize().height;

        for (int i = 0; i < 9; i++)
            panel.add(NewBox());
        Dimension size = panel.getPreferredSize();

        // 10 boxes of 40 pixels do not fit into one row of 100 pixels
        assertTrue(size.height > 2 * one_row, "height " + size.height + " one row " + one_row);
        assertTrue(size.width <= 100, "width " + size.width);
    }

    private static JLabel NewBox()
    {
        JLabel label = new JLabel();
        label.setPreferredSize(new Dimension(40, 20));
        return label;
    }
}
