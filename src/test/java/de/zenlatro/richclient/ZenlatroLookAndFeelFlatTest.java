package de.zenlatro.richclient;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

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
}
