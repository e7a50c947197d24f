/*
 * Moves the window that contains the constructor's component when the user drags the mouse over
 * that component or any component added via AddDragComponent. mousePressed stores the pointer's
 * offset from the window origin in screen coordinates. mouseDragged then places the window at the
 * pointer minus that offset, so the grabbed point stays under the cursor.
 */
package de.zenlatro.swing.util;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

public class ZenlatroWindowDragger implements MouseListener, MouseMotionListener
{
   private final Component m_component;
   private       int       m_dx = 0;
   private       int       m_dy = 0;

   public ZenlatroWindowDragger(Component component)
   {
      m_component = component;
      component.addMouseListener(this);
      component.addMouseMotionListener(this);
   }

   /**
    * Extra components share the same offsets; the window that moves is still the ancestor of the
    * original component.
    */
   public ZenlatroWindowDragger AddDragComponent(Component component) {
      component.addMouseListener(this);
      component.addMouseMotionListener(this);
      return this;
   }

   @Override
   public void mouseClicked(MouseEvent event)
   {
   }

   @Override
   public void mouseEntered(MouseEvent event)
   {
   }

   @Override
   public void mouseExited(MouseEvent event)
   {
   }

   @Override
   public void mousePressed(MouseEvent event)
   {
      Window window = GetWindow();
      if(null != window)
      {
         Point clickPoint = new Point(event.getPoint());
         // Screen coordinates keep the offset valid whichever registered component reports the
         // event.
         SwingUtilities.convertPointToScreen(clickPoint, event.getComponent());
         m_dx = clickPoint.x - window.getX();
         m_dy = clickPoint.y - window.getY();
      }
   }

   @Override
   public void mouseReleased(MouseEvent event)
   {

   }

   @Override
   public void mouseDragged(MouseEvent event)
   {
      Window window = GetWindow();
      if(null != window)
      {
         Point dragPoint = new Point(event.getPoint());
         SwingUtilities.convertPointToScreen(dragPoint, event.getComponent());
         // E.g. a window at (100,50) pressed at screen (130,60) gives an offset of (30,10);
         // dragging to (200,90) moves it to (170,80).
         int x = dragPoint.x - m_dx;
         int y = dragPoint.y - m_dy;
         window.setLocation(x, y);
      }
   }

   @Override
   public void mouseMoved(MouseEvent event)
   {

   }

   private Window GetWindow()
   {
      return SwingUtilities.getWindowAncestor(m_component);
   }
}
