/*
 * Lays out a test page of labels and combo boxes whose minimum sizes let them shrink as the page
 * narrows. The constructor calls initComponents, which creates the components, then sets texts,
 * minimum sizes and models and places each one in MigLayout cells.
 */
package de.zenlatro.test.testapp;

import de.zenlatro.swing.widget.base.SwingMyFramePage;

import java.awt.Dimension;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

public class Ui_TestLabelCombo
    extends SwingMyFramePage
{
  public Ui_TestLabelCombo()
  {
    initComponents();
  }

  private void initComponents()
  {
    fm_comboBox3 = new JComboBox<>();
    fm_comboBox4 = new JComboBox<>();
    fm_test = new JLabel();
    fm_label3 = new JLabel();
    fm_label2 = new JLabel();
    fm_comboBox2 = new JComboBox<>();
    
    //======== this ========
    setName("this");
    // Five columns: column 0 is fixed at 80apt and never shrinks, column 2 is at least 80apt,
    // column 4 is at least 12, and only columns 1 and 3 grow. Components sit in columns 1 and 3
    // only.
    setLayout(new MigLayout(
        "insets 0,hidemode 3",
        // columns
        "[80apt,shrink 0,fill][40apt,grow,fill][80apt:n,shrink 0,fill][40apt,grow,fill][12:n,fill]",
        // rows
        "[center][][shrink 0][][center]"));
    
    //---- comboBox3 ----
    fm_comboBox3.setMinimumSize(new Dimension(1, 1));
    // A 1 by 1 minimum lets the combo box become narrower than its content when space runs short.
    fm_comboBox3.setName("comboBox3");
    add(fm_comboBox3, "cell 1 1");
    
    //---- comboBox4 ----
    fm_comboBox4.setName("comboBox4");
    // No model is set, so this combo box starts empty.
    add(fm_comboBox4, "cell 3 1");
    
    //---- test ----
    fm_test.setText("Ein kleiner Test");
    fm_test.setMinimumSize(new Dimension(1, 1));
    fm_test.setName("test");
    add(fm_test, "cell 1 2");
    
    //---- label3 ----
    fm_label3.setText("Ein gro\u00dfer Test mit vielen Buchstaben und so weiter");
    // A zero minimum width but a minimum height of 23 means this long label can shrink in width
    // only.
    fm_label3.setMinimumSize(new Dimension(0, 23));
    fm_label3.setName("label3");
    add(fm_label3, "cell 3 2");
    
    //---- label2 ----
    fm_label2.setText("Ein kleiner Test ");
    fm_label2.setMinimumSize(new Dimension(1, 1));
    fm_label2.setName("label2");
    add(fm_label2, "cell 1 3");
    
    //---- comboBox2 ----
    fm_comboBox2.setMinimumSize(new Dimension(1, 1));
    fm_comboBox2.setModel(new DefaultComboBoxModel<>(new String[] {
        "Der erste Text",
        "Der zweite Text",
        "der Dritte Text ist besonders lang"
    }));
    fm_comboBox2.setName("comboBox2");
    add(fm_comboBox2, "cell 1 4");
  }

  protected JComboBox fm_comboBox3;
  protected JComboBox fm_comboBox4;
  protected JLabel fm_test;
  protected JLabel fm_label3;
  protected JLabel fm_label2;
  protected JComboBox fm_comboBox2;
}
