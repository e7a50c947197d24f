/*
 * Fills a component's background with three stacked rounded rectangles, picking their colours in
 * paint from two conditions: whether the parent window has focus, and whether the root pane's
 * Zenlatro.Toolbar.ignore property is the string "true". PaintContent draws the shapes, and
 * GetContentPanePainter hands out one shared instance.
 */
package de.zenlatro.richclient.painter;

import com.explodingpixels.widgets.WindowUtils;

import de.zenlatro.nimbus.ZenlatroPainter;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;

/**
 * Paints the content pane background; colours follow window focus and the root pane's
 * Zenlatro.Toolbar.ignore flag.
 */
public class ZenlatroContentPanePainter implements ZenlatroPainter<Component>
{

	/**
	 * Corner radius, and also how far each shape reaches above the top edge, so the clip hides the
	 * upper corners and only the bottom corners appear rounded.
	 */
	float		m_round	= SwingSizeHelper.GetScaleFloat(12);

	private ZenlatroContentPanePainter()
	{

	}

	@Override
	public void paint(Graphics2D graphics2D, Component component, int width, int height)
	{
		JComponent jcomp = (JComponent) component;

		boolean containedInActiveWindow = WindowUtils.isParentWindowFocused(component);

		ZenlatroPaintHelper.SetAntialiasing(graphics2D);

		// Only a String equal to "true" counts; a Boolean TRUE or a missing property falls through
		// to the separator-line colours below.
		boolean ignore_toolbear = "true".equals(jcomp.getRootPane().getClientProperty("Zenlatro.Toolbar.ignore"));

		if (ignore_toolbear)
		{
			if (containedInActiveWindow)
			{
				PaintContent(graphics2D, SwingColorHelper.TITLE_TOOL_BORDER_COLOR, SwingColorHelper.TITLE_TOOL_TOP_LINE_COLOR, SwingColorHelper.TITLE_TOOL_CONTENT_COLOR, width, height);
			} else
			{
				PaintContent(graphics2D, SwingColorHelper.INACTIVE_TITLE_TOOL_BORDER_COLOR, SwingColorHelper.INACTIVE_TITLE_TOOL_TOP_LINE_COLOR, SwingColorHelper.INACTIVE_TITLE_TOOL_CONTENT_COLOR, width, height);

			}
		} else
		{
			if (containedInActiveWindow)
			{

				PaintContent(graphics2D, SwingColorHelper.TITLE_TOOL_BORDER_COLOR, SwingColorHelper.TITLE_TOOL_SEPARATOR_LINE_COLOR, SwingColorHelper.TITLE_TOOL_CONTENT_COLOR, width, height);

			} else
			{
				PaintContent(graphics2D, SwingColorHelper.INACTIVE_TITLE_TOOL_BORDER_COLOR, SwingColorHelper.INACTIVE_TITLE_TOOL_SEPARATOR_LINE_COLOR, SwingColorHelper.INACTIVE_TITLE_TOOL_CONTENT_COLOR, width, height);

			}

		}

	}

	/**
	 * Each fill covers the previous one: border over the whole area, then a shape inset 1 px at
	 * the sides and bottom, then the content inset 2 px at the bottom with a radius 1 px smaller.
	 * The second colour therefore survives as a 1 px band above the bottom border; with height 100
	 * the shapes end at y 100, 99 and 98.
	 */
	private void PaintContent(Graphics2D g2d, Color border_color, Color top_line_color, Color content_color, int width, int height)
	{
		Shape clip_rect = new Rectangle2D.Float(0, 0, width, height);
		// setClip replaces any existing clip instead of intersecting it, and cuts away the shape
		// parts above y 0.
		g2d.setClip(clip_rect);

		Shape border_rect = new RoundRectangle2D.Float(0, -m_round, width, height + m_round, m_round, m_round);
		Shape line_rect = new RoundRectangle2D.Float(SwingSizeHelper.PF_1, -m_round, width - SwingSizeHelper.PF_2, height + m_round - SwingSizeHelper.PF_1, m_round, m_round);
		Shape content_rect = new RoundRectangle2D.Float(SwingSizeHelper.PF_1, -m_round, width - SwingSizeHelper.PF_2, height + m_round - SwingSizeHelper.PF_2, m_round - SwingSizeHelper.PF_1, m_round - SwingSizeHelper.PF_1);

		g2d.setPaint(border_color);
		g2d.fill(border_rect);

		g2d.setPaint(top_line_color);
		g2d.fill(line_rect);

		g2d.setPaint(content_color);
		g2d.fill(content_rect);

	}

	private static ZenlatroContentPanePainter m_content_pane_painter;

	/**
	 * Creates the instance on the first call and returns it afterwards; the private constructor
	 * leaves this as the only source.
	 */
	public static ZenlatroContentPanePainter GetContentPanePainter()
	{
		if (m_content_pane_painter == null)
		{
			m_content_pane_painter = new ZenlatroContentPanePainter();
		}

		return m_content_pane_painter;
	}

}
