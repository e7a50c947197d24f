/*
 * Builds a fixed test panel in a MigLayout grid holding one plain button and seven
 * ZenlatroSVGButton instances. Only the first SVG button gets image files for its enabled, hover
 * and pressed states. initComponents creates every component before placing any, and the
 * constructor runs it before setting the frame title and opacity. The components are kept in
 * protected fields so subclasses can reach them.
 */
package de.zenlatro.test.testapp;

import de.zenlatro.swing.components.ZenlatroSVGButton;
import de.zenlatro.swing.widget.base.SwingMyFramePage;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;

import net.miginfocom.swing.MigLayout;

public class EmptyTest 
extends SwingMyFramePage
{
    public EmptyTest() {
        // Components are built first so they exist before the page is used. setOpaque(true) makes
        // Swing paint the grey background set in initComponents.
        initComponents();
        SetFrameTitel("Empty Test");
        setOpaque(true);

    }

    private void initComponents() {
        fm_button1 = new JButton();
        fm_zenlatroSVGButton1 = new ZenlatroSVGButton();
        fm_zenlatroSVGButton2 = new ZenlatroSVGButton();
        fm_zenlatroSVGButton3 = new ZenlatroSVGButton();
        fm_zenlatroSVGButton7 = new ZenlatroSVGButton();
        fm_zenlatroSVGButton4 = new ZenlatroSVGButton();
        fm_zenlatroSVGButton5 = new ZenlatroSVGButton();
        fm_zenlatroSVGButton6 = new ZenlatroSVGButton();

        //======== this ========
        setBackground(new Color(204, 204, 204));
        setPreferredSize(new Dimension(350, 250));
        // Six fill columns and three rows; hidemode 3 makes invisible components take no space.
        // Each add uses "cell column row", so "cell 2 1" is the third column of the second row,
        // and column 1 stays empty.
        setLayout(new MigLayout(
            "hidemode 3",
            "[fill][fill][fill][fill][fill][fill]",
            "[][][]"));

        //---- fm_button1 ----
        fm_button1.setText("aha");
        // The plain button sits alone at the top left. The SVG buttons fill columns 2 to 5 of row
        // 1 and columns 2 to 4 of row 2.
        add(fm_button1, "cell 0 0");

        //---- fm_zenlatroSVGButton1 ----
        fm_zenlatroSVGButton1.setText("text");
        // Every SVG button keeps the text "text" but is set to show none, with width factor 1 and
        // no icon-text gap. Only this one also gets a 16 by 16 icon size and the three state
        // images.
        fm_zenlatroSVGButton1.setNoText(true);
        fm_zenlatroSVGButton1.setWidthFactor(1.0F);
        fm_zenlatroSVGButton1.setSVGIconTextGap(0.0F);
        fm_zenlatroSVGButton1.setEnabledUri("FensterCloseMac.svg");
        fm_zenlatroSVGButton1.setIconHeight(16);
        fm_zenlatroSVGButton1.setIconWidth(16);
        fm_zenlatroSVGButton1.setHooverUri("FensterCloseMacHover.svg");
        fm_zenlatroSVGButton1.setPressedUri("FensterCloseMacPressed.svg");
        add(fm_zenlatroSVGButton1, "cell 2 1");

        //---- fm_zenlatroSVGButton2 ----
        fm_zenlatroSVGButton2.setText("text");
        fm_zenlatroSVGButton2.setNoText(true);
        fm_zenlatroSVGButton2.setWidthFactor(1.0F);
        fm_zenlatroSVGButton2.setSVGIconTextGap(0.0F);
        add(fm_zenlatroSVGButton2, "cell 3 1");

        //---- fm_zenlatroSVGButton3 ----
        fm_zenlatroSVGButton3.setText("text");
        fm_zenlatroSVGButton3.setNoText(true);
        fm_zenlatroSVGButton3.setWidthFactor(1.0F);
        fm_zenlatroSVGButton3.setSVGIconTextGap(0.0F);
        add(fm_zenlatroSVGButton3, "cell 4 1");

        //---- fm_zenlatroSVGButton7 ----
        fm_zenlatroSVGButton7.setText("text");
        fm_zenlatroSVGButton7.setNoText(true);
        fm_zenlatroSVGButton7.setWidthFactor(1.0F);
        fm_zenlatroSVGButton7.setSVGIconTextGap(0.0F);
        // Although declared seventh, this button takes the last column of row 1, after buttons 2
        // and 3.
        add(fm_zenlatroSVGButton7, "cell 5 1");

        //---- fm_zenlatroSVGButton4 ----
        fm_zenlatroSVGButton4.setText("text");
        fm_zenlatroSVGButton4.setNoText(true);
        fm_zenlatroSVGButton4.setWidthFactor(1.0F);
        fm_zenlatroSVGButton4.setSVGIconTextGap(0.0F);
        add(fm_zenlatroSVGButton4, "cell 2 2");

        //---- fm_zenlatroSVGButton5 ----
        fm_zenlatroSVGButton5.setText("text");
        fm_zenlatroSVGButton5.setNoText(true);
        fm_zenlatroSVGButton5.setWidthFactor(1.0F);
        fm_zenlatroSVGButton5.setSVGIconTextGap(0.0F);
        add(fm_zenlatroSVGButton5, "cell 3 2");

        //---- fm_zenlatroSVGButton6 ----
        fm_zenlatroSVGButton6.setText("text");
        fm_zenlatroSVGButton6.setNoText(true);
        fm_zenlatroSVGButton6.setWidthFactor(1.0F);
        fm_zenlatroSVGButton6.setSVGIconTextGap(0.0F);
        add(fm_zenlatroSVGButton6, "cell 4 2");
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    protected JButton fm_button1;
    protected ZenlatroSVGButton fm_zenlatroSVGButton1;
    protected ZenlatroSVGButton fm_zenlatroSVGButton2;
    protected ZenlatroSVGButton fm_zenlatroSVGButton3;
    protected ZenlatroSVGButton fm_zenlatroSVGButton7;
    protected ZenlatroSVGButton fm_zenlatroSVGButton4;
    protected ZenlatroSVGButton fm_zenlatroSVGButton5;
    protected ZenlatroSVGButton fm_zenlatroSVGButton6;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
