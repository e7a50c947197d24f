/*
 * Test page: it blocks finishing while the name field is blank or the combo shows "Rechtsanwalt",
 * and each edit or selection change re-triggers validation through OnPageChanged.
 */
package de.zenlatro.swing.widget.base;

import de.zenlatro.swing.widget.util.NextInfo;

public class TextXPage extends Ui_TestPage {

  private static final long serialVersionUID = 1L;

  @Override
  public void GetNextInfo(NextInfo nextinfo) {
    // Whitespace-only input counts as empty.
    if (fm_textField.getText().trim().isEmpty()) {
      nextinfo.AddInvalidComponent(fm_textField, "Bitte geben Sie den Namen ein");
    }
    String combotext = this.fm_comboBox1.getModel().getSelectedItem().toString();
    if ("Rechtsanwalt".equals(combotext)) {
      nextinfo.AddInvalidComponent(fm_comboBox1, "Bitte geben nicht Rechtsanwalt ein");
    }
  }

  @Override
  protected void OnTextChanged() {
    OnPageChanged();
  }

  @Override
  protected void OnStatusChanged() {
    // A selection copies the combo text into the text field, which can clear the empty-name error
    // but keeps the combo error.
    String status = fm_comboBox1.getModel().getSelectedItem().toString();
    fm_textField.setText(status);
    OnPageChanged();
  }

  public String GetText() {
    return this.fm_textField.getText();
  }

  @Override
  public String GetTitel() {
    return "Name und Anschrift der Kanzlei"; //$NON-NLS-1$
  }

}
