package de.zenlatro.swing.border;

import de.zenlatro.swing.helper.ZenlatroPaintHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.AbstractBorder;

// Simple Border Implementierung.
public class RoundedBorder extends AbstractBorder 
{
	/**
	 * Until the setters are used: white inside, 1 px thick, zero insets.
	 */
	private Color borderColor             	= Color.gray;
	private Color backgroundColor         	= Color.white;
	private float cornerRadius            	= 12;
	private float borderThickness         	= 1;
	private Insets insets                 	= new Insets(0, 0, 0, 0);

	/**
	 * 
	 * Konstruiert ein neues RoundedBorder-Objekt.
	 *
	 * @param color Rand-Farbe
	 * @param radius Radius der Rundung des Rands
	 */
	public RoundedBorder(final Color color, final float radius) 
	{
		borderColor 	= color;
		cornerRadius 	= radius;
	}

	/**
	 * 
	 * Staerke der Randinien.
	 *
	 * @param thickness in Pixel
	 */
	public RoundedBorder SetThickness(final float thickness) 
	{
		// Returns this so the setters can be chained after the constructor.
		borderThickness = thickness;
		
		return this;
	}

	/**
	 * 
	 * Hintergrundfarbe des Bereichs innerhalb des Rands.
	 *
	 * @param background
	 */
	public RoundedBorder SetBackgroundColor(final Color background) 
	{
		backgroundColor = background;
		
		return this;
	}
	
	/**
	 * 
	 * Setzt den Abstand des Inneren zum Rand.
	 *
	 * @param top oberer Abstand des Inneren zum Rand.
	 * @param left linker Abstand des Inneren zum Rand.
	 * @param bottom unterer Abstand des Inneren zum Rand.
	 * @param right rechter Abstand des Inneren zum Rand.
	 */
	public RoundedBorder SetInsets(final int top, final int left, final int bottom, final int right)
	{
		insets 		= new Insets(top, left, bottom, right);
		
		return this;
	}

	@Override
	public void paintBorder(final Component component, final Graphics g, final int x, final int y, final int width, final int height) 
	{
		Graphics2D g2d = (Graphics2D) g;
		
		ZenlatroPaintHelper.SetAntialiasing(g2d);

		// Fill border
		g2d.setColor(borderColor);
		
		// The whole area is filled with the border colour first. The inner shape painted over it
		// leaves a ring borderThickness wide; width 100 with thickness 1 gives an inner width of
		// 98 starting at x+1.
		Shape rect_outer = new RoundRectangle2D.Float(x, y, width, height, cornerRadius, cornerRadius);
		
		g2d.fill(rect_outer);
		

		g2d.setColor(backgroundColor);
		
		// The inner arc shrinks by the thickness so it follows the outer corner: radius 12 and
		// thickness 1 give 11.
		Shape rect_inner = new RoundRectangle2D.Float(x+borderThickness, y+borderThickness, width-2*borderThickness, height-2*borderThickness, cornerRadius-borderThickness, cornerRadius-borderThickness);
		
		g2d.fill(rect_inner);
	}

	/**
	 * Returns the field object itself, not a copy.
	 */
	public Insets getBorderInsets(final Component c) 
	{
		return insets;
	}

	public Insets getBorderInsets(final Component c, final Insets in) 
	{
		// The passed Insets is left unchanged; the field object is returned.
		return this.insets;
	}
}
