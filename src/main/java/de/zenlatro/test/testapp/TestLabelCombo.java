/*
 * Uses the inherited label and combo box layout unchanged, since the constructor adds nothing.
 */
package de.zenlatro.test.testapp;

public class TestLabelCombo
    extends Ui_TestLabelCombo
{
  public TestLabelCombo()
  {
    
  }
}
