/*
 * Builds a page with a normal button and a toggle button side by side, both created and placed by
 * initComponents from the constructor.
 */
package de.zenlatro.test.testapp;

import de.zenlatro.swing.widget.base.SwingMyFramePage;

import javax.swing.JButton;
import javax.swing.JToggleButton;

import net.miginfocom.swing.MigLayout;

public class Ui_TestComponent
    extends SwingMyFramePage
{
  public Ui_TestComponent()
  {
    initComponents();
  }

  private void initComponents()
  {
    fm_button1 = new JButton();
    fm_toggleButton1 = new JToggleButton();
    
    //======== this ========
    setName("this");
    // The growing outer columns and the growing first and last rows take up spare space, which
    // keeps the two buttons centered in cells 1 1 and 2 1.
    setLayout(new MigLayout(
        "hidemode 3",
        // columns
        "[grow,fill][shrink 0,fill][fill][grow,fill]",
        // rows
        "[grow][shrink 0][grow]"));
    
    //---- button1 ----
    fm_button1.setText("Klick Button");
    fm_button1.setName("button1");
    add(fm_button1, "cell 1 1");
    
    //---- toggleButton1 ----
    fm_toggleButton1.setText("Toggle Button");
    fm_toggleButton1.setName("toggleButton1");
    add(fm_toggleButton1, "cell 2 1");
  }

  protected JButton fm_button1;
  protected JToggleButton fm_toggleButton1;
}
