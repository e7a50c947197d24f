/*
 * Paints a panel with a multi-stop gradient and optional one-pixel colored lines along each edge.
 * SetGradient builds the painter from colors and stop fractions; without a painter the panel
 * paints as a plain JPanel and the edge colors are not drawn. main opens a demo dialog with a
 * two-color gradient and four differently colored edges.
 */
package de.zenlatro.swing.components;

import de.zenlatro.richclient.painter.GradientPainter;
import de.zenlatro.swing.helper.SwingBasic;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class GradientPanel extends javax.swing.JPanel
{
  GradientPainter m_gradient_painter = null;
  Color m_top_color = null;
  Color m_left_color = null;
  Color m_bottom_color = null;
  Color m_right_color = null;

  /**
   * A null color array removes the painter and restores normal painting; the fractions are passed
   * on as given.
   */
  public void SetGradient(Color[] gradient, float[] fraction)
  {
    if (gradient != null)
      m_gradient_painter = new GradientPainter(gradient, fraction);
    else
      m_gradient_painter = null;
  }

  public Color getTopColor()
  {
    return m_top_color;
  }

  public Color getLeftColor()
  {
    return m_left_color;
  }

  public Color getBottomColor()
  {
    return m_bottom_color;
  }

  public Color getRightColor()
  {
    return m_right_color;
  }

  public void setTopColor(Color color)
  {
    this.m_top_color = color;
  }

  public void setLeftColor(Color color)
  {
    this.m_left_color = color;
  }

  public void setBottomColor(Color color)
  {
    this.m_bottom_color = color;
  }

  public void setRightColor(Color color)
  {
    this.m_right_color = color;
  }
  
  @Override
  protected void paintComponent(Graphics g)
  {
    if (m_gradient_painter == null)
    {
      super.paintComponent(g);
      return;
    }

    // Paint Gradients
    
    m_gradient_painter.paint((Graphics2D)g, this, 0,0,getWidth(),getHeight());
    
    // Paint Border
    
     PaintPanelBorder(g);
  }
    
  /**
   * Draws each edge whose color is set. Later lines overwrite shared corners: top wins at both top
   * corners, left at the bottom-left and bottom at the bottom-right.
   */
  private void PaintPanelBorder(Graphics g)
  {
    // One less because the last pixel of a 100-wide panel is at x = 99.
    int width   = getWidth() -1;
    int height  = getHeight() -1;

    if (m_right_color != null)
    {
      g.setColor(m_right_color);
      g.drawLine(width,0,width,height);
    }
    
    if (m_bottom_color != null)
    {
      g.setColor(m_bottom_color);
      g.drawLine(0,height,width,height);
    }
      
    if (m_left_color != null)
    {
      g.setColor(m_left_color);
      g.drawLine(0,0,0,height);
    }
    
    if (m_top_color != null)
    {
      g.setColor(m_top_color);
      g.drawLine(0,0,width,0);
    }
  }

  public static void main(String[] args)
  {
    SwingBasic.Init();
    SwingBasic.SetZenlatroStyle();

    java.awt.EventQueue.invokeLater(new Runnable()
    {
      @Override
      public void run()
      {
        Color [] display_gradient_color = new Color [] {new Color(200, 240, 30), new Color(200,180, 130)};
        float [] display_gradient_pos = new float [] {0f,1f};
      
        JDialog dialog = new JDialog();
        JPanel panel = new JPanel();
        GradientPanel label = new GradientPanel();
        label.SetGradient(display_gradient_color,display_gradient_pos);
        // This empty border does not shrink the painted area, since the gradient and edge lines
        // cover the full bounds.
        label.setBorder(new EmptyBorder(20, 20, 20, 20));
        label.setTopColor(Color.green);
        label.setLeftColor(Color.red);
        label.setRightColor(Color.blue);
        label.setBottomColor(Color.black);
        panel.setLayout(new CardLayout());
        panel.add(label,"er");
        dialog.setContentPane(panel);
        dialog.setBackground(Color.gray);
        dialog.pack();
        panel.setBorder(new EmptyBorder(20, 20, 20, 20));
        panel.setBackground(Color.gray);
        panel.setOpaque(true);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.setVisible(true);
      }
    });
  }
}
