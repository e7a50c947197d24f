/*
 * A viewport that paints its view and then draws a status overlay on top of it. With no progress
 * active, the overlay is a centred one-line message, or a hover icon that fades in and out. In any
 * progress state, it is a tint with progress text and an optional bar. The IProgressTarget methods
 * change m_progress and the progress numbers, then request a repaint. Two animators drive the
 * animation: one moves a block back and forth for the intermediate state, and the other sets the
 * icon's alpha. While either runs, the children are drawn from a cached image. SetWeiterHinweis
 * replaces the view with a notice page and hides every overlay until ClearWeiterMessage puts the
 * earlier view back.
 */
package de.zenlatro.swing.components;

import de.zenlatro.core.helper.ColorHelper;
import de.zenlatro.core.helper.IProgressHandler;
import de.zenlatro.swing.helper.IProgressTarget;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingProgressHandler;
import de.zenlatro.swing.util.SwingMyTheme;
import de.zenlatro.swing.widget.MessageHinweisPage;
import de.zenlatro.swing.widget.util.MessageGlassPane;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JViewport;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

public class MessageViewport extends JViewport implements TimingTarget, IProgressTarget
{
	/**
	 * Gap in pixels between the bottom of the progress text line and the top of the bar.
	 */
	private static final int ABSTAND_PROGRESSBAR = 10;

	/**
	 * An empty string means no simple message, and paintChildren then paints the hover icon
	 * instead.
	 */
	String m_simple_message = "";
	String m_progress_message = "";

	Font m_message_font = SwingFontHelper.GetMessagePaneFont();
	Color m_simple_message_color = SwingMyTheme.GetMessageComponentTextColor();
	Color m_progress_message_color = SwingMyTheme.GetMessageComponentProgressTextColor();
	Color m_ontop_color = SwingMyTheme.GetMessageComponentOnTopColor();
	
	/**
	 * Picks the overlay: NoProgress shows the simple message or the icon, MessageOnly shows tint
	 * and text without a bar, Intermediate draws the moving block, and Progress draws a
	 * proportional fill.
	 */
	MessageGlassPane.ProgressState m_progress = MessageGlassPane.ProgressState.NoProgress;
	int m_progress_current = 0;
	int m_progress_max = 0;

	private Animator m_intermediate_animator = null;
	/**
	 * Latest fraction from the intermediate animator, between 0 and 1, which places the moving
	 * block inside the bar.
	 */
	private float m_intermediate_alpha = 0.0f;
	
	/**
	 * Time in milliseconds of the last cache refresh; a cache older than 2000 ms is redrawn.
	 */
	long m_last_children_paint = 0;
	BufferedImage m_children_image_buffer = null;
	/**
	 * Non-null exactly while the notice page is the view; m_old_component holds the view it
	 * replaced.
	 */
	MessageHinweisPage m_hinweis_page = null;
	Component m_old_component = null;
	
	Animator m_hover_animator = null;
	/**
	 * Alpha that PaintHooverIcon uses; it only moves between m_hover_start_alpha and
	 * m_hover_end_alpha.
	 */
	float m_hover_current_alpha = 0.0f;
	Icon m_hover_icon = null;
	float m_hover_end_alpha = 0.0f;
	float m_hover_start_alpha = 0.0f;
	Point m_hover_icon_point = null;
	Animator.Direction m_hover_direction = null;

	/**
	 * The first %s takes the CSS colour and the second takes the notice text.
	 */
	public static final String HINWEIS_HTML =
		"<html>" +
		"<p style=\"font-size:1.2em;" +
		           "color:%s;" +
		           "font-weight:bold;\">%s\t</p>" +
		"</html>";
	
	public MessageViewport()
	{
	    // Each pass lasts 2100 ms, repeats without end (-1) and reverses direction, so the
	    // fraction goes 0→1→0 and the block slides back and forth, with a timing event every 50
	    // ms.
	    m_intermediate_animator = new Animator(2100, -1, Animator.RepeatBehavior.REVERSE, this);
	    m_intermediate_animator.setAcceleration(0.2f);
	    m_intermediate_animator.setDeceleration(0.2f);
	    m_intermediate_animator.setResolution(50);
	    
	    // One 350 ms run whose fraction is used directly as the icon alpha, clamped to the range
	    // that StartHoverAnimation recorded.
	    m_hover_animator = new Animator(350, 1, Animator.RepeatBehavior.LOOP, new TimingTarget()
    	{
			@Override
			public void timingEvent(float fraction)
			{
				if (Animator.Direction.FORWARD.equals(m_hover_direction))
				{
				    // Clamps the rising fraction into [start, end]; with start 0.2 and end 0.6, a
				    // fraction of 0.9 gives 0.6. A repaint happens only when the alpha really
				    // changes.
				    float new_alpha = Math.min(m_hover_end_alpha, fraction);
				    new_alpha = Math.max(m_hover_start_alpha, new_alpha);
				    
				    if (new_alpha != m_hover_current_alpha)
				    {
				    	m_hover_current_alpha = new_alpha;
				    	repaint();
				    }
				}
				else
				{
				    // When moving backward, start is the larger bound and end the smaller, so the
				    // fraction is clamped into [end, start].
				    float new_alpha = Math.max(m_hover_end_alpha, fraction);
				    new_alpha = Math.min(m_hover_start_alpha, new_alpha);
				    
				    if (new_alpha != m_hover_current_alpha)
				    {
				    	m_hover_current_alpha = new_alpha;
				    	repaint();
				    }
				}
			}
			
			@Override
			public void begin(){}
			
			@Override
			public void end()
			{
				repaint();
			}
			
			@Override
			public void repeat(){}
    	});
	    m_hover_animator.setAcceleration(0.2f);
	    m_hover_animator.setDeceleration(0.2f);
	    m_hover_animator.setResolution(50);
	}
	
	@Override
	public void paintComponent(Graphics g)
	{
	   super.paintComponent(g);
	}
	
	@Override
	public void paintChildren(Graphics g)
	{
		if (m_hinweis_page != null)super.paintChildren(g);
		
		// Animators repaint every 50 ms, so during animation the children come from the cached
		// image instead of being painted again each time.
		if (m_intermediate_animator.isRunning())
		{
			PaintBufferedChildren(g);
		}
		else if (m_hover_animator.isRunning())
		{
			PaintBufferedChildren(g);
		}
		else
		{
			super.paintChildren(g);
		}
		// With a notice page shown, no message, icon or progress overlay is drawn.
		if (m_hinweis_page != null)return;
		
		if (m_progress == MessageGlassPane.ProgressState.NoProgress)
		{
			if (!m_simple_message.isEmpty())
			{
				PaintSimpleMessage(g);
			}
			else
			{
				PaintHooverIcon(g);
			}
		}
		else
		{
			// The tint goes down before the text and bar so they stay readable over the children.
			PaintOnTopColor(g);
			PaintProgress(g);
		}
	}
	
	private void PaintBufferedChildren(Graphics g)
	{
		// The cache is rebuilt when it is missing, when the size has changed, or when it is stale.
		// For example, with the last paint at 10000 and now 12001, 10001 > 10000 triggers a
		// rebuild.
		if (m_children_image_buffer == null
			|| m_children_image_buffer.getWidth() != getWidth()
			|| m_children_image_buffer.getHeight() != getHeight()
			|| ((System.currentTimeMillis()-2000) > m_last_children_paint))
		{
			// Translucent, so the parts the children leave unpainted stay see-through when the
			// image is drawn.
			m_children_image_buffer = this.getGraphicsConfiguration().createCompatibleImage(getWidth(), getHeight(), Transparency.TRANSLUCENT);
			Graphics image_graphics = m_children_image_buffer.getGraphics();
			super.paintChildren(image_graphics);
			image_graphics.dispose();
			
			m_last_children_paint = System.currentTimeMillis();
		}
		
		g.drawImage(m_children_image_buffer, 0, 0, null);
	}
	
	public void PaintOnTopColor(Graphics g)
	{
		if (m_ontop_color != null)
		{
			Rectangle rect = getVisibleRect();
			
			g.setColor(m_ontop_color);
			g.fillRect(rect.x, rect.y, rect.width, rect.height);
		}
	}
	
	public void PaintSimpleMessage(Graphics g)
	{
		if (!m_simple_message.isEmpty())
		{
			Point table_point = new Point(0, 0);
			Dimension table_size = this.getSize();

			FontMetrics fm = g.getFontMetrics(m_message_font);
			int font_width = fm.stringWidth(m_simple_message);
			// Centres the text horizontally: a width of 400 and text of 100 give x_diff 300, so x
			// = 150.
			int x_diff = table_size.width - font_width;
			
			int x = table_point.x;
			// Baseline sits a third of the height down. With a height of 300 it is 100 below the
			// top. Text wider than the component stays at the left edge.
			int y = table_point.y + (table_size.height/3);
			
			if (x_diff > 0)
			{
				x += (x_diff/2);
			}

			Graphics2D g2 = (Graphics2D)g;
			g2.setColor(m_simple_message_color);
			g2.setFont(m_message_font);
			
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2.drawString(m_simple_message, x, y);
		}
	}
	
	public void PaintProgress(Graphics g)
	{
		Point table_point = new Point(0, 0);
		Dimension table_size = this.getSize();

		FontMetrics fm = g.getFontMetrics(m_message_font);
		int font_width = fm.stringWidth(m_progress_message);
		int font_height = fm.getHeight();
		int x_diff = table_size.width - font_width;
		
		int x = table_point.x;
		int y = table_point.y + (table_size.height/3);
		
		if (x_diff > 0)
		{
			x += (x_diff/2);
		}

		Graphics2D g2 = (Graphics2D)g;
		g2.setColor(m_progress_message_color);
		g2.setFont(m_message_font);
		
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.drawString(m_progress_message, x, y);
		
		// The bar starts a quarter of the width in and spans half of it: a width of 400 gives x
		// 100 and width 200. Its top lies one font height plus 10 below the text baseline.
		int progress_x = table_size.width / 4;
		int progress_y = y + font_height + ABSTAND_PROGRESSBAR;
		int progress_width = table_size.width / 2;
		int progress_height = 20;
		
		
		if (m_progress != MessageGlassPane.ProgressState.MessageOnly)
		{
			PaintProgressBar(g2,
							 progress_x,
							 progress_y,
							 progress_width,
							 progress_height,
							 m_progress_max,
							 m_progress_current);
		}
	}
	
	private void PaintProgressBar(Graphics2D g2,
								 int progress_x,
								 int progress_y,
								 int progress_width,
								 int progress_height,
								 int max,
								 int current)
	{
		// Clamps the values to 0..max: current -5 becomes 0, and current 120 with max 100 becomes
		// 100.
		if (max<0)max = 0;
		if (current<0)current = 0;
		
		if (current>max)current = max;
		
		g2.setColor(SwingColorHelper.MESSAGEVIEW_INNERFRAME_COLOR);
		g2.fillRect(progress_x, progress_y, progress_width, progress_height);
		g2.setColor(SwingColorHelper.MESSAGEVIEW_OUTERFRAME_COLOR);
		g2.drawRect(progress_x, progress_y, progress_width, progress_height);

		// The fill area begins 3 px inside the outline and ends 2 px before its right and bottom
		// edges.
		progress_x+=3;
		progress_y+=3;
		progress_width-=5;
		progress_height-=5;
		
		if (m_progress == MessageGlassPane.ProgressState.Intermediate)
		{
			// The block is a tenth of the inner width, and the alpha spreads it over the free
			// travel. An inner width of 195 gives a block of 19, and alpha 0.5 gives offset
			// round(0.5*176) = 88.
			int width = progress_width / 10;
			int phase = Math.round(m_intermediate_alpha * (progress_width - width));
			
			g2.setColor(SwingColorHelper.MESSAGEVIEW_INTERMEDIATE_COLOR);
			g2.fillRect(progress_x + phase, progress_y, width, progress_height);
		}
		else if (max > 0)
		{
			// Proportional fill: current 30 of 120 with width 195 gives round(48.75) = 49. With
			// max 0, no fill is drawn.
			int width = (int)Math.round((double)current*(double)progress_width / (double)max);
			
			g2.setColor(SwingColorHelper.MESSAGEVIEW_PROGRESSBAR_COLOR);
			g2.fillRect(progress_x, progress_y, width, progress_height);
		}
	}
	
	/**
	 * Runs the icon alpha from its current value toward to_alpha. The animator starts at the
	 * current alpha, in the direction that reaches the target, and the timing callback clamps at
	 * the target. If the target equals the current alpha, it only records the bounds and does not
	 * repaint.
	 */
	public void StartHoverAnimation(float to_alpha)
	{
		if (m_hover_animator.isRunning())
		{
			m_hover_animator.stop();
		}
		
		if (to_alpha == m_hover_current_alpha)
		{
			m_hover_start_alpha = to_alpha;
			m_hover_end_alpha = to_alpha;
			return;
		}
		
		if (to_alpha > m_hover_current_alpha)
		{
			m_hover_animator.setStartDirection(Animator.Direction.FORWARD);
			m_hover_direction = Animator.Direction.FORWARD;
			m_hover_animator.setStartFraction(m_hover_current_alpha);
			m_hover_start_alpha = m_hover_current_alpha;
			m_hover_end_alpha = to_alpha;
			m_hover_animator.start();
		}
		else
		{
	    	m_hover_animator.setStartDirection(Animator.Direction.BACKWARD);
	    	m_hover_direction = Animator.Direction.BACKWARD;
	        m_hover_animator.setStartFraction(m_hover_current_alpha);
			m_hover_start_alpha = m_hover_current_alpha;
			m_hover_end_alpha = to_alpha;
	        m_hover_animator.start();
		}
	}
	/**
	 * Fades the icon out by animating its alpha to 0.
	 */
	public void StopHoverAnimation()
	{
		StartHoverAnimation(0.0f);
	}
	
	public void SetIntermediateState()
	{
		m_progress = MessageGlassPane.ProgressState.Intermediate;
		// Starts the sweep only if it is not running, so repeated calls don't restart it from the
		// beginning.
		if (!m_intermediate_animator.isRunning())
		{
			m_intermediate_animator.start();
		}
	}
	
	public void SetProgressState()
	{
		m_progress = MessageGlassPane.ProgressState.Progress;
		if (m_intermediate_animator.isRunning())
		{
			m_intermediate_animator.stop();
		}
	}

	public void SetSimpleMessage(String simple_message)
	{
		m_simple_message = simple_message;
		repaint();
	}

	/**
	 * Callback of the intermediate animator; it stores the sweep position for PaintProgressBar.
	 */
	@Override
	public void timingEvent(float fraction)
	{
		m_intermediate_alpha = fraction;
		repaint();
	}

	@Override
	public void begin(){}

	@Override
	public void end()
	{
		repaint();
	}

	@Override
	public void repeat(){}

	/**
	 * Each call returns a new handler wrapping this viewport.
	 */
	public IProgressHandler GetProgressEmitter()
	{
		return new SwingProgressHandler(this);
	}

	/**
	 * No repaint is requested; the colour takes effect at the next paint, as does the font in
	 * SetMessageFont.
	 */
	public void SetSimpleMessageColor(Color color)
	{
		m_simple_message_color = color;
	}

	public void SetMessageFont(Font font)
	{
		m_message_font = font;
	}

	/**
	 * Any value switches to determinate progress and stops the intermediate sweep.
	 */
	@Override
	public void SetCurrentProgress(int current)
	{
		if (m_intermediate_animator.isRunning())
		{
			m_intermediate_animator.stop();
		}
		
		m_progress = MessageGlassPane.ProgressState.Progress;
		m_progress_current = current;
		
		repaint();
	}

	@Override
	public void SetOnTopColor(Color color)
	{
		m_ontop_color = color;
	}

	/**
	 * Clears all progress state, so the next paint falls back to the simple message or the hover
	 * icon.
	 */
	@Override
	public void StoppProgress()
	{
		if (m_intermediate_animator.isRunning())
		{
			m_intermediate_animator.stop();
		}
		
		m_progress = MessageGlassPane.ProgressState.NoProgress;
		m_progress_message = "";
		m_progress_max = 0;
		m_progress_current = 0;
		
		repaint();
	}

	@Override
	public void SetProgressMessage(String message)
	{
		m_progress_message = message;
		repaint();
	}

	@Override
	public void SetIntermediate(boolean intermediate)
	{
		if (intermediate)
		{
			SetIntermediateState();
		}
		else
		{
			SetProgressState();
		}
	}

	/**
	 * Setting the range also switches to determinate progress.
	 */
	@Override
	public void SetRange(int range)
	{
		m_progress = MessageGlassPane.ProgressState.Progress;
		m_progress_max = range;
		
		repaint();
	}
	
	/**
	 * Does nothing while a notice is already shown. It clears progress first, then stores the
	 * current view so ClearWeiterMessage can restore it. The button's click is bound by method
	 * name to OnCloseHinweis.
	 */
	public void SetWeiterHinweis(String hinweis, String buttontext)
	{
		if (m_hinweis_page == null)
		{
			StoppProgress();
			m_hinweis_page = new MessageHinweisPage();
			
			m_hinweis_page.setOpaque(true);
			m_hinweis_page.setBackground(new Color(205,225,245));
			m_hinweis_page.SetHinweis(String.format(HINWEIS_HTML,
										            ColorHelper.ColorToHtmlString(m_progress_message_color),
										            hinweis));
			m_hinweis_page.SetButtonText(buttontext);
			m_hinweis_page.ConnectHinweisClicked(this, "OnCloseHinweis()");
			
			m_old_component = getView();
			setView(m_hinweis_page);
		}
	}
	
	public void OnCloseHinweis()
	{
		ClearWeiterMessage();
	}
	
	public void ClearWeiterMessage()
	{
		// Does nothing when no notice is shown.
		if (m_hinweis_page != null)
		{
			setView(m_old_component);
			m_hinweis_page = null;
		}
	}
	
	/**
	 * Fades the icon out but keeps the reference to it.
	 */
	public void ClearHooverIcon()
	{
		if (m_hover_icon != null)
		{
			StopHoverAnimation();
			
			repaint();
		}
	}
	
	public void SetHooverIcon(Icon hoover_icon, Point hoover_icon_point, float alpha)
	{
	    // Moving the bounds to the origin makes contains test the point in this component's own
	    // coordinates. A point outside is treated like a null icon and fades out.
	    Rectangle bounds = this.getBounds();
	    bounds.y = 0;
	    bounds.x = 0;
	    
	    if (!bounds.contains(hoover_icon_point))
	    {
	    	hoover_icon = null;
	    	alpha = 0.0f;
	    }
	    
		if (hoover_icon == null)
		{
			StopHoverAnimation();
			
			repaint();
			return;
		}
		
		// At a new position, the alpha restarts at 0 so the icon fades in there rather than
		// continuing from its old brightness.
		if (!hoover_icon_point.equals(m_hover_icon_point))
		{
			StopHoverAnimation();
			
			m_hover_current_alpha = 0.0f;
		}
		
		// Work is done only when the icon, its point or the target alpha differs.
		if (m_hover_icon != hoover_icon
		    || !hoover_icon_point.equals(m_hover_icon_point)
		    || m_hover_current_alpha != alpha)
		{
			m_hover_icon = hoover_icon;
			m_hover_icon_point = hoover_icon_point;
			
			if (m_hover_current_alpha != alpha)
			{
				StartHoverAnimation(alpha);
			}
			else
			{
				repaint();
			}
		}
	}
	
	private void PaintHooverIcon(Graphics g)
	{
		if (m_hover_icon != null
			&& m_hover_icon_point != null
			&& m_hover_current_alpha > 0.0f)
		{
			Graphics2D g2d = (Graphics2D)g;

			// The composite is reset to opaque afterwards because the same Graphics is used for
			// further painting.
			g2d.setComposite(AlphaComposite.SrcOver.derive(m_hover_current_alpha));
			
			m_hover_icon.paintIcon(this, g, m_hover_icon_point.x, m_hover_icon_point.y);
			
			g2d.setComposite(AlphaComposite.SrcOver.derive(1.0f));
		}
	}

	@Override
	public void SetMessage(String message)
	{
		// Shows text over the tint without a bar.
		m_progress = MessageGlassPane.ProgressState.MessageOnly;
		m_progress_message = message;
		
		repaint();
	}
}
