/*
 * A text field with an up/down button strip drawn into its right edge. Construction wraps the
 * border with a right margin of POPUP_GAP so the text stops before the strip, and registers the
 * field as its own mouse listener. Mouse presses and moves update the pressed flags and the
 * cursor, then request repaints. paintComponent has GetPaintState turn those flags, focus, hover
 * and enabled state into one reused UpDownState, which an UpDownPainter draws over the rightmost
 * POPUP_GAP pixels. paintBorder clips the inherited border away from that strip when round borders
 * are on.
 */
package de.zenlatro.swing.components;

import de.zenlatro.richclient.XZenlatroFlatComboBoxUI;
import de.zenlatro.richclient.painter.ShapeHelper;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.util.ComponentState;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.text.Document;

public class JUpDownTextField extends JInfoTextField implements MouseListener, MouseMotionListener
{
  private static final long serialVersionUID = 1L;

  /**
   * Width of the vertical separator between text and buttons: one unscaled unit passed through the
   * UI scale.
   */
  public static final float COMBO_LINE = SwingSizeHelper.GetScaleFloat(1);
  /**
   * Width in pixels of the button strip at the right edge, taken from the flat combo box arrow
   * button so both controls match. It is used for the margin, the paint area, the border clip and
   * every hit test.
   */
  public static final int POPUP_GAP = XZenlatroFlatComboBoxUI.GetArrowButtonWidth();

  /**
   * Shows the field in a test dialog.
   * 
   * @param args
   */
  public static void main(String[] args)
  {
    // The Swing environment and style are set up before the dialog is built on the event thread.
    SwingBasic.Init();
    SwingBasic.SetZenlatroStyle();

    EventQueue.invokeLater(new Runnable() {

      @Override
      public void run()
      {
        JDialog dialog = new JDialog();
        JPanel panel = new JPanel();
        panel.setBorder(new EmptyBorder(15, 12, 15, 15));
        JUpDownTextField field = new JUpDownTextField();
        // The demo field takes no focus and uses the non-round variant, so its border is painted
        // without the strip clip. CardLayout stretches the field to fill the padded panel.
        field.setFocusable(false);
        field.SetRoundBorder(false);
        panel.setLayout(new CardLayout());
        panel.add(field, "0");
        dialog.setContentPane(panel);
        dialog.pack();
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        dialog.setVisible(true);
      }
    });
  }

  /**
   * Created lazily on first paint and then shared across fields; the painter keeps no per-field
   * data.
   */
  private static UpDownPainter m_updown_painter = null;
  private static UpDownPainter m_table_updown_painter = null;

  private UpDownPainter GetUpDownPainter()
  {
    if (m_updown_painter == null)
      m_updown_painter = new UpDownPainter();
    return m_updown_painter;
  }

  private UpDownPainter GetTableUpDownPainter()
  {
    if (m_updown_painter == null)
      m_updown_painter = new UpDownPainter();
    return m_updown_painter;
  }

  /**
   * Paired button states for the upper and lower halves of the strip. equals and hashCode compare
   * both ComponentState values and tolerate null.
   */
  static class UpDownState
  {
    ComponentState m_up_state = new ComponentState();
    ComponentState m_down_state = new ComponentState();

    @Override
    public int hashCode()
    {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((m_down_state == null) ? 0 : m_down_state.hashCode());
      result = prime * result + ((m_up_state == null) ? 0 : m_up_state.hashCode());
      return result;
    }

    @Override
    public boolean equals(Object obj)
    {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;
      UpDownState other = (UpDownState) obj;
      if (m_down_state == null)
      {
        if (other.m_down_state != null)
          return false;
      }
      else if (!m_down_state.equals(other.m_down_state))
        return false;
      if (m_up_state == null)
      {
        if (other.m_up_state != null)
          return false;
      }
      else if (!m_up_state.equals(other.m_up_state))
        return false;
      return true;
    }

    /**
     * True when either half is disabled; GetPaintState always disables both halves together.
     */
    public boolean IsDisabled()
    {
      return m_down_state.IsDisabled() || m_up_state.IsDisabled();
    }
  }

  /**
   * Draws the strip in the field's own coordinates, with x at the strip's left edge.
   */
  static class UpDownPainter
  {
    private final static Paint MIDDLE_TOPLINE_COLOR = new Color(210, 210, 210); // 0xd2d2d2;

    /**
     * Paints from back to front: the base fill of the whole strip when enabled, a hover or pressed
     * overlay per half, the separator line, then both arrows. The strip is drawn PF_3 narrower
     * than width and inset by PF_4 at the top and bottom.
     */
    protected void PaintUpDownCombo(Graphics2D g2d, float x, float y, float width, float height, UpDownState state)
    {
      ComponentState up_state = state.m_up_state;
      ComponentState down_state = state.m_down_state;
      float round = SwingSizeHelper.PF_6;

      if (!up_state.IsDisabled())
      {
        g2d.setPaint(GetButtonPaint(up_state));
        // narrower than the full button area
        ZenlatroPaintHelper.PaintHalfRoundRectRight(g2d, x, y + SwingSizeHelper.PF_4, width - SwingSizeHelper.PF_3,
            height - SwingSizeHelper.PF_8, round);
      }

      // Each half is half of the inner height. Where PF_4 and PF_8 equal 4 and 8, a height of 24
      // gives halves of 8, y_1 = -0.35 + 4 + 8 = 11.65 and y_2 = 12.3.
      float height_1 = (height - SwingSizeHelper.PF_8) / 2f;
      float height_2 = (height - SwingSizeHelper.PF_8) / 2f;
      float y_1 = -0.35f + (y + SwingSizeHelper.PF_4) + height_1;
      float y_2 = y_1 + .65f;

      // Overlays use the combo box painter's button paint, so a hovered or pressed half looks like
      // a combo arrow button in that state.
      if (up_state.IsHover() || up_state.IsPressed())
      {
        g2d.setPaint(XZenlatroFlatComboBoxUI.ZenlatroComboPainter.GetButtonPaint(up_state));
        ZenlatroPaintHelper.PaintQuarterRoundRectTopRight(g2d, x, y + SwingSizeHelper.PF_4, width - SwingSizeHelper.PF_3,
            height_1, round);
      }

      if (down_state.IsHover() || down_state.IsPressed())
      {
        g2d.setPaint(XZenlatroFlatComboBoxUI.ZenlatroComboPainter.GetButtonPaint(down_state));
        ZenlatroPaintHelper.PaintQuarterRoundRectBottomRight(g2d, x, y + SwingSizeHelper.PF_4 + height_1,
            width - SwingSizeHelper.PF_3, height_1, round);
      }

      // Separator at the strip's left edge, COMBO_LINE wide and spanning the inner height; callers
      // pass y as 0.
      if (!up_state.IsDisabled())
      {
        g2d.setPaint(XZenlatroFlatComboBoxUI.GetButtonrandColor(up_state));

        g2d.fill(new Rectangle2D.Float(x + 0, (int) y + SwingSizeHelper.PF_4, COMBO_LINE,
            (int) height - y - SwingSizeHelper.PF_8));
      }

      float triangle_width = SwingSizeHelper.PF_5;
      float triangle_height = SwingSizeHelper.PF_4;

      // Arrows are centred horizontally in the narrowed strip and vertically in their halves. With
      // the numbers above, the up arrow sits at y_1 - 4 = 7.65 and the down arrow at y_2 + 4 =
      // 16.3.
      Shape triangle_up = ShapeHelper.GetTriangleUp(x + (width - SwingSizeHelper.PF_3) / 2, y_1 - height_1 / 2,
          triangle_width, triangle_height);
      Shape triangle_down = ShapeHelper.GetTriangleDown(x + (width - SwingSizeHelper.PF_3) / 2, y_2 + height_1 / 2,
          triangle_width, triangle_height);

      g2d.setPaint(SwingColorHelper.ARROW_ENABLBED_COLOR);
      // The colour is taken from the lower state only; both halves share the disabled flag, so the
      // result is the same.
      if (down_state.IsDisabled())
        g2d.setPaint(SwingColorHelper.ARROW_DISABLED_COLOR);
      g2d.fill(triangle_up);
      g2d.fill(triangle_down);
    }

    /**
     * Base fill colour: the disabled or enabled combo button colour, regardless of hover and
     * press, which the overlays handle.
     */
    private Paint GetButtonPaint(ComponentState state)
    {
      if (state.IsDisabled())
        return SwingColorHelper.ADV_COMBOBUTTON_DISABLED_COLOR;
      return SwingColorHelper.ADV_COMBOBUTTON_ENABLED_COLOR;
    }
  }

  /**
   * Which half the mouse was pressed on. A press sets at most one flag, and a release or exit
   * clears all of them.
   */
  private boolean m_is_pressed_up = false;
  private boolean m_is_pressed_down = false;
  /**
   * Set when a press lands outside both button halves; read through IsTextPressed.
   */
  private boolean m_is_pressed_text = false;
  /**
   * Whether the default arrow cursor is shown, so SetButtonCursor calls setCursor only when this
   * changes.
   */
  private boolean m_button_cursor = false;
  /**
   * Chooses the painter getter and decides whether paintBorder clips the border short of the
   * strip.
   */
  private boolean m_is_round_border = true;
  /**
   * Reused on every paint; GetPaintState clears and refills it instead of allocating a new one.
   */
  private UpDownState m_updown_state = new UpDownState();

  public boolean IsRoundBorder()
  {
    return m_is_round_border;
  }

  /**
   * Returns this for chaining and takes effect on the next paint.
   */
  public JUpDownTextField SetRoundBorder(boolean round_border)
  {
    m_is_round_border = round_border;

    return this;
  }

  public JUpDownTextField(Document document, String text, int columns)
  {
    super(document, text, columns);
    InitComponent();
  }

  public JUpDownTextField(int columns)
  {
    super(columns);
    InitComponent();
  }

  public JUpDownTextField(String text, int columns)
  {
    super(text, columns);
    InitComponent();
  }

  public JUpDownTextField(String text)
  {
    super(text);
    InitComponent();
  }

  public JUpDownTextField()
  {
    super();
    InitComponent();
  }

  @Override
  public void setBounds(Rectangle r)
  {
    // Prints the field name and the new width to standard output before applying the bounds; the
    // int overload prints nothing.
    TESTSetWidth(r.getWidth());

    super.setBounds(r);
  }

  @Override
  public void setBounds(int x, int y, int width, int height)
  {
    super.setBounds(x, y, width, height);
  }

  public void TESTSetWidth(Number width)
  {
    System.out.println("-> " + getName() + " : " + width);
  }

  private void InitComponent()
  {
    Border border = getBorder();
    Border margin = new EmptyBorder(0, 0, 0, POPUP_GAP);
    // Keeps the inherited border and adds an empty right margin of POPUP_GAP, so the text area
    // ends where the strip begins. Calling super.setBorder skips any setBorder override in
    // subclasses.
    super.setBorder(new CompoundBorder(border, margin));
    // The field listens to its own mouse events to track presses, hover and the cursor.
    addMouseListener(this);
    addMouseMotionListener(this);
  }

  @Override
  protected void paintChildren(Graphics g)
  {
    super.paintChildren(g);
  }

  @Override
  protected void paintComponent(Graphics g)
  {
    Graphics2D g2d = (Graphics2D) g;

    ZenlatroPaintHelper.SetAntialiasing(g2d);

    // Text and background are painted first, then the strip over the rightmost POPUP_GAP pixels at
    // full height.
    super.paintComponent(g);

    if (IsRoundBorder())
      GetUpDownPainter().PaintUpDownCombo(g2d, getWidth() - POPUP_GAP, 0, POPUP_GAP, getHeight(), GetPaintState());
    else
      GetTableUpDownPainter().PaintUpDownCombo(g2d, getWidth() - POPUP_GAP, 0, POPUP_GAP, getHeight(), GetPaintState());
  }

  @Override
  protected void paintBorder(Graphics g)
  {
    Graphics2D g2d = (Graphics2D) g;
    Rectangle origin_clip = g2d.getClipBounds();
    Rectangle first_clip = getBounds();
    first_clip.x = 0;
    first_clip.y = 0;
    // The clip starts at the local origin with the field's size. It grows by the top and bottom
    // border insets and loses POPUP_GAP plus 2 on the right, so the inherited border is not drawn
    // across the button strip.
    first_clip.height += GetBorderInsets().bottom + GetBorderInsets().top;
    first_clip.width -= POPUP_GAP + 2;
    if (IsRoundBorder())
      g2d.clip(first_clip);

    super.paintBorder(g);
    // Restoring the original clip keeps later painting from being limited to the shortened area.
    g2d.setClip(origin_clip);
  }

  @Override
  public void paint(Graphics g)
  {
    super.paint(g);
  }

  protected Insets GetBorderInsets()
  {
    return getBorder().getBorderInsets(this);
  }

  /**
   * Rebuilds the shared state on each call: focus goes to both halves, pressed is checked before
   * hover and up before down, so at most one half is pressed and at most one is hovered. A
   * disabled field replaces all of this with both halves disabled and nothing else set.
   */
  protected UpDownState GetPaintState()
  {
    ComponentState up_state = m_updown_state.m_up_state;
    ComponentState down_state = m_updown_state.m_down_state;

    up_state.ClearState();
    down_state.ClearState();
    if (hasFocus())
    {
      up_state.SetFocused(true);
      down_state.SetFocused(true);
    }

    if (IsPressedUp())
      up_state.SetPressed(true);
    else if (IsPressedDown())
      down_state.SetPressed(true);

    if (IsHooverUp())
      up_state.SetHover(true);
    else if (IsHooverDown())
      down_state.SetHover(true);

    if (isEnabled() == false)
    {
      up_state.ClearState();
      up_state.SetDisabled(true);
      down_state.ClearState();
      down_state.SetDisabled(true);
    }

    return m_updown_state;
  }

  protected boolean IsHooverUp()
  {
    // getMousePosition returns null when the pointer is outside the field, and the hit test treats
    // that as no hover.
    Point mouse_pos = getMousePosition();
    return IsMouseOverPlusArrowButton(mouse_pos);
  }

  protected boolean IsHooverDown()
  {
    Point mouse_pos = getMousePosition();
    return IsMouseOverMinusArrowButton(mouse_pos);
  }

  public boolean IsButtonPressed()
  {
    return (m_is_pressed_up || m_is_pressed_down);
  }

  public boolean IsTextPressed()
  {
    return m_is_pressed_text;
  }

  protected boolean IsPressedUp()
  {
    return m_is_pressed_up;
  }

  protected boolean IsPressedDown()
  {
    return m_is_pressed_down;
  }

  public void SetButtonPressed(boolean up, boolean down)
  {
    m_is_pressed_up = up;
    m_is_pressed_down = down;
  }

  public boolean IsMouseOverArrowButton(Point point)
  {
    if (point == null)
      return false;
    // The hit test uses local coordinates from getWidth() - POPUP_GAP onward. The rectangle keeps
    // the field's full width and reaches past the right edge, which makes no difference for points
    // inside the field.
    Rectangle rect = getBounds();
    rect.x = getWidth() - POPUP_GAP;
    rect.y = 0;
    return rect.contains(point);
  }
  
  public boolean IsMouseOverPlusArrowButton(Point point)
  {
    if (point == null)
      return false;
    Rectangle rect = getBounds();
    rect.x = getWidth() - POPUP_GAP;
    rect.y = 0;
    // Upper half: rows 0 to height/2 - 1, so rows 0 to 11 for a 24-pixel field.
    rect.height = rect.height / 2;
    return rect.contains(point);
  }

  public boolean IsMouseOverMinusArrowButton(Point point)
  {
    if (point == null)
      return false;
    Rectangle rect = getBounds();
    rect.x = getWidth() - POPUP_GAP;
    rect.y = 0;
    // rect.y is 0 here, so the lower region starts at row 2 + height/2. For a 24-pixel field that
    // is row 14, which leaves rows 12 and 13 in neither half; presses there count as text presses.
    rect.y += 2 + rect.y + rect.height / 2;
    return rect.contains(point);
  }

  @Override
  public void mouseClicked(MouseEvent mouse_event)
  {
  }

  @Override
  public void mouseEntered(MouseEvent mouse_event)
  {
  }

  @Override
  public void mouseExited(MouseEvent mouse_event)
  {
    // Leaving the field drops any press, and the repaint removes the hover and pressed highlights.
    m_is_pressed_up = false;
    m_is_pressed_down = false;
    m_is_pressed_text = false;
    repaint();
    // Resetting the flag with the cursor makes re-entering over the strip switch the cursor again.
    m_button_cursor = false;
    setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
  }

  @Override
  public void mousePressed(MouseEvent mouse_event)
  {
    // The upper half is tested first. A press anywhere else marks the text as pressed, with no
    // repaint.
    if (IsMouseOverPlusArrowButton(mouse_event.getPoint()))
    {
      m_is_pressed_up = true;
      repaint();
    }
    else if (IsMouseOverMinusArrowButton(mouse_event.getPoint()))
    {
      m_is_pressed_down = true;
      repaint();
    }
    else
    {
      m_is_pressed_text = true;
    }
  }

  @Override
  public void mouseReleased(MouseEvent mouse_event)
  {
    // Any release clears every press flag, wherever the release happens.
    m_is_pressed_up = false;
    m_is_pressed_down = false;
    m_is_pressed_text = false;
    repaint();
  }

  @Override
  public void mouseDragged(MouseEvent mouse_event)
  {
  }

  @Override
  public void mouseMoved(MouseEvent mouse_event)
  {
    if (IsMouseOverArrowButton(mouse_event.getPoint()))
    {
      SetButtonCursor(true);
    }
    else
    {
      SetButtonCursor(false);
    }
    // Repaints on every move so the hover highlight follows the pointer between the halves.
    repaint();
  }

  private void SetButtonCursor(boolean button_cursor)
  {
    if (button_cursor != m_button_cursor)
    {
      m_button_cursor = button_cursor;
      if (m_button_cursor)
        setCursor(Cursor.getDefaultCursor());
      else
        setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    }
  }

  @Override
  protected void processMouseEvent(MouseEvent mouse_event)
  {
    // Every event passes through except a MOUSE_CLICKED with a click count above 1 over the strip,
    // so rapid repeated clicks on the buttons reach none of the field's mouse listeners.
    if (!IsMouseOverArrowButton(mouse_event.getPoint()) //
        || (mouse_event.getID() != MouseEvent.MOUSE_CLICKED) //
        || (mouse_event.getClickCount() <= 1))
      super.processMouseEvent(mouse_event);
  }
}
