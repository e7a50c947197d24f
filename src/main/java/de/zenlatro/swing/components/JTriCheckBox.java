/*
 * Adds a third, undetermined state to a check box as a flag, drawn over the box only while it is
 * unselected. Any setSelected call or user action clears the flag.
 */
package de.zenlatro.swing.components;

import de.zenlatro.richclient.XZenlatroFlatCheckBoxUI;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;

public class JTriCheckBox extends JCheckBox {

	boolean m_tristate=false;
	
	public JTriCheckBox() {
		super();
		setOpaque(true);
		// A user click clears the third state.
		addActionListener(action->OnAction(action));
	}
	
	private void OnAction(ActionEvent action) {			
			m_tristate=false;
	}
	
	public void setTriState(){
		// Must come before the flag is set, because setSelected clears it.
		setSelected(false);
		m_tristate=true;
	}
	
	public void	setTriState(boolean tristate){
		m_tristate=tristate;
	}

	public boolean isTriState(){
		return m_tristate;
	}
	
	// gilt als angezeigt, sobald die Checkbox selbst sichtbar ist
	@Override
	public boolean isShowing() {
		// Ignores whether the parents are visible.
		return isVisible();
	}
	
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		m_tristate=false;
	}
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(m_tristate && !isSelected())
			XZenlatroFlatCheckBoxUI.PaintTriStateBox((Graphics2D)g, this);
	}
}
