/*
 * Creates undecorated Swing windows with a fully transparent background, so only the content
 * painted on them shows. The static CreateWindow factories build the window with no owner, a frame
 * owner or a window owner. Each then clears the opacity of its root pane and background, while
 * createRootPane already supplies a non-opaque root pane.
 */
package de.zenlatro.swing.widget;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JRootPane;
import javax.swing.JWindow;

public class JTransWindow extends JWindow
{
  public JTransWindow(Frame frame)
  {
    super(frame);
  }

  public JTransWindow(Window window)
  {
    super(window);
  }

  public JTransWindow()
  {
  }

  public static JWindow CreateWindow()
  {
    JTransWindow twindow = new JTransWindow();
    MakeTransparent(twindow);

    return twindow;
  }

  public static JWindow CreateWindow(Frame frame)
  {
    JTransWindow twindow = new JTransWindow(frame);
    MakeTransparent(twindow);

    return twindow;
  }

  public static JWindow CreateWindow(Window window)
  {
    JTransWindow twindow = new JTransWindow(window);
    MakeTransparent(twindow);

    return twindow;
  }

  private static void MakeTransparent(JTransWindow twindow)
  {
    twindow.getRootPane().setOpaque(false);
    // An alpha-zero color makes the window background transparent. This needs per-pixel
    // translucency support; without it, setBackground throws UnsupportedOperationException.
    twindow.setBackground(new Color(0,0,0,0));
  }

  @Override
  protected JRootPane createRootPane()
  {
    JRootPane rp = new JRootPane();
    rp.putClientProperty("UI_NO_ROOT_PANE_UI",Boolean.TRUE);
    rp.setOpaque(false);
    rp.setBackground(new Color(0,0,0,0));
    return rp;
  }
}
