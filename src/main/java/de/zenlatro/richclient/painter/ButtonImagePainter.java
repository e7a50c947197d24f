/*
 * Abstract painter that draws a button background of any width from one small cached image per
 * status and height. Paint renders a sample of width 2×GetStretchRand()+1 once through DoPaint and
 * stores it in the inherited image map. It then builds the requested width from the sample's left
 * edge, a stretched middle column and the right edge. Subclasses supply the edge width, insets,
 * preferred height and text colors.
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

public abstract class ButtonImagePainter<T> extends AbstractImagePainter<T>
{
	@Override
	public void paint(Graphics2D g2d, T component, int width, int height)
	{
		Paint(g2d, component, 0, 0, width, height, 0);
	}

	public void Paint(Graphics2D g2d, T component, int x, int y,int width, int height, Object status)
	{
		int stretch_rand = GetStretchRand();
		
		// The cache key joins status.hashCode(), height and the concrete class name, so statuses
		// with equal hashes share one image and width never affects the key.
		String map_string = String.format("%s-%s-%s", status.hashCode(), height, getClass().getSimpleName());
		if(!m_statussize_image_map.containsKey(map_string))
		{
			int standard_width = stretch_rand*2+1;
			BufferedImage image = g2d.getDeviceConfiguration().createCompatibleImage(standard_width, height, Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
			
			DoPaint(image_graphic, component, 0, 0, standard_width, height, status);
			
			m_statussize_image_map.put(map_string, image);
		}
		
		Image image = m_statussize_image_map.get(map_string);
		
		// left edge, stretched middle column, right edge
		g2d.drawImage(image, 0, 0, stretch_rand, height, 0, 0, stretch_rand, height, null);
		// Example with stretch 4: the sample is 9 px wide, and for width 50 source 0–4 fills 0–4,
		// source column 4 is stretched over 4–46, and source 5–9 fills 46–50; at width 8 or less
		// the middle is skipped.
		if(width > stretch_rand * 2)
			g2d.drawImage(image, stretch_rand, 0, width - stretch_rand, height, stretch_rand, 0, stretch_rand + 1, height,null);
		g2d.drawImage(image, width - stretch_rand, 0, width, height, stretch_rand + 1, 0, stretch_rand + stretch_rand+1, height,null);
	}

	public abstract int GetStretchRand();
	
	public abstract Insets GetButtonInsets();

	public abstract int GetPrefHeight();

	public abstract Color GetTextColor(ComponentState state);
}
