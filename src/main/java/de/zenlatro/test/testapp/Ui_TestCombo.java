/*
 * Lays out a one-column test form with a plain and a disabled text field, a fixed and an editable
 * combo box, a JPopTextField, a JUpDownTextField and a button. The constructor only calls
 * initComponents, which creates every component first and then names, configures and places each
 * one in MigLayout cells. The fields are protected so a subclass can reach the components.
 */
package de.zenlatro.test.testapp;

import de.zenlatro.swing.components.JPopTextField;
import de.zenlatro.swing.components.JUpDownTextField;
import de.zenlatro.swing.widget.base.SwingMyFramePage;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class Ui_TestCombo
    extends SwingMyFramePage
{
  public Ui_TestCombo()
  {
    initComponents();
  }

  private void initComponents()
  {
    fm_textFieldDisabled = new JTextField();
    fm_comboBox2 = new JComboBox<>();
    fm_textField2 = new JTextField();
    fm_comboBox1 = new JComboBox<>();
    fm_betrag = new JPopTextField();
    fm_wert = new JUpDownTextField();
    fm_anaus = new JButton();
    
    //======== this ========
    setName("this");
    // Three columns, with only the middle one growing; every component sits in column 1, so the
    // outer columns act as margins of at least 12. Of the ten rows, rows 0, 7 and 8 stay empty.
    setLayout(new MigLayout(
        "insets 0,hidemode 3",
        // columns
        "[12:n,fill][40,grow,fill][12:n,fill]",
        // rows
        "[center][center][center][center][center][center][][center][][]"));
    
    //---- textFieldDisabled ----
    fm_textFieldDisabled.setText("Eins");
    fm_textFieldDisabled.setEnabled(false);
    fm_textFieldDisabled.setName("textFieldDisabled");
    add(fm_textFieldDisabled, "cell 1 1");
    
    //---- comboBox2 ----
    fm_comboBox2.setModel(new DefaultComboBoxModel<>(new String[] {
        "Zwei",
        "Fünf",
        "Sechs"
    }));
    fm_comboBox2.setName("comboBox2");
    add(fm_comboBox2, "cell 1 2");
    
    //---- textField2 ----
    fm_textField2.setText("Drei");
    fm_textField2.setName("textField2");
    add(fm_textField2, "cell 1 3");
    
    //---- comboBox1 ----
    fm_comboBox1.setEditable(true);
    fm_comboBox1.setModel(new DefaultComboBoxModel<>(new String[] {
        "Vier"
    }));
    // Editable, so the user may type text besides picking the single preset entry.
    fm_comboBox1.setName("comboBox1");
    add(fm_comboBox1, "cell 1 4");
    
    //---- betrag ----
    fm_betrag.setName("betrag");
    add(fm_betrag, "cell 1 5");
    
    //---- wert ----
    fm_wert.setName("wert");
    add(fm_wert, "cell 1 6");
    
    //---- anaus ----
    fm_anaus.setText("an aus schalten");
    fm_anaus.setName("anaus");
    // Row 9 leaves the empty rows 7 and 8 between the up/down field and the button.
    add(fm_anaus, "cell 1 9");
  }

  protected JTextField fm_textFieldDisabled;
  protected JComboBox fm_comboBox2;
  protected JTextField fm_textField2;
  protected JComboBox fm_comboBox1;
  protected JPopTextField fm_betrag;
  protected JUpDownTextField fm_wert;
  protected JButton fm_anaus;
}
