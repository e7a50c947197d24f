/*
 * Paints a window's content area with a shared background painter and clips the children so the
 * bottom corners are rounded. addNotify and removeNotify track the ancestor window and move a
 * listener onto it. On activation or deactivation that listener repaints the root pane. The border
 * leaves one scaled unit free at left, bottom and right, and none at the top.
 */
package de.zenlatro.richclient;

import de.zenlatro.nimbus.ZenlatroPainter;
import de.zenlatro.richclient.painter.ZenlatroContentPanePainter;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ZenlatroContentPane extends JPanel 
{
	/**
	 * Corner radius, scaled for the display.
	 */
	float m_round = SwingSizeHelper.GetScaleFloat( 12f );
	private WindowListener m_windowListener;
	private Window m_window;

	private ZenlatroPainter<Component> m_background_painter;
	
	public ZenlatroContentPane()
	{		
		setOpaque( true );	
		SetBackgroundPainter( ZenlatroContentPanePainter.GetContentPanePainter() );
		setBorder( BorderFactory.createEmptyBorder( 0,
				SwingSizeHelper.PI_1, SwingSizeHelper.PI_1, SwingSizeHelper.PI_1 ));
	}


    private void installListeners() 
    {
		if ( m_window != null ) 
		{
			m_windowListener = createWindowListener();
			m_window.addWindowListener( m_windowListener );
		}
	}


    private void uninstallListeners() 
    {
		if ( m_window != null ) 
			m_window.removeWindowListener(m_windowListener);	

	}


	private WindowListener createWindowListener() 
	{
		return new WindowHandler();
	}

	
	@Override

	public void addNotify() 
	{
		super.addNotify();
		// The listener is removed from the previous window before the new ancestor is looked up,
		// so a repeated addNotify never registers it twice.
		uninstallListeners();
		m_window = SwingUtilities.getWindowAncestor(this);
		installListeners();
	}

	
	@Override

	public void removeNotify() 
	{
		super.removeNotify();
		uninstallListeners();
		m_window = null;
	}

	
	//	NOTE: repaint component if window has focus or not
	//
	void setActive(boolean isActive) 
	{
		Boolean activeB = isActive ? Boolean.TRUE : Boolean.FALSE;
		// The whole root pane is repainted whatever the value of isActive, so painters can show
		// the window's focus state.
		getRootPane().repaint();
	}

	
	private void SetBackgroundPainter( ZenlatroPainter<Component> painter )
	{
		m_background_painter = painter;
	}


	// paint background and children clipped to rounded bottom corners
	//
	@Override
	public void paint( Graphics g )
	{
		// The background is painted with the incoming clip, so only the children are cut to the
		// rounded shape.
		Graphics2D g2d = (Graphics2D) g;
		
		// backup clip
		Shape old_clip = g.getClip();

		// paint background
		paintComponent( g );
		
		// create clip areas to cut rounded corners
		int width = getWidth();
		int height = getHeight();		
		
		// Cuts off the bottom PF_1 strip of the panel.
		Shape clip_rect = new Rectangle2D.Float( 0.0f, 0.0f, width, height - SwingSizeHelper.PF_1 );
		// The shape starts m_round above the top, so its upper rounded corners fall outside the
		// panel and only the bottom corners clip. With m_round 12 it spans y from -12 to height -
		// PF_1.
		Shape clip_round = new RoundRectangle2D.Float( 0.0f, -m_round, width, height + m_round - SwingSizeHelper.PF_1, m_round + SwingSizeHelper.PF_3, m_round + SwingSizeHelper.PF_3 );
		
		// restore clip
		g2d.setClip( old_clip );	
		
		// add clip to new clip area
		g2d.clip( clip_rect );
		g2d.clip( clip_round );

		// paint cliped area be border clip areas
		paintChildren( g );
		
		// restore clip
		g.setClip( old_clip );	
	}

	
    @Override
    public void paintComponent(Graphics g) 
    {
    	Graphics2D g2 = (Graphics2D) g;
		ZenlatroPaintHelper.SetAntialiasing( g2 );
		
		int width = getWidth();
		int height = getHeight();
    	
		// With no painter set, no background is drawn.
		if ( m_background_painter != null )
			m_background_painter.paint( g2, this, getWidth(), getHeight() );		
    }	
	
	// Handler for window activation events
	class WindowHandler extends WindowAdapter 
	{

		@Override

		public void windowActivated(WindowEvent ev) 
		{
			setActive(true);
		}

		@Override

		public void windowDeactivated(WindowEvent ev) 
		{
			setActive(false);
		}
	}
}
