package de.zenlatro.richclient;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * A mouse and focus listener that repaints the component on each event.
 */

public class ZenlatroUIListener implements MouseListener, FocusListener
{
	/**
	 * One shared instance can serve many components, since it keeps no per-component state.
	 */
	private static ZenlatroUIListener m_ui_listener = null;
	
	public static ZenlatroUIListener GetZenlatroUIListener()
	{
		// Created on the first call, and every later call returns the same instance.
		if(m_ui_listener==null)
		{
			m_ui_listener = new ZenlatroUIListener();
		}
		
		return m_ui_listener;
	}

	/**
	 * Response to mouse click.
	 */
	public void mouseClicked(MouseEvent e)
	{
		// Each handler repaints the event source, so painting code reading hover, press or focus
		// state sees the change.
		Component comp = e.getComponent();

		if (comp != null)
		{
			comp.repaint();
		}
	}

	/**
	 * Response to mouse entry into component.
	 */
	public void mouseEntered(MouseEvent e)
	{
		Component comp = e.getComponent();

		if (comp != null)
		{
			comp.repaint();
		}
	}

	/**
	 * Response to mouse departure from component.
	 */
	public void mouseExited(MouseEvent e)
	{
		Component comp = e.getComponent();

		if (comp != null)
		{
			comp.repaint();
		}
	}

	/**
	 * Response to mouse press.
	 */
	public void mousePressed(MouseEvent e)
	{
		Component comp = e.getComponent();

		if (comp != null)
		{
			comp.repaint();
		}
	}

	/**
	 * Response to mouse release.
	 */
	public void mouseReleased(MouseEvent e)
	{
		Component comp = e.getComponent();

		if (comp != null)
		{
			comp.repaint();
		}
	}

	@Override
	public void focusGained(FocusEvent e)
	{
		Component comp = e.getComponent();

		if (comp != null)
		{
			comp.repaint();
		}		
 	}

	@Override
	public void focusLost(FocusEvent e)
	{
		Component comp = e.getComponent();

		if (comp != null)
		{
			comp.repaint();
		}		
	}
}
