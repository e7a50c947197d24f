/*
 * Toolbar-style panel whose background is drawn by a pluggable painter and whose children are
 * tagged with client properties as they are added. Children are painted at reduced opacity while
 * the parent window lacks focus. An optional WindowDragger moves a window when the panel is
 * dragged. The mac style flag adds top border space, adds to the height given to SetHeight and
 * keeps the top strip from starting a drag. SetBottomBar and the bottom panel methods adapt the
 * panel for a bottom bar laid out with BorderLayout constraints.
 */
package de.zenlatro.swing.components;

import com.explodingpixels.widgets.WindowUtils;
import com.jgoodies.forms.factories.Borders;

import de.zenlatro.nimbus.ZenlatroPainter;
import de.zenlatro.richclient.painter.ZenlatroBottomBarPainter;
import de.zenlatro.richclient.painter.ZenlatroToolbarPainter;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class ZenlatroToolbarPanel extends JPanel
{
  /**
   * Inner class, so it reads the enclosing panel's m_mac_style at each press.
   */
  public class WindowDragger
  {
    private Window fWindow;
    private Component fComponent;
    /**
     * Offset from the window's top-left corner to the press point, in screen coordinates.
     */
    private int dX, dY;
    private boolean drag_area = false;
		
    public WindowDragger( Window window, Component component )
		{
      fWindow = window;
      fComponent = component;

      fComponent.addMouseListener( createMouseListener() );
      fComponent.addMouseMotionListener( createMouseMotionListener() );
    }
		
    private MouseListener createMouseListener() 
		{
      return new MouseAdapter() 
			{
        @Override
        public void mousePressed( MouseEvent e ) 
				{
          Point clickPoint = new Point( e.getPoint() );

		      // In mac style, only presses below y = 28 in the component start a drag.
		      if (m_mac_style)
            drag_area = (clickPoint.y > 28);
		      else
		        drag_area = true;

		      if (drag_area)
		      {
		        SwingUtilities.convertPointToScreen( clickPoint, fComponent );
		        // Example: a press at screen (500, 300) on a window at (400, 250) stores dX 100
		        // and dY 50; a drag to (520, 310) then moves the window to (420, 260).
		        dX = clickPoint.x - fWindow.getX();
		        dY = clickPoint.y - fWindow.getY();
		      }
        }
      };
    }

    private MouseMotionAdapter createMouseMotionListener() 
		{
      return new MouseMotionAdapter() 
			{
        @Override
        public void mouseDragged( MouseEvent e ) 
				{
		      // drag_area, set by the last press, decides whether this drag moves the window.
		      if (drag_area)
		      {
		        Point dragPoint = new Point( e.getPoint() );
		        SwingUtilities.convertPointToScreen( dragPoint, fComponent );
		        fWindow.setLocation( dragPoint.x - dX, dragPoint.y - dY );
		      }
        }
      };
    }
  }
	
  ZenlatroPainter<Component> 	m_background_painter 	= null;
  private boolean 						m_mac_style 						= false;
  
  /**
   * Pixels that SetHeight adds to the requested height in mac style.
   */
  public static final int MAC_TOOLBAR_EXTRA_HEIGHT = 24;
  
  public ZenlatroToolbarPanel()
  {
    SetBackgroundPainter(ZenlatroToolbarPainter.GetToolbarPainter());
    setBorder(Borders.createEmptyBorder("3dlu, 4dlu, 3dlu, 4dlu"));
  }
  
  public void SetBottomBar()
  {
    SetBackgroundPainter(ZenlatroBottomBarPainter.GetBottomBarPainter());
    SetBorder(2,0,0,0);
    // Scaled by SwingSizeHelper from a 30x24 base.
    setPreferredSize(SwingSizeHelper.GetScale(new Dimension(30,24)));
  }
  
  public void SetMacStyle()
  {
    SetBorder(26,0,0,0);
    m_mac_style = true;
  }
  
  public void UnsetMacStyle()
  {
    SetBorder(2,0,0,0);
    m_mac_style = false;
  }
  
  public void SetBackgroundPainter(ZenlatroPainter<Component> painter)
  {
    m_background_painter = painter;
  }

	public void SetBorder(int top, int left, int bottom, int right)
	{
		setBorder(new EmptyBorder(top, left, bottom, right));
	}

  public void InstallWindowDragger(Window window)
  {
    // The dragger is not stored; its listeners stay registered on this panel.
    new WindowDragger(window,this);
  }
  
  @Override
  protected void paintComponent(Graphics g)
  {
    // With no painter nothing is drawn, and since super is not called, no background is filled
    // either.
    if (m_background_painter != null)
    {
		  Graphics2D g_2d = (Graphics2D)g;
		  m_background_painter.paint(g_2d, this, getWidth(), getHeight());
	  }
  }
  
  @Override
  protected void paintChildren(Graphics g)
  {
    // While the parent window is unfocused, children are drawn at 66% opacity.
    if (!WindowUtils.isParentWindowFocused(this))
    {
      Graphics2D g_2d = (Graphics2D)g;
      g_2d.setComposite( AlphaComposite.SrcOver.derive( 0.66f ) );
      super.paintChildren(g_2d);
    }
    else
      super.paintChildren(g);
  }
  
  
  /**
   * Each add override tags the child before adding it, and a child that is not a JComponent causes
   * a ClassCastException. The AWT add methods route through addImpl, so the tags are set there
   * again.
   */
  @Override
  public Component add(Component comp, int index)
  {
	  ((JComponent)comp).putClientProperty("JComponent.toolbar", "true");
    ((JComponent)comp).putClientProperty(SwingBasic.LAZY_PAINTER_OVERRIDE, Boolean.TRUE);
    
    return super.add(comp, index);
  }
  
  @Override
  protected void addImpl(Component comp, Object constraints, int index)
  {
	  ((JComponent)comp).putClientProperty("JComponent.toolbar", "true");
    ((JComponent)comp).putClientProperty(SwingBasic.LAZY_PAINTER_OVERRIDE, Boolean.TRUE);
    
    super.addImpl(comp, constraints, index);
  }
  
  @Override
  public void add(Component comp, Object constraints, int index)
  {
	  ((JComponent)comp).putClientProperty("JComponent.toolbar", "true");
    ((JComponent)comp).putClientProperty(SwingBasic.LAZY_PAINTER_OVERRIDE, Boolean.TRUE);
    
    super.add(comp, constraints, index);
  }
  
  @Override
  public void add(Component comp, Object constraints)
  {
	  ((JComponent)comp).putClientProperty("JComponent.toolbar", "true");
    ((JComponent)comp).putClientProperty(SwingBasic.LAZY_PAINTER_OVERRIDE, Boolean.TRUE);
    
    super.add(comp, constraints);
  }
  
  @Override
  public Component add(Component comp)
  {
	  ((JComponent)comp).putClientProperty("JComponent.toolbar", "true");
    ((JComponent)comp).putClientProperty(SwingBasic.LAZY_PAINTER_OVERRIDE, Boolean.TRUE);
    
    return super.add(comp);
  }
  
  /**
   * This overload sets only the toolbar property itself; the lazy painter property is still set
   * when the call reaches addImpl.
   */
  @Override
  public Component add(String name, Component comp)
  {
	  ((JComponent)comp).putClientProperty("JComponent.toolbar", "true");
    
    return super.add(name, comp);
  }

  public void AddBottomPanelWest(JComponent panel)
  {
    add(panel,BorderLayout.WEST);
    // Preferred height follows the panel's current height, which is 0 until it has been laid out;
    // width is fixed at 100.
    setPreferredSize(new Dimension(100, panel.getHeight()));
    panel.setVisible(true);
    revalidate();
  }
  
  public void AddBottomPanelEast(JComponent panel)
  {
    add(panel,BorderLayout.EAST);
    panel.setVisible(true);
    revalidate();
  }
  
  public void ClearBottomPanel(JComponent panel)
  {
    remove(panel);
    revalidate();
    // Resets the preferred size to a fixed 100x18.
    setPreferredSize(new Dimension(100, 18));
  }

  public void SetHeight(Dimension pref_size)
  {
    // Changes the caller's Dimension in place before applying it.
    if (m_mac_style)
      pref_size.height += MAC_TOOLBAR_EXTRA_HEIGHT;
    setPreferredSize(pref_size);
  }
}
