/*
 * Animates an image that grows from a start rectangle toward the centre of a target area while
 * fading out, drawn as an overlay component. ShowSpring stores the rectangles and the image, works
 * out the final scale and starts a 220 ms Animator. Each timingEvent stores the fraction in
 * m_alpha and repaints, and paintComponent derives size, position and opacity from it. end clears
 * the image so nothing more is drawn. A call is ignored if animation is off in AnsichtConfig or an
 * animation is already running.
 */
package de.zenlatro.swing.components;

import de.zenlatro.core.config.AnsichtConfig;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JComponent;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

public class SpringGlassPane extends JComponent implements TimingTarget
{
	private Animator m_animator = null;
	private float m_faktor = 5.0f;
	private Rectangle m_start_rect = null;
	private Rectangle m_end_rect = null;
	private Image m_image = null;
	private float m_alpha = 0.0f;
	private final boolean m_fade = true;
	
	public SpringGlassPane()
	{
		m_animator = new Animator(220, this);
		m_animator.setRepeatCount(1.0);
		m_animator.setAcceleration(0.2f);
		m_animator.setAcceleration(0.4f);
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		if(m_image != null && m_start_rect != null)
		{
			int width = m_image.getWidth(this);			
			width = (int)(width * getFactor());
		
			int height = m_image.getHeight(this);			
			height = (int)(height * getFactor());
		
			int x = m_start_rect.x + (m_start_rect.width - width)/2;
			int y = m_start_rect.y + (m_start_rect.height - height)/2;
		
			// Only the end rectangle's size is used, so the target is centred in an area at the
			// pane's origin.
			int mitte_x = (m_end_rect.width - width)/2;
			int mitte_y = (m_end_rect.height - height)/2;
		
			x += (int)((mitte_x - x) * m_alpha);
			y += (int)((mitte_y - y) * m_alpha);
			
			// Works on a copy so the composite and hints do not leak into the caller's Graphics;
			// the copy is disposed after drawing.
			Graphics2D g2d = (Graphics2D)g.create();
		
			if(m_fade)
			{
				// Opacity falls linearly from 1 at the start to 0 at the end.
				g2d.setComposite(AlphaComposite.SrcOver.derive(1f-m_alpha));
			}
			
			ZenlatroPaintHelper.SetImageRenderingHint(g2d);
		
			g2d.drawImage(m_image, x, y, width, height, this);
		
			g2d.dispose();
		}
		
	}
	
	private float getFactor()
	{
		// The scale runs from 1.25 at alpha 0 to m_faktor + 0.25 at alpha 1; for m_faktor 4 that
		// is 1.25 up to 4.25.
		return 1f + 0.25f + (m_faktor-1f) * m_alpha;
	}

	public void ShowSpring(Rectangle start_rect, Rectangle end_rect, Image image)
	{
		if(!AnsichtConfig.GetAnsichtConfig().IsAnimation())
			return;
		
		if(!m_animator.isRunning())
		{
			m_start_rect = start_rect;
			m_end_rect = end_rect;
			m_image = image;
		
			// The smaller ratio keeps the scaled start box within the end size; a 40x40 start and
			// a 400x300 end give 10 and 7.5, so 7.5 is used.
			float x_factor = (float)end_rect.width / start_rect.width;
			float y_factor = (float)end_rect.height / start_rect.height;
		
			m_faktor = Math.min(x_factor, y_factor);
		
			m_animator.setDuration(220);
			m_animator.start();
		
			repaint();
		}
	}

	@Override
	public void begin() 
	{
	}

	@Override
	public void end() 
	{
		m_image = null;
	}

	@Override
	public void repeat() 
	{
	}

	@Override
	public void timingEvent(float fraction) 
	{
		m_alpha = fraction;
		repaint();
	}
}
