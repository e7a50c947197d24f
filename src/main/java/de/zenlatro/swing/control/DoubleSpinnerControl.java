/*
 * Binds a JSpinner to a SpinnerNumberModel of double values and clamps values to a min/max range.
 * Every spinner change sets m_modified and emits m_signal_spinner_changed to connected slots,
 * while SetCurrentValue clears the flag afterwards.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.util.signal.Signal;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DoubleSpinnerControl {
	Signal m_signal_spinner_changed = new Signal();
	JSpinner m_spinner = null;
	double m_minrange = 0;
	double m_maxrange = Double.MAX_VALUE;
	SpinnerNumberModel m_model = null;
	boolean m_modified = false ;

	public DoubleSpinnerControl(JSpinner spinner) {
		InitButton(spinner);
		// These wide starting bounds and the step are replaced straight away: the step becomes 0.1
		// and SetRange sets 0 to Double.MAX_VALUE.
		m_model = new SpinnerNumberModel(0.0, -2147483648, 2147483647, 1.0);
		spinner.setModel(m_model);
		m_model.setStepSize(0.1);
		SetRange(0.0, Double.MAX_VALUE);
	}

	private void InitButton(JSpinner spinner) {
		m_spinner = spinner;
		m_spinner.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				m_modified = true ;
				m_signal_spinner_changed.Emit();
			}
		});
	}

	public void ConnectChanged(Object receiver, String slot) {
		m_signal_spinner_changed.Connect(receiver, slot);
	}

	public void SetRange(double min_range, double max_range) {
		if (max_range < min_range) {
			// An inverted range is repaired rather than rejected: (5, 2) becomes 5 to 6.
			max_range = min_range + 1;
		}
		m_minrange = min_range;
		m_maxrange = max_range;
		m_model.setMinimum(m_minrange);
		m_model.setMaximum(m_maxrange);
		// Re-sets the current value clamped to the new bounds, e.g. 10 becomes 6 for a range of 5
		// to 6.
		m_model.setValue(GetCurrentValue());
	}

	public double GetCurrentValue() {
		double currentvalue = (double) m_model.getValue();
		currentvalue = Math.min(m_maxrange, currentvalue);
		currentvalue = Math.max(m_minrange, currentvalue);

		return currentvalue;
	}

	public void SetCurrentValue(double currentvalue) {
		currentvalue = Math.min(m_maxrange, currentvalue);
		currentvalue = Math.max(m_minrange, currentvalue);

		m_model.setValue(currentvalue);
		// setValue fires the change listener, which sets m_modified, so the flag is cleared only
		// after the value is stored.
		m_modified = false ;
	}

	public boolean IsModified() {

		return m_modified ;
	}
	
	public void SetFocus() {

		m_spinner.requestFocusInWindow();
	}
	
	public JSpinner GetComponent() {

		return m_spinner ;
	}
	
	public void SetEnabled(boolean enabled)
	{
		m_spinner.setEnabled(enabled);
	}
	
	public void SetVisible(boolean visible) {
		m_spinner.setVisible(visible);
	}
}
