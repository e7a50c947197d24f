package de.zenlatro.swing.components;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * ist ein Label, das zusätzlich ein Icon an frei wählbarer Position zeichnet
 */
public class JRenderLabel extends JLabel {

	private static final long serialVersionUID = 1L;
	Icon m_extra_icon = null;
	int m_icon_x = 0;
	int m_icon_y = 0;
	
	public JRenderLabel SetExtraIcon(Icon icon) {
		m_extra_icon = icon;
		return this;
	}
	
	public JRenderLabel SetExtraIconPosition(int x, int y) {
		m_icon_x = x;
		m_icon_y = y;
		return this;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The extra icon is painted after the label content, so it lies on top. Its position is in
		// label coordinates and ignores insets and text placement.
		if (m_extra_icon != null) 
			m_extra_icon.paintIcon(this, g, m_icon_x, m_icon_y);
	}
}
