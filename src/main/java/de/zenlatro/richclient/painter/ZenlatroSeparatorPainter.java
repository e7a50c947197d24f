/*
 * Draws a 2 px separator line centred across a component, vertical or horizontal as fixed at
 * construction, in the disabled colour when the component is disabled.
 */
package de.zenlatro.richclient.painter;

import de.zenlatro.nimbus.ZenlatroPainter;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;

public class ZenlatroSeparatorPainter implements ZenlatroPainter<Component> {
	public ZenlatroSeparatorPainter(boolean vertical) {
		m_vertical = vertical;
	}

	Color m_color = SwingColorHelper.DIVIDER_SEPARATOR_ENABLED_COLOR;
	Color m_disabled_color = SwingColorHelper.DIVIDER_SEPARATOR_DISABLED_COLOR;

	boolean m_vertical = false;

	@Override
	public void paint(Graphics2D g, Component c, int w, int h)
	{
		if (m_vertical)
		{
			// Replaces the clip with a 12 px strip from the origin, keeping the old clip's length
			// along the line.
			int clip_h = g.getClipBounds().height;
			g.setClip(0, 0, 12, clip_h);
		} else
		{
			int clip_w = g.getClipBounds().width;
			g.setClip(0, 0, clip_w, 12);
		}

		paint(g, c, 0, 0, w, h);

	}

	public void paint(Graphics2D g, Component c, int x, int y, int w, int h)
	{
		if (!c.isEnabled())
			g.setColor(m_disabled_color);
		else
			g.setColor(m_color);
		// For a horizontal separator of height 12, the line covers y 6 and 7.
		if (m_vertical)
			g.fillRect(x + w / 2, y, SwingSizeHelper.PI_2, h);
		else
			g.fillRect(x, y + h / 2, w, SwingSizeHelper.PI_2);
	}

}
