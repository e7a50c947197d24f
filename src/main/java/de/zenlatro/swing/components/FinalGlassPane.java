/*
 * Transparent overlay that repaints on dispatched AWT events and lets mouse input pass through
 * unless it has mouse listeners or a non-default cursor.
 */
package de.zenlatro.swing.components;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class FinalGlassPane extends JPanel
	implements AWTEventListener
{
	private final Window m_frame;

  public FinalGlassPane(Window frame)
	{
  	Init();
  	m_frame = frame;
  	setOpaque(false);
  	setVisible(true);
  }
  
  public FinalGlassPane(JPopupMenu menu)
	{
  	Init();
  	m_frame = SwingUtilities.getWindowAncestor(menu);
  	setOpaque(false);
  	setVisible(true);
  }

  private void Init()
  {
  		setBorder(null);
	}

  @Override
  public void eventDispatched(AWTEvent event)
	{
  	// Mouse events from components outside the owning window cause no repaint; every other event
  	// does.
  	if (event instanceof MouseEvent me)
		{
  		if (!SwingUtilities.isDescendingFrom(me.getComponent(), m_frame))
  			return;
  	}

    repaint();
  }

  @Override
  public boolean contains(int x, int y)
	{
  	// Returning false hides the pane from hit-testing, so clicks reach the components beneath it.
  	if (this.getMouseListeners().length == 0
      && this.getMouseMotionListeners().length == 0
      && this.getMouseWheelListeners().length == 0
      && getCursor() == Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR))
  		return false;
  			
  	return super.contains(x, y);
	}
}
