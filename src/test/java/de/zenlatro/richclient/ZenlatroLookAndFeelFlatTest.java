package de.zenlatro.richclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

import de.zenlatro.swing.helper.SwingSizeHelper;

class ZenlatroLookAndFeelFlatTest
{
    /**
     * With the look and feel installed as the program does it, a JTabbedPane gets the registered
     * XZenlatroFlatTabbedPaneUI and can be laid out and painted with scroll tabs.
     */
    @Test
    void TabbedPaneGetsZenlatroUI() throws Exception
    {
        ZenlatroLookAndFeelFlat.Init();
        UIManager.setLookAndFeel(new ZenlatroLookAndFeelFlat());

        SwingUtilities.invokeAndWait(() ->
        {
            JTabbedPane tabs = new JTabbedPane();
            assertInstanceOf(XZenlatroFlatTabbedPaneUI.class, tabs.getUI());

            tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
            for (int i = 0; i < 12; i++)
            {
                tabs.addTab("Registerkarte " + i, new JLabel("Seite " + i));
            }
            tabs.setSize(new Dimension(300, 200));
            tabs.doLayout();

            BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2 = image.createGraphics();
            tabs.paint(g2);
            g2.dispose();
        });
    }

    /**
     * At a scale of 1.5, buttons, check boxes and text fields keep their font size when their UI
     * is installed again, as SwingUtilities.updateComponentTreeUI does.
     */
    @Test
    void FontSizeStaysWhenUIIsInstalledAgain() throws Exception
    {
        ZenlatroLookAndFeelFlat.Init();
        UIManager.setLookAndFeel(new ZenlatroLookAndFeelFlat());
        float scale = SwingSizeHelper.GetPureScale();

        SwingUtilities.invokeAndWait(() ->
        {
            // the UI classes are loaded at the normal scale
            new JToggleButton();
            new JCheckBox();
            new JTextField();
            SwingSizeHelper.SetScaleFactor(1.5F);
            try
            {
                for (JComponent c : new JComponent[] { new JButton("OK"), new JToggleButton("An"), new JCheckBox("Ja"), new JTextField("Text") })
                {
                    float size = c.getFont().getSize2D();
                    c.updateUI();
                    c.updateUI();
                    assertEquals(size, c.getFont().getSize2D(), c.getClass().getSimpleName());
                }
            }
            finally
            {
                SwingSizeHelper.SetScaleFactor(scale);
            }
        });
    }

    /**
     * A combo too narrow for its items shows the selected item's text as tooltip, also after a
     * second clipped item is selected.
     */
    @Test
    void ClippedComboShowsSelectedTextAsTooltip() throws Exception
    {
        ZenlatroLookAndFeelFlat.Init();
        UIManager.setLookAndFeel(new ZenlatroLookAndFeelFlat());

        SwingUtilities.invokeAndWait(() ->
        {
            JComboBox<String> combo = new JComboBox<>(new String[] { "Erster sehr langer Eintrag", "Zweiter sehr langer Eintrag" });
            JFrame frame = new JFrame();
            frame.setLayout(null);
            frame.add(combo);
            combo.setBounds(0, 0, 80, 24);
            frame.setSize(200, 100);
            frame.setVisible(true);
            try
            {
                BufferedImage image = new BufferedImage(80, 24, BufferedImage.TYPE_INT_ARGB);
                for (int i = 0; i < 2; i++)
                {
                    combo.setSelectedIndex(i);
                    Graphics2D g2 = image.createGraphics();
                    combo.paint(g2);
                    g2.dispose();
                    assertEquals(combo.getItemAt(i), combo.getToolTipText());
                }
            }
            finally
            {
                frame.dispose();
            }
        });
    }
}
