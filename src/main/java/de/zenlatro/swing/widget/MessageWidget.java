/*
 * A frame hosting a MessagePanel that reports messages and progress through the handler it hands
 * out. SetParentComponent makes it follow another frame. It sits 5 pixels inside the parent's
 * position, is 10 pixels smaller in each dimension, and shows and hides along with the parent.
 */
package de.zenlatro.swing.widget;

import de.zenlatro.core.helper.IProgressHandler;
import de.zenlatro.swing.components.MessagePanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

public class MessageWidget extends JFrame
{
  private static final long serialVersionUID = 1L;
  MessagePanel m_message_panel = new MessagePanel();

  public MessageWidget()
  {
    add(m_message_panel);
    setPreferredSize(new Dimension(300, 400));
    m_message_panel.SetInsets(12, 12, 12, 12);
  }

  public void Show()
  {
    setVisible(true);
    m_message_panel.setVisible(true);
  }

  public void Hide()
  {
    this.setVisible(false);
    // Disposing releases the frame's native resources, and a later Show makes it displayable
    // again.
    this.dispose();
  }

  public IProgressHandler GetProgressHandler()
  {
    return m_message_panel.GetProgressEmitter();
  }

  public void SetMessageColor(Color message_color)
  {
    m_message_panel.SetProgressMessageColor(message_color);
    m_message_panel.SetSimpleMessageColor(message_color);
  }

  public void SetProgressColor(Color frame, Color border, Color progress)
  {
    m_message_panel.SetProgressColor(frame, border, progress);
  }

  public void SetOnTopColor(Color topcolor)
  {
    m_message_panel.SetOnTopColor(topcolor);
  }

  public void SetParentComponent(JFrame comp)
  {
    // Each call adds another listener, and none is ever removed.
    comp.addComponentListener(new ComponentAdapter()
    {
      public void componentResized(ComponentEvent e)
      {
        // For example, a 800x600 parent gives 790x590, which with the 5-pixel offset leaves a
        // 5-pixel margin on every side.
        Dimension dim = e.getComponent().getSize();
        dim.width -= 10;
        dim.height -= 10;
        MessageWidget.this.setSize(dim);
      }

      public void componentMoved(ComponentEvent e)
      {
        Point point = e.getComponent().getLocation();
        point.x += 5;
        point.y += 5;
        MessageWidget.this.setLocation(point);
      }

      public void componentShown(ComponentEvent e)
      {
        MessageWidget.this.setVisible(true);
      }

      public void componentHidden(ComponentEvent e)
      {
        MessageWidget.this.setVisible(false);
      }
    });
  }

}
