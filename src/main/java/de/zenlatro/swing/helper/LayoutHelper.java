/*
 * Stacks an overlay component over a panel's existing content using OverlayLayout, and offers a
 * listener that keeps one component's size and position matched to another's.
 */
package de.zenlatro.swing.helper;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

public class LayoutHelper 
{
	/**
	 * On resize it copies the source's size onto the target, and on move the source's location;
	 * show and hide are ignored. It acts only once it is added to the source as a component
	 * listener.
	 */
	static class ResizeListener implements ComponentListener
	{
		private JComponent m_target = null;
		private JComponent m_source = null;
		
		public ResizeListener(JComponent source, JComponent target)
		{
			m_source = source;
			m_target = target;
		}
		
		@Override
		public void componentResized(ComponentEvent e) 
		{
			m_target.setSize(m_source.getWidth(), m_source.getHeight());
		}

		@Override
		public void componentMoved(ComponentEvent e) 
		{
			m_target.setLocation(m_source.getX(), m_source.getY());
		}

		@Override
		public void componentShown(ComponentEvent e) 
		{
		}

		@Override
		public void componentHidden(ComponentEvent e) 
		{
		}
	}

	public static void AddOverlayLayout(JPanel panel, JComponent overlay_panel) 
	{
		AddOverlayLayout(panel, overlay_panel, 50);
	}
	
	public static void AddOverlayLayout(JPanel panel, JComponent overlay_panel, int layer_offset) 
	{
		// These bounds hold only until OverlayLayout next lays out the panel.
		overlay_panel.setLocation(20, 20);
		overlay_panel.setSize(300, 300);		
		panel.setLayout(new OverlayLayout(panel));
		// The panel needs at least one child; its first child is removed and added again after the
		// overlay, so the overlay gets index 0, which Swing paints last and thus on top.
		JComponent old = (JComponent) panel.getComponent(0);
		panel.remove(old);
		panel.add(overlay_panel, "");
		panel.add(old, ""); 
	}
}
