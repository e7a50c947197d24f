/*
 * Shared singleton painter for toolbars. It fills the whole area in the active or inactive toolbar
 * top color and draws a bottom line in the matching color. It treats a component as active when
 * its parent window has focus or its ALWAYS_ON_TOP client property is the String "true". Before
 * each paint it refreshes its color timestamp through GeneralUiHelper.CheckChangeDate.
 */
package de.zenlatro.richclient.painter;

import com.explodingpixels.widgets.WindowUtils;

import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.nimbus.ZenlatroPainter;
import de.zenlatro.swing.helper.GeneralUiHelper;
import de.zenlatro.swing.helper.SwingBasic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.Date;

import javax.swing.JComponent;

public class ZenlatroToolbarPainter implements ZenlatroPainter<Component>
{
	private static ZenlatroToolbarPainter m_toolbar_painter;

	private ZenlatroToolbarPainter()
	{
		
	}

	/**
	 * SwingBasic.Init() runs once when the class loads, before any instance exists.
	 */
	static
	{
		SwingBasic.Init();
		m_toolbar_painter = null;
	}
	
	Date m_last_color_date = MyCalendar.Beginn().GetDate();
	
	@Override
	public void paint(Graphics2D g2d, Component component, int width, int height)
	{
		CheckLastColor();
		// The cast requires a JComponent, and the property matches only the String "true".
		boolean containedInActiveWindow = WindowUtils.isParentWindowFocused(component) || "true".equals(((JComponent)component).getClientProperty("ALWAYS_ON_TOP"));
		Color lineColor = containedInActiveWindow ? GeneralUiHelper.ACTIVE_TOOLBAR_BOTTOMLINE_COLOR : GeneralUiHelper.INACTIVE_TOOLBAR_BOTTOMLINE_COLOR;
		Color tool_color = containedInActiveWindow ? GeneralUiHelper.ACTIVE_TOOLBAR_TOP_COLOR : GeneralUiHelper.INACTIVE_TOOLBAR_TOP_COLOR;
		
		// paint the background and the bottom line
		g2d.setPaint(tool_color);
		g2d.fillRect(0, 0, width, height);
		g2d.setColor(lineColor);
		// A 1 px line centered at height-0.51 falls on the last pixel row.
		Line2D line1 = new Line2D.Float(0, height - 0.51f, width, height - 0.51f);
		g2d.draw(line1);
	}

	private void CheckLastColor()
	{
		// The stored date is replaced with the current time only when the check returns true.
		if(GeneralUiHelper.CheckChangeDate(m_last_color_date))
		{
			m_last_color_date = new Date();
		}
	}

	public static ZenlatroToolbarPainter GetToolbarPainter()
	{
		if(m_toolbar_painter == null)
			m_toolbar_painter = new ZenlatroToolbarPainter();
		return m_toolbar_painter;
	}
}
