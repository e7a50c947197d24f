/*
 * Paints a rounded border around scroll panes. paintBorder chooses the focus painter when the
 * component has focus and the regular painter otherwise. Both painters fill a white rounded
 * rectangle and stroke its outline. When the viewport shows a JTable with a header, they then fill
 * the header area with the current outline paint, so that area takes the outline color. Both
 * painters draw from the origin and ignore x and y. Insets are fixed scaled values and do not
 * depend on the component.
 */
package de.zenlatro.swing.border;

import de.zenlatro.nimbus.ZenlatroPainter;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.border.AbstractBorder;
import javax.swing.table.JTableHeader;

/**
 *
 * Abgerundeter Rand fuer ScrollPanes
 */
public class ScrollUIBorder extends AbstractBorder
{

	/**
	 * Offset of the regular outline from the edges. The focus outline uses the larger FOCUS_RAND
	 * with a thicker stroke.
	 */
	final float RAND = 1.0f;
	final float FOCUS_RAND = 1.5f;

	final float ROUND = SwingSizeHelper.GetScaleInt(6);

	/**
	 * Added to the table header height so the header fill also covers the top inset.
	 */
	final float INSET_TOP = SwingSizeHelper.PI_3;

	final Stroke RAND_STROKE = new BasicStroke(SwingSizeHelper.GetScaleFloat(Integer.valueOf( (int) RAND )));

	final Stroke FOCUS_RAND_STROKE = new BasicStroke(SwingSizeHelper.GetScaleFloat(Float.valueOf( FOCUS_RAND )));

	public ScrollUIBorder()
	{
	}

	/* Rand ohne Fokus */
	ZenlatroPainter<Component> border_painter = new ZenlatroPainter<Component>() 
	{
		@Override
		public void paint(Graphics2D g2d, Component component, int w, int h) 
		{
			if ( component instanceof JScrollPane )
			{
				ZenlatroPaintHelper.SetAntialiasing(g2d);

				// Width subtracts RAND three times. For w = 200 the rectangle starts at x 1 and is
				// 197 wide, while the height shrinks by 2 only.
				RoundRectangle2D rect = new RoundRectangle2D.Float(RAND, RAND, w - (RAND * 2) - RAND, h - (RAND * 2), ROUND + SwingSizeHelper.PF_2, ROUND + SwingSizeHelper.PF_2);

				g2d.setColor(Color.white);
				g2d.fill(rect);

				g2d.setStroke(RAND_STROKE);
				g2d.setPaint(SwingColorHelper.SCROLLPANE_BORDER_COLOR);
				g2d.draw(rect);
				
				// The fill paint is still the outline color set above, so the header area is
				// painted in that color.
				float table_header_height = GetTableHeaderHeight(component);
				
				if( table_header_height > 0 )
				{
					// The rounded rectangle keeps the top corners round. The plain rectangle
					// starts ROUND lower and squares off the header's bottom edge where it meets
					// the table body.
					RoundRectangle2D rect_header = new RoundRectangle2D.Float(RAND, RAND, w - (RAND * 2) - RAND, INSET_TOP + table_header_height - RAND, ROUND, ROUND);
					Rectangle2D hrect_header = new Rectangle2D.Float(RAND, RAND + ROUND, w - (RAND * 2) - RAND, INSET_TOP + table_header_height - ROUND - RAND);
	
					g2d.fill(rect_header);
					g2d.fill(hrect_header);
				}
			}
		}
		
	};

	ZenlatroPainter<Component> focus_painter = new ZenlatroPainter<Component>() 
	{
		@Override
		public void paint(Graphics2D g2d, Component component, int w, int h) 
		{
			if ( component instanceof JScrollPane )
			{
				ZenlatroPaintHelper.SetAntialiasing(g2d);

				// Unlike the regular outline, this one is inset by FOCUS_RAND equally on all four
				// sides.
				RoundRectangle2D rect 			= new RoundRectangle2D.Float(FOCUS_RAND, FOCUS_RAND, w - (FOCUS_RAND * 2), h - (FOCUS_RAND * 2), ROUND + SwingSizeHelper.PF_2, ROUND + SwingSizeHelper.PF_2);

				g2d.setColor(Color.white);
				g2d.fill(rect);

				g2d.setStroke(FOCUS_RAND_STROKE);
				g2d.setPaint(SwingColorHelper.ADV_FOCUS_COLOR);
				g2d.draw(rect);

				float table_header_height = GetTableHeaderHeight(component);
				
				if( table_header_height > 0 )
				{
					RoundRectangle2D rect_header = new RoundRectangle2D.Float(RAND, RAND, w - (RAND * 2) - RAND, INSET_TOP + table_header_height, ROUND, ROUND);
					// This square-cornered patch starts 2×ROUND down and is inset one extra RAND
					// on each side, keeping it inside the thicker focus stroke.
					Rectangle2D hrect_header = new Rectangle2D.Float(RAND + RAND, RAND + 2 * ROUND, w - (RAND * 2) - RAND - RAND, INSET_TOP + table_header_height - (2 * ROUND));

					g2d.fill(rect_header);
					g2d.fill(hrect_header);
				}
			}
		}
	};

	/**
	 * Returns a non-zero height only for a scroll pane whose viewport view is a JTable with a
	 * header. Every other case yields 0, which suppresses the header fill.
	 */
	private static float GetTableHeaderHeight( Component component )
	{
		if ( !( component instanceof JScrollPane ) )
		{
			return 0;
		}

		JScrollPane scrollPane = (JScrollPane) component;

		JViewport viewPort = scrollPane.getViewport();

		if ( viewPort == null )
		{
			return 0;
		}

		Component content = viewPort.getView();

		// wenn es sich nicht um eine Tabelle handelt, sind wir fertig
		if ( !(content instanceof JTable) )
		{
			return 0;
		}

		JTable table = (JTable) content;

		// Tabellen-Kopfzeile bestimmen
		JTableHeader header = table.getTableHeader();

		if ( header != null )
		{
			return header.getHeight();
		}
		
		return 0;
	}

	
	@Override
	public void paintBorder(final Component component, final Graphics g, final int x, final int y, final int width, final int height)
	{
		if (component.hasFocus())
		{
			focus_painter.paint( (Graphics2D) g, component, width, height);
		}
		else
		{
			border_painter.paint( (Graphics2D) g, component, width, height);
		}
	
	}

	/* reguläres Rand-Paint */
	private void paintRegularBorder( Component component, final Graphics2D g, final int width, final int height )
	{
		ZenlatroPaintHelper.SetAntialiasing(g);

		RoundRectangle2D rect = new RoundRectangle2D.Float(RAND, RAND, width - (RAND * 2) - RAND, height - (RAND * 2), ROUND + SwingSizeHelper.PF_2, ROUND + SwingSizeHelper.PF_2);

		g.setColor(Color.white);
		g.fill(rect);

		g.setStroke(RAND_STROKE);
		g.setPaint(SwingColorHelper.SCROLLPANE_BORDER_COLOR);
		g.draw(rect);

		float table_header_height = GetTableHeaderHeight(component);

		if( table_header_height > 0 )
		{
			RoundRectangle2D rect_header = new RoundRectangle2D.Float(RAND, RAND, width - (RAND * 2) - RAND, INSET_TOP + table_header_height, ROUND, ROUND);
			Rectangle2D hrect_header = new Rectangle2D.Float(RAND + RAND, RAND + 2 * ROUND, width - (RAND * 2) - RAND - RAND, INSET_TOP + table_header_height - (2 * ROUND));

			g.fill(rect_header);
			g.fill(hrect_header);
		}
	}

	@Override
	public Insets getBorderInsets(final Component c)
	{
		// PI_3 at top and bottom and PI_2 at left and right. The two-argument variant writes the
		// same values into the caller's object.
		return new Insets( SwingSizeHelper.PI_3, SwingSizeHelper.PI_2, SwingSizeHelper.PI_3, SwingSizeHelper.PI_2 );
	
	}

	@Override
	public Insets getBorderInsets(final Component c, final Insets insets)
	{
		insets.left = insets.right = SwingSizeHelper.PI_2;
		insets.top = insets.bottom = SwingSizeHelper.PI_3;
		
		return insets;
	}

}
