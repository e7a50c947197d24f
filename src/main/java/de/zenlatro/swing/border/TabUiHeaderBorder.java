/*
 * Holds four painters for table header cells: regular, disabled, sorted and hover. Each draws a
 * vertical separator line at the left and right edges in its own color. The disabled, sorted and
 * hover painters first fill a background. paintBorder itself writes the component's class to
 * standard output and draws nothing, and the border reports zero insets.
 */
package de.zenlatro.swing.border;

import de.zenlatro.nimbus.ZenlatroPainter;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import javax.swing.border.AbstractBorder;

/**
 *
 * Rand fuer Tabellen-Kopfzellen
 */
public class TabUiHeaderBorder extends AbstractBorder
{
	final Stroke RAND_STROKE = new BasicStroke( SwingSizeHelper.GetScaleFloat(Float.valueOf( 1.0f )) );

	public TabUiHeaderBorder()
	{
	}

	ZenlatroPainter<Component> regular_painter = new ZenlatroPainter<Component>() 
	{
		@Override
		public void paint(Graphics2D g, Component c, int w, int h) 
		{
			g.setStroke(RAND_STROKE);

			g.setColor(SwingColorHelper.TABLEHEADER_LINE_COLOR);

			// At stroke width 1, a line centred on x −0.5 covers the pixel column just left of the
			// origin. The line at w−0.5 covers the last column. Starting at y 0.5 keeps the top
			// row clear.
			g.draw(new Line2D.Float(-0.5f, 0.5f, -0.5f, h));

			g.draw(new Line2D.Float(w-0.5f, 0.5f, w-0.5f, h));
		}
	};	
	ZenlatroPainter<Component> disabled_painter = new ZenlatroPainter<Component>() 
	{
		@Override
		public void paint(Graphics2D g, Component c, int w, int h) 
		{
			g.setPaint(SwingColorHelper.TABLEHEADER_DISABLED_COLOR);
			
			g.setStroke(RAND_STROKE);

			// The fill runs one pixel past w. The hover painter fills exactly w.
			g.fillRect(0, 0, w+1, h);
			
			g.setColor(SwingColorHelper.TABLEHEADER_DISABLED_LINE_COLOR);

			g.draw(new Line2D.Float(-0.5f, 0.5f, -0.5f, h));

			g.draw(new Line2D.Float(w-0.5f, 0.5f, w-0.5f, h));
		}
	};	
	ZenlatroPainter<Component> sort_painter = new ZenlatroPainter<Component>() 
	{
		@Override
		public void paint(Graphics2D g, Component c, int w, int h) 
		{
			g.setPaint(SwingColorHelper.TABLEHEADER_SORTED_COLOR);

			g.fillRect(0, 0, w+1, h);
			
			g.setStroke(RAND_STROKE);
			
			g.setColor(SwingColorHelper.TABLEHEADER_SORTED_LINE_COLOR);

			g.draw(new Line2D.Float(-0.5f, 0.5f, -0.5f, h));

			g.draw(new Line2D.Float(w-0.5f, 0.5f, w-0.5f, h));
		}
	};	
	ZenlatroPainter<Component> hoover_painter = new ZenlatroPainter<Component>() 
	{
		@Override
		public void paint(Graphics2D g, Component c, int w, int h) 
		{
			g.setPaint(SwingColorHelper.TABLEHEADER_HOOVER_COLOR);

			g.fillRect(0, 0, w, h);

			g.setStroke(RAND_STROKE);

			g.setColor(SwingColorHelper.TABLEHEADER_HOOVER_LINE_COLOR);

			g.draw(new Line2D.Float(-0.5f, 0.5f, -0.5f, h));

			g.draw(new Line2D.Float(w-0.5f, 0.5f, w-0.5f, h));
		}
	};	
	


	@Override
	public void paintBorder(final Component component, final Graphics g, final int x, final int y, final int width, final int height)
	{
		System.out.println( component.getClass() );
	}

	@Override
	public Insets getBorderInsets(final Component c)
	{
		return new Insets( 0, 0, 0, 0 );
	}

	@Override
	public Insets getBorderInsets(final Component c, final Insets insets)
	{
		insets.left = insets.right = insets.top = insets.bottom = 0;
		
		return insets;
	}

}
