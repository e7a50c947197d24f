/*
 * Wraps a JTriCheckBox in a check box control, where setting a checked state always leaves
 * tri-state and entering tri-state first clears the check.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.components.JTriCheckBox;

public class TriCheckBoxControl extends CheckBoxControl
{
	public TriCheckBoxControl(JTriCheckBox check_box)
	{
		super(check_box);
	}
	
	public boolean IsTriState()
	{
		return GetComponent().isTriState();
	}
	
	public void SetTriState()
	{
		// Uses the superclass setter, since this class's own SetChecked would switch tri-state
		// back off.
		super.SetChecked(false);
		GetComponent().setTriState(true);
	}
	
	@Override
	public CheckBoxControl SetChecked(boolean on)
	{
		// Tri-state is cleared before the check is set, and the box is repainted so the change
		// shows.
		GetComponent().setTriState(false);
		super.SetChecked(on);
		GetComponent().repaint();
		
		return this;
	}
	
	@Override
	public JTriCheckBox GetComponent()
	{
		return (JTriCheckBox)m_check_box;
	}
}
