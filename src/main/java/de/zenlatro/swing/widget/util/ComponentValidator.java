/*
 * A transparent overlay that paints red arrow badges over other parts of the window: beside
 * flagged components, above flagged tabs of one JTabbedPane, and beside rectangles inside a frame
 * region. Callers hand over the targets through setInvalidComponents or addWarning,
 * setInvalidTabList and setInvalidRectList, and each setter replaces its own set. paintComponent
 * turns each target's screen location into this overlay's coordinates, and it draws a badge only
 * where it meets the clip. The icons are static, so they are loaded once by the first constructor
 * call and then shared by every instance.
 */
package de.zenlatro.swing.widget.util;

import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.helper.SwingSvgHelper;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public class ComponentValidator extends JComponent
{
	/**
	 * These are added to the computed top-left corner of each icon; the component X offset and the
	 * tab Y offset are negated helper constants.
	 */
	private static final int    COMPONENT_X_OFF   = -SwingSizeHelper.PI_4;
	private static final int    COMPONENT_Y_OFF   = SwingSizeHelper.PI_1;
	private static final int    TAB_X_OFF         = SwingSizeHelper.PI_1;
	private static final int    TAB_Y_OFF         = -SwingSizeHelper.PI_20;

	/**
	 * These are sets, so flagging the same component twice gives one badge, and equal Rectangles
	 * (compared by value) collapse into one entry.
	 */
	private final Set<JComponent>  		m_invalidFields     = new HashSet<JComponent>();
	private final Set<Integer>          m_invalidTabIndex   = new HashSet<Integer>();
	private final Set<Rectangle>        m_invalidRectList   = new HashSet<Rectangle>();
	/**
	 * The tab pane that m_invalidTabIndex refers to; while it is null, no tab badges are drawn.
	 */
	private JTabbedPane 			    m_invalidTabComponent  = null;
	/**
	 * The frame in screen coordinates; it clips the rectangle badges and is their origin. While it
	 * is null, the rectangles are placed relative to the fixed point (100,100).
	 */
	private Rectangle			 	    m_frameRectangle    = null;

	/**
	 * paintComponent and repaintBadge read these without null checks, so they rely on the
	 * constructor having run loadImages.
	 */
	private static BufferedImage WARNING_COMPONENT_ICON             = null;
	private static BufferedImage WARNING_TAB_ICON                   = null;
	private static BufferedImage WARNING_RECTANGLE_ICON             = null;
	private static BufferedImage WARNING_SCROLL_UP_ICON             = null;
	private static BufferedImage WARNING_SCROLL_DOWN_ICON           = null;

	public ComponentValidator()
	{
		loadImages();
	}

	/**
	 * Only the badge area is repainted, not the whole overlay; a field that was never flagged
	 * causes no repaint at all.
	 */
	public void removeWarning( final JComponent field )
	{
		if( m_invalidFields.contains( field ) )
		{
			m_invalidFields.remove( field );
			repaintBadge( field );
		}
	}

	/**
	 * This does not repaint, so the badge shows up at the next paint of this overlay.
	 */
	public void addWarning( final JComponent field )
	{
		m_invalidFields.add( field );
	}

	/**
	 * Component and rectangle warnings are cleared here; tab warnings stay until removeTabWarning.
	 */
	public void removeComponentWarning()
	{
		m_invalidFields.clear();
		m_invalidRectList.clear();
		m_frameRectangle = null;
		repaint();
	}

	public void removeTabWarning()
	{
		m_invalidTabIndex.clear();
		m_invalidTabComponent = null;
		repaint();
	}

	/**
	 * This rebuilds the same badge rectangle that paintComponent draws, so the old badge is
	 * erased. The two formulas must stay identical. getLocationOnScreen throws for a component
	 * that is not showing, hence the early return.
	 */
	private void repaintBadge( final JComponent field )
	{
		if( !field.isShowing() )
			return;

		JComponent target = field;
		// Content shown in a viewport is badged at the viewport's parent, so the arrow sits at the
		// edge of the scroll area instead of moving with the content.
		if( target.getParent() instanceof JViewport )
			target = (JComponent) target.getParent().getParent();

		Point p = target.getLocationOnScreen();
		SwingUtilities.convertPointFromScreen( p, this );
		// The icon is centered on the target's left edge and on its vertical middle. For example,
		// a target at (200,50) with height 30 and a 12x12 icon gives x = COMPONENT_X_OFF + 194 and
		// y = COMPONENT_Y_OFF + 59.
		final int x = COMPONENT_X_OFF + p.x - WARNING_COMPONENT_ICON.getWidth() / 2;
		final int y = COMPONENT_Y_OFF + (p.y + target.getHeight() / 2 - WARNING_COMPONENT_ICON.getHeight() / 2);
		repaint( x, y, WARNING_COMPONENT_ICON.getWidth(), WARNING_COMPONENT_ICON.getHeight() );
	}

	/**
	 * Each icon is read only while its static slot is still null. The rectangle icon uses the same
	 * file as the component icon but at a different size, and the scroll-down icon shares its file
	 * with the tab icon.
	 */
	private void loadImages()
	{
		final JComponent component = this;

		if( WARNING_COMPONENT_ICON == null )
		{
			WARNING_COMPONENT_ICON = SwingSvgHelper.ReadSVGImage( "tool/PfeilRRot.svg", component, SwingSizeHelper.PI_12, SwingSizeHelper.PI_12 );
		}

		if( WARNING_TAB_ICON == null )
		{
			WARNING_TAB_ICON = SwingSvgHelper.ReadSVGImage( "tool/PfeilDownRot.svg", component, SwingSizeHelper.PI_12, SwingSizeHelper.PI_12 );
		}

		if( WARNING_SCROLL_UP_ICON == null )
		{
			WARNING_SCROLL_UP_ICON = SwingSvgHelper.ReadSVGImage( "tool/PfeilUpRot.svg", component, SwingSizeHelper.PI_12, SwingSizeHelper.PI_12 );
		}

		if( WARNING_SCROLL_DOWN_ICON == null )
		{
			WARNING_SCROLL_DOWN_ICON = SwingSvgHelper.ReadSVGImage( "tool/PfeilDownRot.svg", component, SwingSizeHelper.PI_12, SwingSizeHelper.PI_12 );
		}
		
		if( WARNING_RECTANGLE_ICON == null )
		{
			WARNING_RECTANGLE_ICON = SwingSvgHelper.ReadSVGImage( "tool/PfeilRRot.svg", component, SwingSizeHelper.PI_10, SwingSizeHelper.PI_10 );
		}
	}

	@Override
	protected void paintComponent( final Graphics g )
	{
		// convertPointFromScreen needs this overlay's screen location, which is only available
		// while it is showing.
		if( !isShowing() )
			return;

		// Draw invalid components
		for( JComponent invalid : m_invalidFields )
		{
			if( invalid == null || !invalid.isShowing() )
				continue;
			
			if( invalid.getParent() instanceof JViewport ) 
			{
				JViewport viewport = (JViewport) invalid.getParent();
				invalid = (JComponent) viewport.getParent();
			}
			
			Point p = invalid.getLocationOnScreen();
			SwingUtilities.convertPointFromScreen( p, this );
			final int x = COMPONENT_X_OFF + p.x - WARNING_COMPONENT_ICON.getWidth() / 2;
			final int y = COMPONENT_Y_OFF + (p.y + invalid.getHeight() / 2 - WARNING_COMPONENT_ICON.getHeight() / 2);
			// Badges outside the clip are skipped, so the partial repaints requested by
			// repaintBadge only redraw the affected badge.
			if( !g.getClipBounds().intersects( x, y, WARNING_COMPONENT_ICON.getWidth(), WARNING_COMPONENT_ICON.getHeight() ) )
				continue;

			g.drawImage( WARNING_COMPONENT_ICON, x, y, null );
		}
		
		// Draw invalid tabs
		if( m_invalidTabComponent != null && m_invalidTabComponent.isShowing() )
		{
			JComponent screen_pos_parent = m_invalidTabComponent;
			if( screen_pos_parent.getParent() instanceof JViewport ) 
			{
				JViewport viewport = (JViewport) screen_pos_parent.getParent();
				screen_pos_parent = (JComponent)viewport.getParent();
			}
			
			for( final Iterator<Integer> index_it = m_invalidTabIndex.iterator(); index_it.hasNext(); )
			{
				Integer invalid_tab_index = index_it.next();
				 
				// The bounds are relative to the tab pane. An index at or past the tab count makes
				// getBoundsAt throw, so the index list has to match the pane's current tabs.
				Rectangle invalid_tab_bounds = m_invalidTabComponent.getBoundsAt( invalid_tab_index );

				// Null or empty bounds, for example tabs that are not laid out yet, are skipped.
				if( !IsValidTabBounds( invalid_tab_bounds ) )
					continue;

				Point p = screen_pos_parent.getLocationOnScreen();
				SwingUtilities.convertPointFromScreen( p, this );
				// The badge is centered on the tab's center and then shifted by TAB_X_OFF and
				// TAB_Y_OFF.
				final int x = invalid_tab_bounds.x + invalid_tab_bounds.width / 2 + TAB_X_OFF + p.x - WARNING_TAB_ICON.getWidth() / 2;
				final int y = invalid_tab_bounds.y + invalid_tab_bounds.height / 2 + TAB_Y_OFF + (p.y - WARNING_TAB_ICON.getHeight() / 2);
				if( !g.getClipBounds().intersects( x, y, WARNING_TAB_ICON.getWidth(), WARNING_TAB_ICON.getHeight() ) )
					continue;

				g.drawImage( WARNING_TAB_ICON, x, y, null );
			}
		}
		
		if( !m_invalidRectList.isEmpty() )
		{
			// The frame clip is applied to a copy, so the scroll arrows drawn later on g can still
			// appear outside the frame.
			Graphics2D d2 = (Graphics2D)g.create();
			boolean up = false, down = false, center = false;
			Point p = new Point( 100, 100 );
			if( m_frameRectangle != null )
			{
				// getLocation returns a new Point, so converting it does not change
				// m_frameRectangle.
				p = m_frameRectangle.getLocation();
				SwingUtilities.convertPointFromScreen( p, this );
				d2.clipRect( p.x, p.y, m_frameRectangle.width, m_frameRectangle.height );
			}
			for( final Iterator<Rectangle> index_it = m_invalidRectList.iterator(); index_it.hasNext(); )
			{
				Rectangle invalid_rect_bounds = index_it.next();
				 
				if( invalid_rect_bounds == null )
					continue;
				
				// The icon is centered on the rectangle's left edge, and its top is at the
				// rectangle's vertical middle. For example, p=(10,20), a rect at (50,40) with
				// height 30 and a 10-wide icon give (55,75).
				final int x = p.x + invalid_rect_bounds.x - WARNING_RECTANGLE_ICON.getWidth() / 2;
				final int y = p.y + invalid_rect_bounds.y + invalid_rect_bounds.height/2;
				if( d2.getClipBounds().intersects( x, y, WARNING_RECTANGLE_ICON.getWidth(), WARNING_RECTANGLE_ICON.getHeight() ) )
					d2.drawImage( WARNING_RECTANGLE_ICON, x, y, null );
				
				// Each badge is classified: below the frame bottom minus 5 counts as down, above
				// the frame top as up, otherwise as center.
				if( m_frameRectangle == null )
					center = true;
				else if( y > p.y + m_frameRectangle.height - 5 )
					down = true;
				else if( y < p.y )
				{
					up = true;
				}
				else
					center = true;
			}
			
			center = false;
			// down and up are only set while m_frameRectangle is non-null, which the arrow
			// positions below depend on.
			if( down && !center )
				g.drawImage(WARNING_SCROLL_DOWN_ICON, (p.x+m_frameRectangle.width)/2, p.y + m_frameRectangle.height, null);
			if( up & !center )
				g.drawImage(WARNING_SCROLL_UP_ICON, (p.x+m_frameRectangle.width)/2, p.y-15, null);
		}
	}

	private boolean IsValidTabBounds( Rectangle invalid_tab_bounds )
	{
		return invalid_tab_bounds != null && invalid_tab_bounds.width > 0 && invalid_tab_bounds.height > 0 ;
	}

	/**
	 * The set is replaced as a whole; a null collection makes addAll throw.
	 */
	public void setInvalidComponents( final Collection<JComponent> component_collection )
	{
		m_invalidFields.clear();
		m_invalidFields.addAll( component_collection );
		repaint();
	}

	/**
	 * The pane and its indices are replaced together, so the indices are always read against the
	 * new pane.
	 */
	public void setInvalidTabList( final JTabbedPane tab_component, final Collection<Integer> invalid_page_list )
	{
		m_invalidTabComponent = tab_component;
		m_invalidTabIndex.clear();
		m_invalidTabIndex.addAll( invalid_page_list );
		repaint();
	}

	/**
	 * frame_rect is in screen coordinates, and each rectangle's x and y are offsets from the
	 * frame's origin.
	 */
	public void setInvalidRectList( final Rectangle frame_rect, final Collection<Rectangle> invalid_rect_list )
	{
		m_frameRectangle = frame_rect;
		m_invalidRectList.clear();
		m_invalidRectList.addAll( invalid_rect_list );
		repaint();
	}
}
