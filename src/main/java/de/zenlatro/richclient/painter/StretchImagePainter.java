/*
 * Paints a component by rendering its look once into a narrow cached image and stretching that
 * image horizontally to any width. The left and right edges, each GetStretchRand pixels wide, are
 * copied unscaled, and a single middle column is scaled to fill the gap. Images are cached per
 * status, height and subclass in the map inherited from AbstractImagePainter, and are drawn
 * through DoPaint.
 */
package de.zenlatro.richclient.painter;

import de.zenlatro.swing.util.ComponentState;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

public abstract class StretchImagePainter <T> extends AbstractImagePainter<T>
{
	@Override
	public void paint(Graphics2D g2d, T component, int width, int height)
	{
		// Both paint overloads pass status 0, so they share the cached image for hash 0 at each
		// height.
		this.Paint(g2d, component, 0, 0, width, height, 0);
	}
	
	public void paint(Graphics2D g2d, T component, int x, int y, int width, int height)
	{
		this.Paint(g2d, component, x, y, width, height, 0);
	}
	
	public void Paint(Graphics2D g2D, T component, int x, int y, int width, int height, Object status)
	{
		int stretch_rand = GetStretchRand();
		
		Image image = GetStretchImage(g2D, component, height, status);
		
		// left edge, stretched middle column, right edge
		if(stretch_rand > 0)
			g2D.drawImage(image, x, y, x + stretch_rand, y + height, 0, 0, stretch_rand, height, null);
		// With stretch_rand 4 the image is 9 wide; for width 30 at x 0, source columns 0-4 go to
		// 0-4, column 4-5 is scaled to 4-26, and columns 5-9 go to 26-30. When the width is at
		// most twice stretch_rand, the middle is skipped and only the edges are drawn.
		if(width > stretch_rand*2)
			g2D.drawImage(image, x + stretch_rand, y, x + width - stretch_rand , y + height, stretch_rand, 0, stretch_rand + 1, height, null);
		if(stretch_rand > 0)
			g2D.drawImage(image, x + width - stretch_rand, y, x + width, y + height, stretch_rand + 1, 0, stretch_rand + stretch_rand + 1, height, null);
	}
	
	protected Image GetStretchImage(Graphics2D g2D, T component, int height, Object status)
	{
		// The key uses status.hashCode(), so a null status throws NullPointerException; the
		// component is not part of the key, so components with the same status, height and
		// subclass get the same image.
		final String map_string = String.format("%s-%s-%s", status.hashCode(), height, this.getClass().getSimpleName());
		
		if(!m_statussize_image_map.containsKey(map_string))
		{
			int standard_width = CalculateStandardWidth();
			
			BufferedImage image = g2D.getDeviceConfiguration().createCompatibleImage(standard_width, height, Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			image_graphic.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			
			DoPaint(image_graphic, component, 0, 0, standard_width, height, status);
			
			m_statussize_image_map.put(map_string, image);
		}
		
		return m_statussize_image_map.get(map_string);
	}

	/**
	 * Two edges plus one stretchable middle column; a zero or negative stretch_rand gives a
	 * one-pixel image that the middle draw stretches across the whole width.
	 */
	protected int CalculateStandardWidth()
	{
		int stretch_rand = GetStretchRand();
		if(stretch_rand > 0)
		{
			return stretch_rand*2 + 1;
		}
		else
		{
			return 1;
		}
	}

	public abstract int GetStretchRand();
	public abstract Color GetTextColor(ComponentState state);
	public abstract Insets GetComponentInsets();
	public abstract int GetPrefHeight();
}
