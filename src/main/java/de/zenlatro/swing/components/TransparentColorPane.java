/*
 * Covers its area with a color whose opacity is animated by a timing-framework Animator. ShowColor
 * fades the color in and HideColor fades it out, and each timing event stores the fraction and
 * repaints. After a fade-out, end() drops the color so nothing is painted any more.
 */
package de.zenlatro.swing.components;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.Animator.Direction;
import org.jdesktop.animation.timing.Animator.EndBehavior;
import org.jdesktop.animation.timing.TimingTarget;

public class TransparentColorPane extends JComponent implements TimingTarget
{
	private Animator m_animator = null;
	private Color m_color = null;
	private float m_alpha = 0.0f;
	private float m_transparence = 0.5f;
	private boolean m_fade_in = true;

	public TransparentColorPane()
	{
		// 220 ms by default; this object receives the begin, timingEvent and end callbacks.
		m_animator = new Animator( 220, this );
		m_animator.setRepeatCount( 1 );
		m_animator.setEndBehavior( EndBehavior.HOLD );
		m_animator.setAcceleration( .2f );
		m_animator.setAcceleration( .4f );
	}

	@Override
	protected void paintComponent( Graphics g )
	{
		if( m_color != null )
		{
			Rectangle bounds = getBounds();

			Graphics2D g2d = (Graphics2D)g.create();
			// Opacity is 1 minus GetAlpha, so a higher alpha value makes the color fainter.
			g2d.setComposite( AlphaComposite.SrcOver.derive( 1.0f - GetAlpha() ) );
			g2d.setColor( m_color );
			g2d.fillRect( 0, 0, bounds.width, bounds.height );
			g2d.dispose();
		}
	}

	/**
	 * Liefert den Alpha-Wert aus Grundtransparenz und Animationsfortschritt.
	 */
	private float GetAlpha()
	{
		// With base 0.7, fraction 1 gives 1.0 (invisible) and fraction 0 gives 0.7, i.e. 30
		// percent opacity.
		return m_transparence + m_alpha * ( 1.0f - m_transparence );
	}

	/**
	 * Zeigt die Ebene mit der Farbe an.
	 */
	public void ShowColor( Color color, int duration )
	{
		// Vor dem Neustart auf das Animationsende warten
		if( m_animator.isRunning() )
		{
			m_animator.stop();

			// Warten
			AnimatorWait();
		}

		m_color = color;

		if( !m_animator.isRunning() )
		{
			m_fade_in = true;
			m_transparence = 0.7f;

			m_animator.setDuration( duration );
			// Running backward from 1 to 0 raises the opacity from 0 to 0.3.
			m_animator.setStartFraction( 1.0f );
			m_animator.setStartDirection( Direction.BACKWARD );
			m_animator.start();
		}
	}

	/**
	 * Blendet die Ebene mit der Farbe aus.
	 */
	public void HideColor( float duration )
	{
		// Vor dem Neustart auf das Animationsende warten
		if( m_animator.isRunning() )
		{
			m_animator.stop();

			// Warten
			AnimatorWait();
		}

		if( !m_animator.isRunning() )
		{
			m_fade_in = false;

			m_animator.setDuration( 220 );
			// Running forward from 0 to 1 lowers the opacity from 0.3 back to 0, after which end()
			// clears the color.
			m_animator.setStartFraction( 0.0f );
			m_animator.setStartDirection( Direction.FORWARD );
			m_animator.start();
		}
	}

	private void AnimatorWait()
	{
		synchronized( this )
		{
			try
			{
				// Pauses the caller up to 100 ms on this object's monitor before the running check
				// is repeated.
				wait( 100 );
			}
			catch( InterruptedException e )
			{
				System.err.println( e.getLocalizedMessage() );
			}
		}
	}

	/*****************************************************************
	 * TimingTarget
	 ****************************************************************/
	@Override
	public void begin()
	{
	}

	@Override
	public void end()
	{
		// Ebene nach dem FadeOut entfernen
		if( m_fade_in == false )
		{
			m_color = null;
		}
	}

	@Override
	public void repeat()
	{
	}

	@Override
	public void timingEvent( float fraction )
	{
		m_alpha = fraction;

		repaint();
	}

}
