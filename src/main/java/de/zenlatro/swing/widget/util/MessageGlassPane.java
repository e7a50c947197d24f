/*
 * An overlay placed in the root pane's glass pane above a target component. It draws a centered
 * message a third of the way down the target, with a progress bar under it, and it can act as an
 * IProgressTarget driven by a SwingProgressHandler. Only the Progress state draws the message, the
 * optional cover colour and the bar; otherwise any simple text is drawn in its place. Position and
 * size come from the reference pane, which is the enclosing scroll pane when the component sits in
 * one. The overlay only works once CheckGlassPane has found a root pane, which the constructor
 * tries first.
 */
package de.zenlatro.swing.widget.util;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.swing.helper.IProgressTarget;
import de.zenlatro.swing.helper.SwingProgressHandler;
import de.zenlatro.swing.util.SwingMyTheme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;

public class MessageGlassPane extends JComponent implements ComponentListener, IProgressTarget
{
	private static final	long	serialVersionUID 		= 1L;
	/**
	 * The pixel gap between the message line and the top of the progress bar.
	 */
	private static final	int 	ABSTAND_PROGRESSBAR 	= 10;
	/**
	 * Null is set by Clear and StoppProgress, and SetProgressMessage lifts it to NoProgress. Only
	 * Progress makes paintComponent draw the message and bar.
	 */
	public enum ProgressState
	{
		Null,
		NoProgress,
		Intermediate,
		Progress, MessageOnly
	}
	
	Font 				m_message_font 			= new Font( "Arial", Font.PLAIN, 15 );
	Color 				m_message_color 			= SwingMyTheme.GetMessageComponentTextColor();
	JComponent 			m_component             	= null;
	JProgressBar 		m_progressbar           	= new JProgressBar();
	JComponent 			m_height_referenz_pane 	= null;
	/**
	 * This is measured on each paint and read by componentResized to put the bar under the text;
	 * it stays 20 until the first paint.
	 */
	private int 		m_font_height           	= 20;
	private JComponent 	m_glassPane             	= null;
	private ProgressState 	    m_progress_state        = ProgressState.NoProgress;
	private String 		m_message               	= "";
	private String 		m_simple_text           	= "";
	private Color 		m_cover_color           	= null;

	public MessageGlassPane( JComponent component )
	{
		LogHelper.Test( "MessagePane + " + component );
		
		m_component = component;
		CheckHeightReferencePane();
		add( m_progressbar );
		addComponentListener( this );
		CheckGlassPane();
	}
	
	/**
	 * The reference is the scroll pane when the component is its view (grandparent) or is directly
	 * inside it (parent), so text is centered on the visible area rather than the full content.
	 */
	private void CheckHeightReferencePane()
	{
		m_height_referenz_pane = m_component;
		JComponent parent = (JComponent) m_component.getParent();
		if( parent != null )
		{
			JComponent grandparent = (JComponent) parent.getParent();
			if( grandparent instanceof JScrollPane ) 
				m_height_referenz_pane = grandparent;
			else if( parent instanceof JScrollPane ) 
				m_height_referenz_pane = parent;
		}
	}

	/**
	 * Once the overlay is attached this does nothing. Without a root pane (the component is not
	 * yet in a window), the overlay hides itself, and the call can be made again later.
	 */
	public void CheckGlassPane()
	{
		if( m_glassPane != null )
			return;
		
		JRootPane rootpane = m_component.getRootPane();
		if( rootpane != null )
		{
			m_glassPane = (JPanel) rootpane.getGlassPane();
			// OverlayLayout stacks the children over the whole glass pane. The glass pane is
			// hidden by default in Swing, so it is made visible.
			m_glassPane.setLayout( new OverlayLayout( m_glassPane ) );
			m_glassPane.setVisible( true );
			m_glassPane.add( this, Integer.valueOf( JLayeredPane.DEFAULT_LAYER.intValue() + 100 ));
			setVisible( true );
		}
		else
		{
			setVisible( false );
			m_glassPane = null;
		}
	}

	public void RemoveGlassPane()
	{	
		if( m_glassPane != null )
		{
			m_glassPane.remove( this );
			setVisible( false );
			m_glassPane = null;
		}
	}

	@Override
	protected void paintComponent( Graphics g )
	{
		if( m_component.isShowing() && m_progress_state == ProgressState.Progress ) 
		{
			Point table_point = GetComponentPos();
			Dimension table_size = GetComponentSize();

			SwingUtilities.convertPointFromScreen( table_point, m_glassPane );
			
			FontMetrics fm = g.getFontMetrics( m_message_font ); 
			int font_width = fm.stringWidth( m_message ); 
			m_font_height = fm.getHeight(); 

			// The text is centered horizontally, and its baseline is at a third of the height. For
			// example, a width of 400 and text 100 wide give x_diff 300, so x moves right by 150.
			// Text wider than the pane stays at the left edge.
			int x_diff = table_size.width - font_width;
			
			int x = table_point.x;
			int y = table_point.y + table_size.height/3;
			
			if( x_diff > 0 )
				x += x_diff/2;
			
			Graphics2D g2 = (Graphics2D)g;
			g2.setColor( new Color(30,40,90) );
			g2.setFont( m_message_font );
			g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );   
			g2.drawString( m_message, x, y );
			
			// The cover fill is painted after the text, across the whole reference area.
			if( m_cover_color != null )
			{
				Rectangle rect = new Rectangle( table_point.x, table_point.y, table_size.width, table_size.height );

				g.setColor( m_cover_color );
				g.fillRect( rect.x, rect.y, rect.width, rect.height );
			}
	
			if( m_progress_state != ProgressState.NoProgress ) 
				ShowProgressbar();
			else
				HideProgressbar();
		}
		else
		{		
			if( m_component.isShowing() ) 
			{
				HideProgressbar();
	
				// Simple text is only drawn outside the Progress state; it uses the same placement
				// but m_message_color.
				if( !m_simple_text.isEmpty() )
				{
					Point table_point = GetComponentPos();
					Dimension table_size = GetComponentSize();
		
					SwingUtilities.convertPointFromScreen( table_point, m_glassPane );
					
					FontMetrics fm = g.getFontMetrics( m_message_font ); 
					int font_width = fm.stringWidth( m_simple_text ); 
					m_font_height = fm.getHeight(); 
		
					int x_diff = table_size.width - font_width;
					
					int x = table_point.x;
					int y = table_point.y + table_size.height/3;
					
					if( x_diff > 0 )
						x += x_diff/2;
					
					Graphics2D g2 = (Graphics2D)g;
					g2.setColor( m_message_color );
					g2.setFont( m_message_font );
					g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );   
					g2.drawString( m_simple_text, x, y );
				}
			}
		    else
		    {
		    	HideProgressbar();
		    }
		}
	}

	/**
	 * The y of the vertical scrollbar is added, so the area starts where the scrollbar starts
	 * inside the scroll pane, below anything placed above it.
	 */
	private Point GetComponentPos()
	{
		Point location = m_height_referenz_pane.getLocationOnScreen();
		
		if( m_height_referenz_pane instanceof JScrollPane ) 
		{
			JScrollPane scroll_pane = (JScrollPane)m_height_referenz_pane;
			
			if( scroll_pane.getVerticalScrollBar() != null ) 
			{
				if( scroll_pane.getVerticalScrollBar().isVisible() )
					location.y += scroll_pane.getVerticalScrollBar().getY();
				else
					location.y += scroll_pane.getVerticalScrollBar().getY();
			}
		}
		
		return location;
	}

	private Dimension GetComponentSize()
	{
		Dimension size = m_height_referenz_pane.getSize();
		
		if( m_height_referenz_pane instanceof JScrollPane ) 
		{
			JScrollPane scroll_pane = (JScrollPane)m_height_referenz_pane;
			
			if( scroll_pane.getVerticalScrollBar() != null ) 
			{
				// With a visible scrollbar, the height is capped at the scrollbar's height;
				// otherwise it is the visible height minus the scrollbar's y. For example, a
				// visible height of 300 and a scrollbar at y 25 give 275.
				if( scroll_pane.getVerticalScrollBar().isVisible() )
					size.height = Math.min( scroll_pane.getVerticalScrollBar().getSize().height, size.height );
				else
					size.height = scroll_pane.getVisibleRect().height - scroll_pane.getVerticalScrollBar().getY();
			}
		}
		
		return size;
	}

	private void SetProgressIntermediate( boolean intermediate )
	{
		if( m_progressbar.isIndeterminate() != intermediate ) 
			m_progressbar.setIndeterminate( intermediate );
	}

	private void HideProgressbar()
	{
		if( m_progressbar.isVisible() )
			m_progressbar.setVisible( false );
	}

	private void ShowProgressbar()
	{
		if( !m_progressbar.isVisible() )
			m_progressbar.setVisible( true );
	}

	@Override
	public void componentHidden( ComponentEvent e )
	{

	}

	@Override
	public void componentMoved( ComponentEvent e )
	{

	}

	@Override
	public void componentResized( ComponentEvent e )
	{
		if( !m_component.isShowing() )
			return;

		Point table_point = GetComponentPos();
		Dimension table_size = GetComponentSize();
		
		SwingUtilities.convertPointFromScreen( table_point, this );

		table_point.x += table_size.width / 4;
		table_point.y += m_font_height + table_size.height/3 + ABSTAND_PROGRESSBAR;
		
		table_size.width -= table_size.width / 2;
		table_size.height = 20;
		m_progressbar.setLocation( table_point );
		m_progressbar.setSize( table_size );
	}

	@Override
	public void componentShown( ComponentEvent e )
	{
	}
	
	/**
	 * This makes the bar determinate again and restarts it at 0 of max.
	 */
	private void SetProgressRange( int max )
	{
		m_progressbar.setIndeterminate( false );		
		m_progressbar.setMaximum( max );
		m_progressbar.setMinimum( 0 );
		m_progressbar.setValue( 0 );
	}

	private void SetProgressValue( int value )
	{
		m_progressbar.setValue( value );
	}

	public void SetTextColor( Color color )
	{
		m_message_color = color;
	}
	
	public void SetTextFont( Font font )
	{
		m_message_font = font;
	}

	/**
	 * Each call returns a new handler bound to this target.
	 */
	public SwingProgressHandler GetProgressEmitter()
	{
		return new SwingProgressHandler( this );
	}

	/**
	 * Forcing Progress is needed because the cover colour is only painted in that state.
	 */
	@Override
	public void SetOnTopColor( Color  color )
	{
		m_progress_state = ProgressState.Progress;
		m_cover_color = color;
		repaint();
	}

	public void SetSimpleText( String text )
	{
		m_simple_text = text;
		repaint();
	}

	/**
	 * Starts an indeterminate bar under busytext.
	 */
	public void SetBusy( String busytext )
	{
		m_progress_state = ProgressState.Progress;
		m_message = busytext;
		SetProgressIntermediate( true );
		repaint();
	}

	public void ClearSimpleText()
	{
		m_simple_text = "";
		repaint();
	}

	/**
	 * Text, cover and state are reset here; m_message and the bar's range and value are kept.
	 */
	public void Clear()
	{
		m_simple_text = "";
		m_cover_color = null;
		m_progress_state = ProgressState.Null;
		repaint();
	}

	@Override
	public void StoppProgress()
	{
		m_cover_color = null;
		m_progress_state = ProgressState.Null;
		repaint();
	}

	@Override
	public void SetCurrentProgress( int current )
	{
		m_progress_state = ProgressState.Progress;
		SetProgressValue( current );
		repaint();
	}

	@Override
	public void SetProgressMessage( String message )
	{
		// Only Null is lifted. The message is stored but is not shown until a later call sets
		// Progress.
		if( m_progress_state == ProgressState.Null )
			m_progress_state = ProgressState.NoProgress;
		
		m_message = message;
		repaint();
	}

	@Override
	public void SetRange( int range )
	{
		m_progress_state = ProgressState.Progress;
		SetProgressRange( range );
		repaint();
	}

	@Override
	public void SetIntermediate( boolean intermediate )
	{
		m_progress_state = ProgressState.Progress;
		SetProgressIntermediate( intermediate );
		repaint();
	}

	@Override
	public void SetMessage( String message )
	{
		// Unlike SetProgressMessage, this switches to Progress, so the message is shown at once.
		m_progress_state = ProgressState.Progress;

		m_message = message;
		repaint();
	}
}
