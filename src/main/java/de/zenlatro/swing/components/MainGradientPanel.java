/*
 * Paints a vertical gradient background by drawing a one-pixel-wide image as tall as the panel and
 * stretching it across the full width. The image is cached and rebuilt only when the panel height
 * changes, and its two colors are looked up by key through SwingBasic, which the constructor
 * initialises.
 */
package de.zenlatro.swing.components;

import de.zenlatro.swing.helper.SwingBasic;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class MainGradientPanel extends JPanel
{
	BufferedImage m_gradient_image = null;

	public MainGradientPanel()
	{
		SwingBasic.Init();
	}

	protected void paintComponent(Graphics g)
	{
		if(m_gradient_image == null || m_gradient_image.getHeight() != getHeight())
		{
			m_gradient_image = getGraphicsConfiguration().createCompatibleImage(1, getHeight());
			Graphics2D image_graphic = (Graphics2D) m_gradient_image.getGraphics();
			
			// Dark holds down to a quarter of the height and light from 83% downward; for a height
			// of 400 the blend runs from y=100 to y=332.
			image_graphic.setPaint(new GradientPaint(0, getHeight() * 0.25f, SwingBasic.GetPropertyColor("Mainpanel.gradient.dark.color"), 0, getHeight() * 0.83f, SwingBasic.GetPropertyColor("Mainpanel.gradient.light.color")));
			image_graphic.fillRect(0, 0, 1, getHeight());
			image_graphic.dispose();
		}
		g.drawImage(m_gradient_image, 0, 0, getWidth(), getHeight(), null);
	}

}
