/*
 * A test page that wraps designer components in controls and fills the second combo with three
 * entries. The on/off button toggles the disabled field, and both combos follow its state;
 * activating the second combo opens TestDialogButtons.
 */
package de.zenlatro.test.testapp;

import de.zenlatro.swing.control.ButtonControl;
import de.zenlatro.swing.control.ComboControl;
import de.zenlatro.swing.control.XIntegerSpinnerControl;
import de.zenlatro.swing.control.XWaehrungControl;

public class TestCombo extends Ui_TestCombo{
	/**
	 * Field initializers run after the Ui_TestCombo constructor, so the fm_ components they wrap
	 * already exist.
	 */
	ComboControl m_combo2 = new ComboControl(fm_comboBox2);
	ButtonControl m_an_aus = new ButtonControl(fm_anaus);
	XWaehrungControl m_betrag = new XWaehrungControl(fm_betrag);
	XIntegerSpinnerControl m_wert = new XIntegerSpinnerControl(fm_wert);
	
	public TestCombo()
	{
		m_combo2.AppendFlag(1L, "einfach");
		m_combo2.AppendFlag(2L, "doppelt");
		m_combo2.AppendFlag(3L, "dreifach");

		// Handlers are bound by method name, so OnAnAus and OnScale must keep these names.
		m_an_aus.ConnectClicked(this, "OnAnAus");
		m_combo2.ConnectActivated(this,"OnScale");
	}
	
	public void OnAnAus()
	{
		fm_textFieldDisabled.setEnabled(! fm_textFieldDisabled.isEnabled());
		fm_comboBox2.setEnabled(fm_textFieldDisabled.isEnabled());
		fm_comboBox1.setEnabled(fm_textFieldDisabled.isEnabled());
	}
	
	public void OnScale()
	{
		final TestDialogButtons dialog= new TestDialogButtons();
		dialog.Exec();
	}
}
