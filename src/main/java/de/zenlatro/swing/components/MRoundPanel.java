/*
 * A panel drawn as a rounded rectangle: the background fills the rounded shape, children are
 * clipped to the rounded area inside the border, and the border is stroked over them last. Border
 * drawing lives in paintChildren because paintBorder and setBorder are empty, and Swing calls
 * paintChildren after paintComponent. Arc and thickness are stored both as given and scaled by the
 * UI size factor.
 */
package de.zenlatro.swing.components;

import de.zenlatro.core.helper.MathHelper;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JPanel;
import javax.swing.border.Border;

public class MRoundPanel extends JPanel
{
  private static final long serialVersionUID = 1L;
  Color m_bordercolor = SwingColorHelper.SCROLLPANE_BORDER_COLOR;
  /**
   * Returned unchanged by getInsets; setThickness does not update the default of 1 per side, and
   * only setInsets replaces it.
   */
  Insets m_insets = new Insets(1, 1, 1, 1);
  int m_arc = 6;
  float m_scale_arc = SwingSizeHelper.PF_6;
  int m_thickness = 1;
  float m_scale_thickness = SwingSizeHelper.PF_1;

  /**
   * Ignores any border, so the painted rounded frame is the only one.
   */
  @Override
  public void setBorder(Border border)
  {
  }

  public MRoundPanel()
  {
    super();
    Init();
  }

  public MRoundPanel(boolean is_double_buffered)
  {
    super(is_double_buffered);
    Init();
  }

  public MRoundPanel(LayoutManager layout, boolean is_double_buffered)
  {
    super(layout, is_double_buffered);
    Init();
  }

  public MRoundPanel(LayoutManager layout)
  {
    super(layout);
    Init();
  }

  private void Init()
  {
    setDoubleBuffered(true);
    setArc(m_arc);
    setThickness(m_thickness);
    setBorder(null);
  }

  @Override
  protected void paintComponent(Graphics g)
  {
    // super.paintComponent is not called, so the corners outside the rounded shape stay unpainted
    // and show whatever lies behind.
    paintOwnBackground((Graphics2D) g);
  }

  @Override
  public void paintChildren(Graphics g)
  {
    paintChildrenBeforeBorder((Graphics2D) g);
    paintBorderAfterChildren((Graphics2D) g);
  }

  private RoundRectangle2D GetRoundRect()
  {
    // The shape is inset by half the stroke so a centred stroke stays inside the bounds; a
    // thickness of 1 gives (0.5, 0.5, w - 1, h - 1).
    int width = getWidth();
    int height = getHeight();
    float thickness = m_scale_thickness;
    float half_thickness = m_scale_thickness / 2f;
    RoundRectangle2D frame = new RoundRectangle2D.Float( //
        half_thickness, //
        half_thickness, //
        width - thickness, //
        height - thickness, //
        m_scale_arc, //
        m_scale_arc); //

    return frame;
  }

  private Shape GetInnerFrame()
  {
    int width = getWidth();
    int height = getHeight();
    float thickness = m_scale_thickness;
    float double_thickness = 2 * m_scale_thickness;
    // The arc shrinks by the thickness and stops at 0. A thickness of 1 and an arc of 6 give an
    // inner frame at (0.5, 0.5, w - 1, h - 1) with arc 5.
    float arc = Math.max(0, m_scale_arc - m_scale_thickness);
    RoundRectangle2D frame = new RoundRectangle2D.Float( //
        thickness - 0.5f, //
        thickness - 0.5f, //
        width - double_thickness + 1, //
        height - double_thickness + 1, //
        arc, //
        arc); //

    return frame;
  }

  @Override
  protected void paintBorder(Graphics g)
  {
  }

  private void paintOwnBackground(Graphics2D g)
  {
    ZenlatroPaintHelper.SetAntialiasing(g);
    RoundRectangle2D frame = GetRoundRect();
    g.setPaint(getBackground());
    g.fill(frame);
  }

  private void paintChildrenBeforeBorder(Graphics2D g)
  {
    // Works on a copy so the clip does not carry over into the border painting that follows.
    g = (Graphics2D) g.create();
    ZenlatroPaintHelper.SetAntialiasing(g);

    g.setClip(GetInnerFrame());
    super.paintChildren(g);
    g.dispose();
  }

  private void paintBorderAfterChildren(Graphics2D gd)
  {
    // A thickness of 0 skips the border entirely.
    if (m_scale_thickness > 0)
    {
      ZenlatroPaintHelper.SetAntialiasing(gd);

      RoundRectangle2D frame = GetRoundRect();

      gd.setColor(m_bordercolor);
      gd.setPaint(m_bordercolor);
      gd.setStroke(ZenlatroPaintHelper.GetSimpleStroke(m_scale_thickness));
      gd.draw(frame);
    }
  }

  public Color getBordercolor()
  {
    return m_bordercolor;
  }

  public void setBordercolor(Color bordercolor)
  {
    this.m_bordercolor = bordercolor;
  }

  public int getArc()
  {
    return m_arc;
  }

  /**
   * Negative values become 0; painting uses the scaled copy, and the change shows on the next
   * paint.
   */
  public void setArc(int round)
  {
    round = Math.max(0, round);
    m_arc = round;
    m_scale_arc = SwingSizeHelper.GetScaleFloat(round);
  }

  public int getThickness()
  {
    return m_thickness;
  }

  /**
   * Clamped the same way; 0 turns the border off.
   */
  public void setThickness(int thick)
  {
    thick = Math.max(0, thick);
    m_thickness = thick;
    m_scale_thickness = SwingSizeHelper.GetScaleFloat(thick);
  }

  private void ReadInsets()
  {
    int max_round = MathHelper.RoundAufrunden(m_scale_thickness);
    m_insets = new Insets(max_round, max_round, max_round, max_round);
  }

  public void setInsets(Insets insets)
  {
    this.m_insets = insets;
  }

  @Override
  public Insets getInsets()
  {
    return m_insets;
  }
}
