package de.zenlatro.richclient;

import de.zenlatro.icon.SVGPainter;
import de.zenlatro.swing.components.ZenlatroSVGButton;
import de.zenlatro.swing.util.ComponentState;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

/**
 * SVG button that blends an alternate image over the state image. The Animator drives the blend
 * through timingEvent.
 */
public class ZenlatroAnimButton extends ZenlatroSVGButton implements TimingTarget
{
	// special svg images
	String enabledUri_alt = "";
	String hoverUri_alt = "";	
	String pressedUri_alt = "";		
	
	private int m_duration = 900;		// animation time
	private float m_alpha = 0f;
	private Animator animator = null;	// the animation even listener
	private boolean m_addImage = true; 	// add or remove top image using animation (transparency effect)
	private boolean m_hide = false;		// hide button while animation

	
	protected void paintComponent( Graphics g ) 
	{	
		// The animation runs only while the button can actually paint. It is started lazily on
		// paint and stopped when hidden or off screen.
		if ( CanPaint() == true )
		{
			// start animation only if visible
			if ( animator != null && !animator.isRunning() )
				animator.start();

			// Paint on a copy so composite changes made in paintSVGIcon do not leak to the caller;
			// the copy is disposed in finally.
			Graphics2D g2d = (Graphics2D) g.create();

			try {
				paintButtonComponent(g2d);
			} finally {
				g2d.dispose();
			}		
		}
		else
		{
			// stop animation if not visible
			if ( animator != null && animator.isRunning() )
				animator.stop();
		}
	}
	
	
	// check if elemnt must be displayed
	//
	private boolean CanPaint()
	{
		return !m_hide && isDisplayable() && isShowing();
	}
	

	
	/* Paint button content (svg image and text)
	 */

	@Override

	protected void paintButtonComponent( Graphics2D g2d ) 
	{
		// Is animation stop or not active -> paint other var button
		//
		if ( animator == null )
		{
			// Without an animator, the plain SVG button painting is used.
			super.paintButtonComponent(g2d);
			return;
		}
		
		// set actual button state
		ReadButtonState();
		
		// paint bounds
		//
		Rectangle2D rect = new Rectangle2D.Float( 0, 0, getWidth(), getHeight() );
		
		// Text is drawn first, at the incoming composite. Each icon's alpha is the incoming alpha
		// times its own factor. For example, 0.5 incoming with m_alpha 0.4 draws the alt image at
		// 0.2. Add mode keeps the base image fully visible; remove mode fades it out as the alt
		// image fades in.
		if ( !no_text )
			paintButtonText( g2d, rect );

		// current composite value
		float composite =  GetCurrentComposite( g2d );
		
		// paint svg's depending on adding or removing
		//

		if ( m_addImage == true )
		{
			// paint svg's ...
			//
			
			// always paint the image because adding a new one
			paintSVGIcon( g2d, rect, composite, GetImage( m_state ) );
			
			// add a visible alt image using ALPHA
			paintSVGIcon( g2d, rect, m_alpha * composite, GetImageAlt( m_state ) );
		}	
		else
		{			
			// use ALPHA to remove old svg image ...
			//
			
			// only show think image depending on actual alpha
			paintSVGIcon( g2d, rect, ( 1.0f -m_alpha) * composite, GetImage( m_state ) );
	
			// alt image fading in on top
			paintSVGIcon( g2d, rect, m_alpha * composite, GetImageAlt( m_state ) );
		}
	}

	
	// Paint SVG if any
	// Note: Only used while animation using alternate alpha and or image
	//
	protected void paintSVGIcon( Graphics2D g2d, Rectangle2D rect, float composite, String svg_image_path ) 
	{
		// set alpha
		if ( composite >= 0f && composite <= 1f )
			g2d.setComposite( AlphaComposite.SrcOver.derive( composite ) );

		// Position berechnen, y_pos = 0 für die Position innerhalb des Buttons
		// Breite beachten -> X_pos
		int x_pos = (int) Math.round(rect.getX() + (rect.getWidth() - GetCalcIconWidth()) / 2.0);
		// The icon is centered horizontally and pinned to the top. A composite outside 0..1 leaves
		// the current composite unchanged.
		int y_pos = (int) rect.getY();
 
		// paint svg centered horizontally
		SVGPainter.PaintSVG( g2d, this,  x_pos, y_pos, GetCalcIconWidth(), GetCalcIconHeight(), svg_image_path );
	}
	
	
	// Get composite value from current g2d
	//	so dont need to use parent repaint to paint alpha compositor
	//
	private float GetCurrentComposite( Graphics2D g2d )
	{
		// Any non-alpha composite counts as fully opaque.
		Composite comp = g2d.getComposite();
		
		if ( comp instanceof AlphaComposite )
		{
			AlphaComposite ac = (AlphaComposite) comp;

			return ac.getAlpha();
		}
		
		return 1f;
	}
	
	
	@Override

	public void timingEvent(float fraction) 
	{
		// check if it is no longer in visible parts of the screen
		// so stop animation
		//
		if ( CanPaint() == false && animator != null && animator.isRunning() )
			animator.stop();
		
		// With REVERSE repeat, the fraction runs 0 to 1 and back, so the alt image pulses in and
		// out.
		m_alpha = fraction;
		repaint();
	}


	@Override

	public void begin() 
	{
		// Reset so the alt image starts invisible.
		m_alpha = 0f;
		repaint();
	}


	@Override

	public void end() 
	{
		// Reset so the alt image is invisible once the animation ends.
		m_alpha = 0f;
		repaint();
	}


	@Override

	public void repeat() {}
	
	
	private void InitAnimator()
	{
		// Created once and reused. Animator requires acceleration plus deceleration to be at most
		// 1; here 0.4 + 0.2.
		if ( animator == null )
		{
			// -1 for ever
			animator = new Animator(m_duration, -1.0, Animator.RepeatBehavior.REVERSE, this);
			
			// start speed (percentage of the timing passed before zero velocity is reached)
			animator.setAcceleration(.4f);

			// animator start speed (percentage of the timing passed when the velocity starts to decrease)
			animator.setDeceleration(.2f);

			// 60 fps
			animator.setResolution(60);
		}
	}
	
	// Stop animation
	//	Stops immediately!
	//
	public void StopAnimator()
	{
		// Discarding the animator makes isStarted false and sends painting back to the plain SVG
		// button.
		if ( animator != null )
		{
			// ends immediately, doesn't care about actual fraction
			if ( animator.isRunning() )
				animator.stop();
			animator = null;
		}
	}

	// Start or init animation
	//
	public void StartAnimator()
	{
		// animator nicht initialisiert -> erstellen
		InitAnimator();
		
		// Einstellungen aktualisieren
		if ( !animator.isRunning() )
		{
			// use current duration
			animator.setDuration(m_duration);
			// The duration is reapplied only while stopped, because Animator rejects duration
			// changes while it runs.
			animator.start();
		}
	}
	

	// Special svg images
	//

	public void setEnabledUriAlt( String path )
	{
		enabledUri_alt = path;
	}
	

	public String getEnabledUriAlt() 
	{
		return enabledUri_alt;
	}


	public void setHoverUriAlt( String path ) 
	{
		hoverUri_alt = path;
	}


	public String getHoverUriAlt() 
	{
		return hoverUri_alt;
	}

	
	public void setPressedUriAlt( String path ) 
	{
		pressedUri_alt = path;
	}


	public String getPressedUriAlt() 
	{
		return pressedUri_alt;
	}


	public void setDuration( int duration ) 
	{
		m_duration = duration;
		
		// update duration on already running animation
		if ( animator != null )
		{
			// Animator rejects setDuration while running, hence stop, set, restart. This also
			// starts an animator that was stopped before.
			animator.stop();
			animator.setDuration(duration);
			animator.start();
		}
		
	}


	public int getDuration() 
	{
		return m_duration;
	}

	
	public void setStarted( boolean started ) 
	{
		if ( started == true )
			StartAnimator();
		else
			StopAnimator();
	}
	
	
	
	// Get alternate image for the current button state
	//	(button state -> svg image path)
	//	
	protected String GetImageAlt( ComponentState state )
	{
		String svg_image = "";
		
		// disabled -> use the disabled image
		if ( state.IsDisabled() )
			return getDisabledUri();

		// Fallback order: pressed alt, hover alt, selected (uses pressed alt), then enabled alt.
		// An empty string means not set. A disabled state uses the normal disabled image.
		if ( state.IsPressed() )
			svg_image = getPressedUriAlt();
		
		// pressed isn't set? -> look for hovered .....
		if ( svg_image.isEmpty() && state.IsHover() )
			svg_image = getHoverUriAlt();

		// hovered isn't set? -> selected uses the pressed image .....
		if ( svg_image.isEmpty() && state.IsSelected() )
			svg_image = getPressedUriAlt();
		
		// pressed/hovered isn't set? -> take the enabled image .....
		// last entry so it will be set if possible ...
		if ( svg_image.isEmpty() )
			svg_image = getEnabledUriAlt();
		
		// image found?
		return svg_image;
	}


	public boolean isStarted() 
	{
		// True as long as an animator exists, even while paused because the button is hidden.
		return animator != null;
	}


	public void setAddImage( boolean on_top ) 
	{
		m_addImage = on_top;
	}


	public boolean isAddImage() 
	{
		return m_addImage;
	}


	public void SetHide(boolean hide)
	{
		m_hide = hide;
	}	
}
