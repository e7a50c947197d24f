/*
 * Swing combo box look that paints a non-editable combo itself and exposes shared static painters
 * for whole-combo and arrow-button backgrounds. On each update it rebuilds one ComponentState from
 * focus, pointer hover, enabled state and the toolbar client property. It passes that state to the
 * full-combo painter for the rounded background, then draws the selected item's text with padding.
 * When that text is clipped, the tooltip is switched to the full text. Editable combos are left to
 * their editor component, while the arrow button, layout and size methods keep the button at a
 * fixed scaled width.
 */
package de.zenlatro.richclient;

import com.formdev.flatlaf.ui.FlatComboBoxUI;

import de.zenlatro.core.helper.BooleanHelper;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.jpa.helper.HtmlHelper;
import de.zenlatro.richclient.painter.ShapeHelper;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.util.ComponentState;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * createUI returns a new instance per combo, so m_state belongs to one component while both
 * painters are shared statics.
 */
public class XZenlatroFlatComboBoxUI extends FlatComboBoxUI 
{

  /**
   * Scaled arrow button width, kept as float for painting and rounded by GetArrowButtonWidth
   * wherever an int size is needed for layout.
   */
  public static final float COMBO_BUTTON_WIDTH = SwingSizeHelper.GetScaleFloat(19.0F);
  public static final float COMBO_LINE = SwingSizeHelper.GetScaleFloat(1.0F);
  /**
   * ROUND_FOCUS, ROUND_RAND and ROUND_INNER are corner roundings for the focus ring, outer edge
   * and inner fill; PaintRoundRect below passes such a value as both arc width and arc height of a
   * RoundRectangle2D.
   */
  public static final float ROUND_FOCUS = SwingSizeHelper.GetScaleFloat(10);
  public static final float ROUND_RAND = SwingSizeHelper.GetScaleFloat(8);
  public static final float ROUND_INNER = SwingSizeHelper.GetScaleFloat(7);
  public static final Stroke COMBO_LINE_STROKE = new BasicStroke(COMBO_LINE);
  /**
   * Client property keys on the combo: the tooltip saved before a clipped text replaced it, and
   * the flag that such a saved value is pending.
   */
  public static final String PARAM_TOOLTIP_TEXT = "PARAM_TOOLTIP_TEXT";
  public static final String PARAM_TOOLTIP_CLIPPED = "PARAM_TOOLTIP_CLIPPED";

  public static int GetArrowButtonWidth()
  {
    return Math.round(COMBO_BUTTON_WIDTH);
  }

  /**
   * Popup border that draws nothing and only reserves PI_3 on every side around the popup content.
   */
  class ComboBorder implements Border {
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    }

    @Override
    public Insets getBorderInsets(Component c) {
      return new Insets(SwingSizeHelper.PI_3, SwingSizeHelper.PI_3, SwingSizeHelper.PI_3, SwingSizeHelper.PI_3);
    }

    @Override
    public boolean isBorderOpaque() {
      return false;
    }
  }

  public static ComponentUI createUI(JComponent c) {
    return new XZenlatroFlatComboBoxUI();
  }

  @Override
  public void installUI(JComponent c)
  {
    // The font is read before super.installUI, so the combo font is applied only when the
    // component had none before installation, even if installUI supplied one.
    Font font = c.getFont();
    super.installUI(c);

    if (font == null)
    {
      c.setFont(SwingFontHelper.GetComboFont());
    }
    JComboBox combo = (JComboBox) c;
    // Non-opaque and without border, since update paints its own rounded face inside the component
    // bounds.
    combo.setOpaque(false);
    
    combo.setDoubleBuffered(true);
    combo.setBorder(null);
  }

  @Override
  protected ComboPopup createPopup()
  {
    BasicComboPopup popup = (BasicComboPopup) super.createPopup();
    popup.setBorder(new ComboBorder());
    return popup;
  }

  private static class ZenlatroComboBoxEditor extends BasicComboBoxEditor.UIResource
  {
    @Override
    public JTextField createEditorComponent()
    {
      JTextField f = new JTextField("", 0);
      // Square PI_18 preferred size only; the combo layout later sets the editor's real bounds.
      f.setPreferredSize(new Dimension(SwingSizeHelper.PI_18, SwingSizeHelper.PI_18));
      f.putClientProperty("comboeditor", "JA");
      return f;
    }
  }

  /**
   * Reused on every update: cleared first and rebuilt from the component, so no flag carries over
   * between paints.
   */
  private ComponentState m_state = new ComponentState();

  /**
   * Lazily created and shared by every combo; the painter class has no fields, so one instance
   * serves all of them.
   */
  private static ZenlatroFullComboPainter m_full_combo_painter = null;

  public static ZenlatroFullComboPainter GetFullComboPainter()
  {
    if (m_full_combo_painter == null)
    {
      m_full_combo_painter = new ZenlatroFullComboPainter();
    }
    return m_full_combo_painter;
  }

  private static ZenlatroComboPainter m_combo_painter = null;

  public static ZenlatroComboPainter GetComboPainter()
  {
    if (m_combo_painter == null)
    {
      m_combo_painter = new ZenlatroComboPainter();
    }
    return m_combo_painter;
  }
  
  /**
   * Returns the same shared instance as GetComboPainter, so table cells and other callers draw
   * with one painter.
   */
  public static ZenlatroComboPainter GetTableComboPainter()
  {
    if (m_combo_painter == null)
    {
      m_combo_painter = new ZenlatroComboPainter();
    }
    return m_combo_painter;
  }

  /**
   * Paints the arrow-button part of a combo: the right half of a rounded face, a divider at the
   * area's left edge and the arrow triangle.
   */
  public static class ZenlatroComboPainter
  {
    public static final float TRIANGLE_WIDTH_HEIGHT = SwingSizeHelper.PF_6;

    public void PaintHalfComboBackground(
      Graphics2D g2d,
      boolean right,
      float x,
      float y,
      float w,
      float h,
      ComponentState state
    )
    {
      // Layers are drawn in order (outer ring, inner button fill, divider, arrow), each covering
      // the previous one, so the outer ring shows only in the band between its inset and the inner
      // fill's.
      ComponentState comp_state = state;
      if (comp_state.IsFocused())
      {
        g2d.setPaint(SwingColorHelper.TFD_FOCUS_COLOR);
        ZenlatroPaintHelper.PaintHalfRoundRectRight(g2d, x + SwingSizeHelper.PF_0, y + SwingSizeHelper.PF_2, w - SwingSizeHelper.PF_1, h - SwingSizeHelper.PF_4, ROUND_FOCUS);
      }
      else if (comp_state.IsToolbar())
      {
        ZenlatroPaintHelper.PaintHalfRoundRectLineRight(g2d, x, y + SwingSizeHelper.PF_4, w - SwingSizeHelper.PF_3, h - SwingSizeHelper.PF_8, ROUND_RAND, SwingColorHelper.TOOL_BORDER_COLOR);
      }
      else
      {
        g2d.setPaint(XZenlatroFlatTextFieldUI.ZenlatroTextFieldPainter.GetPaintBorder(state));
        ZenlatroPaintHelper.PaintHalfRoundRectRight(g2d, x + SwingSizeHelper.PF_0, y + SwingSizeHelper.PF_3, w - SwingSizeHelper.PF_2, h - SwingSizeHelper.PF_6, ROUND_RAND);
      }

      //Hintergrund des Button
      if (!state.IsToolbar() || comp_state.IsFocused())
      {
        // In a toolbar the inner fill is skipped unless focused, so an unfocused toolbar combo
        // shows only its outline.
        g2d.setPaint(GetButtonPaint(state));
        ZenlatroPaintHelper.PaintHalfRoundRectRight(g2d, x + 0, y + SwingSizeHelper.PF_4, w - SwingSizeHelper.PF_3, h - SwingSizeHelper.PF_8, ROUND_INNER);
      }
      //Linie zwischen Text und Button
      if (state.IsToolbar())
      {
        // The toolbar divider is 1 wide and drawn even when disabled; elsewhere it is COMBO_LINE
        // wide and left out when disabled.
        g2d.setPaint(XZenlatroFlatComboBoxUI.GetButtonrandColor(comp_state));
        g2d.fill(new Rectangle2D.Float(x + 0, (int) y + SwingSizeHelper.PF_4, 1, (int) h - y - SwingSizeHelper.PF_8));
      }
      else if (!state.IsDisabled())
      {
        g2d.setPaint(XZenlatroFlatComboBoxUI.GetButtonrandColor(comp_state));
        g2d.fill(new Rectangle2D.Float(x + 0, (int) y + SwingSizeHelper.PF_4, COMBO_LINE, (int) h - y - SwingSizeHelper.PF_8));
      }
      PaintArrow(g2d, right, x, y, w, h, comp_state);
    }

    /**
     * Precedence is disabled, pressed, hover, toolbar, then enabled; a hovered toolbar combo
     * therefore gets the hover color, not the fixed gray.
     */
    public static Paint GetButtonPaint(ComponentState state)
    {
      if (state.IsDisabled())
      {
        return (SwingColorHelper.ADV_COMBOBUTTON_DISABLED_COLOR);
      }
      else if (state.IsPressed())
      {
        return (SwingColorHelper.ADV_COMBOBUTTON_PRESSED_COLOR);
      }
      else if (state.IsHover())
      {
        return (SwingColorHelper.ADV_COMBOBUTTON_HOOVER_COLOR);
      }
      else if (state.IsToolbar()) {
          return new Color(213, 213, 213);
      }
      return (SwingColorHelper.ADV_COMBOBUTTON_ENABLED_COLOR);
    }

    public void PaintArrow(Graphics2D g2d, boolean right, float x, float y, float w, float h, ComponentState comp_state)
    {
      // Width is reduced by PF_3 so the arrow centres over the inner fill, which is also drawn
      // PF_3 narrower.
      Shape triangle = GetTriangleShape(right, x, y, w - SwingSizeHelper.PF_3, h);
      g2d.setPaint(SwingColorHelper.ARROW_ENABLBED_COLOR);
      if (comp_state.IsDisabled())
      {
        g2d.setPaint(SwingColorHelper.ARROW_DISABLED_COLOR);
      }
      g2d.fill(triangle);
    }

    /**
     * right selects a right-pointing triangle nudged up by PF_1, otherwise a down-pointing one;
     * both are centred on the given box with side TRIANGLE_WIDTH_HEIGHT.
     */
    private Shape GetTriangleShape(boolean right, float x, float y, float width, float height)
    {
      if (right)
      {
        return
          ShapeHelper.GetTriangleRight(x + width / 2f, y - SwingSizeHelper.PF_1 + height / 2f, TRIANGLE_WIDTH_HEIGHT, TRIANGLE_WIDTH_HEIGHT);
      }
      else
        return
          ShapeHelper.GetTriangleDown(x + width / 2f, y + height / 2f, TRIANGLE_WIDTH_HEIGHT, TRIANGLE_WIDTH_HEIGHT);
    }
  }

  /**
   * Color of the divider between text and button drawn by ZenlatroComboPainter.
   */
  public static Color GetButtonrandColor(ComponentState state)
  {
    if (state.IsDisabled())
    {
      return SwingColorHelper.ADV_COMBOBUTTON_LEFTRAND_DISABLED_COLOR;
    }
    return SwingColorHelper.ADV_COMBOBUTTON_LEFTRAND_COLOR;
  }

  /**
   * Paints the whole combo face drawn by update, and supplies text color, text insets and a
   * toolbar divider.
   */
  public static class ZenlatroFullComboPainter
  {
    public void PaintPureComboBackground(
      Graphics2D g2d,
      Rectangle2D rect,
      ComponentState state
    )
    {
      PaintPureComboBackground(g2d, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), state);
    }

    public void PaintPureComboBackground(
      Graphics2D g2d,
      double x,
      double y,
      double w,
      double h,
      ComponentState state
    )
    {
      ComponentState comp_state = state;
      // Disabled draws only an outline and returns, so there is no fill and no focus ring; update
      // already clears the other flags for disabled combos.
      if (comp_state.IsDisabled())
      {
        // Insets are symmetric, PF_2 off each side horizontally and PF_3 vertically, so the shape
        // stays centred in the rectangle.
        ZenlatroPaintHelper.PaintRoundRectLine(g2d, x + SwingSizeHelper.PF_2, y + SwingSizeHelper.PF_3, w - SwingSizeHelper.PF_4, h - SwingSizeHelper.PF_6, ROUND_RAND, GetButtonPaintBorder(comp_state));
        return;
      }
      else if (comp_state.IsFocused())
      {
        // The focus ring uses the smallest insets, so the inner fill drawn further in leaves a
        // visible focus band around it.
        PaintRoundRect(g2d, x + SwingSizeHelper.PF_1, y + SwingSizeHelper.PF_2, w - SwingSizeHelper.PF_2, h - SwingSizeHelper.PF_4, ROUND_FOCUS, SwingColorHelper.ADV_FOCUS_COLOR);
      }
      else if (state.IsToolbar())
      {
        ZenlatroPaintHelper.PaintRoundRectLine(g2d, x + SwingSizeHelper.PF_3, y + SwingSizeHelper.PF_4, w - SwingSizeHelper.PF_6, h - SwingSizeHelper.PF_8, ROUND_RAND, SwingColorHelper.TOOL_BORDER_COLOR);
      }
      else
      {
        ZenlatroPaintHelper.PaintRoundRect(g2d, x + SwingSizeHelper.PF_2, y + SwingSizeHelper.PF_3, w - SwingSizeHelper.PF_4, h - SwingSizeHelper.PF_6, ROUND_RAND, GetButtonPaint(comp_state));
      }

      //Hintergrund des Button
      if (!state.IsToolbar() || state.IsFocused())
      {
        // In the plain case this inner fill uses the same paint and rounding as the outer fill, so
        // both read as one shape.
        PaintRoundRect(g2d, x + SwingSizeHelper.PF_3, y + SwingSizeHelper.PF_4, w - SwingSizeHelper.PF_6, h - SwingSizeHelper.PF_8, ROUND_RAND, GetButtonPaint(comp_state));
      }
    }

    /**
     * Right half of a combo face: a focus ring when focused, then the text-field border paint
     * drawn slightly further in; no arrow or divider is drawn here.
     */
    public void PaintHalfComboBackground(
      Graphics2D g2d,
      float x,
      float y,
      float w,
      float h,
      ComponentState state
    )
    {
      ComponentState comp_state = state;
      if (comp_state.IsFocused())
      {
        g2d.setPaint(SwingColorHelper.ADV_FOCUS_COLOR);
        ZenlatroPaintHelper.PaintHalfRoundRectRight(g2d, x, y + SwingSizeHelper.PF_1, w - SwingSizeHelper.PF_1, h - SwingSizeHelper.PF_2, SwingSizeHelper.PF_10);
      }
      g2d.setPaint(XZenlatroFlatTextFieldUI.ZenlatroTextFieldPainter.GetPaintBorder(state));
      ZenlatroPaintHelper.PaintHalfRoundRectRight(g2d, x, y + SwingSizeHelper.PF_3, w - 0f, h - SwingSizeHelper.PF_6, SwingSizeHelper.PF_8);
    }

    public static void PaintDivider(Rectangle2D tabRect, Graphics2D g2d)
    {
      g2d.setPaint(SwingColorHelper.TOOL_DIVIDER_COLOR);
      // Vertical line one unit wide at the right edge of tabRect, inset PF_3 from top and bottom.
      ZenlatroPaintHelper.PaintRect(g2d, (float) tabRect.getX() + (float) tabRect.getWidth() - SwingSizeHelper.PF_1, (float) tabRect.getY() + SwingSizeHelper.PF_3, 1F, (float) tabRect.getHeight() - SwingSizeHelper.PF_6);
    }

    protected void PaintRoundRect(Graphics2D g2d, double x, double y, double width, double height, double round, Paint paint)
    {
      RoundRectangle2D round_rect = new RoundRectangle2D.Double(x, y, width, height, round, round);
      g2d.setPaint(paint);
      g2d.fill(round_rect);
    }

    /**
     * Same precedence as ZenlatroComboPainter.GetButtonPaint but with the whole-combo colors.
     */
    public static Paint GetButtonPaint(ComponentState state)
    {
      if (state.IsDisabled())
      {
        return (SwingColorHelper.ADV_COMBO_DISABLED_COLOR);
      }
      else if (state.IsPressed())
      {
        return (SwingColorHelper.ADV_COMBO_PRESSED_COLOR);
      }
      else if (state.IsHover())
      {
        return (SwingColorHelper.ADV_COMBO_HOOVER_COLOR);
      }
      else if (state.IsToolbar()) {
          return new Color(213, 213, 213);
      }
      return (SwingColorHelper.ADV_COMBO_ENABLED_COLOR);
    }

    public static Paint GetButtonPaintBorder(ComponentState state)
    {
      if (state.IsDisabled())
      {
        return (SwingColorHelper.TFD_DISABLED_BORDER);
      }
      return (SwingColorHelper.ADV_BUTTON_ENABLED_COLOR);
    }

    public Color GetTextColor(ComponentState state)
    {
      if (state.IsDisabled())
      {
        return (SwingColorHelper.ADV_TEXT_DISABLED_COLOR);
      }
      return (SwingColorHelper.ADV_TEXT_ENABLED_COLOR);
    }

    public Insets GetComponentInsets()
    {
      // Padding update subtracts to get the text area: PI_3 left and right, PI_1 top and bottom.
      return new Insets(SwingSizeHelper.PI_1, SwingSizeHelper.PI_3, SwingSizeHelper.PI_1, SwingSizeHelper.PI_3);
    }
  }

  @Override
  public void update(Graphics g, JComponent component)
  {
    if (!component.isShowing())
    {
      return;
    }
    // Editable combos are not painted here; their editor component shows the value.
    if (comboBox.isEditable())
    {
      return;
    }

    Graphics2D g2d = (Graphics2D) g;
    SetAntialiasing(g2d);
    Rectangle2D rect = new Rectangle2D.Float(0, 0, component.getWidth(), comboBox.getHeight());
    // Null when the pointer is outside the combo, so hover reflects the pointer position at paint
    // time.
    Point mousepos = component.getMousePosition();

    m_state.ClearState();
    if (component.hasFocus())
    {
      m_state.SetFocused(true);
    }
    if (mousepos != null)
    {
      m_state.SetHover(true);
    }
    // Disabled wipes focus and hover so only the disabled look is drawn; the toolbar flag is set
    // afterwards and survives.
    if (!component.isEnabled())
    {
      m_state.ClearState();
      m_state.SetDisabled(true);
    }
    // Only the String "true" matches; a Boolean.TRUE value leaves the toolbar flag off.
    if ("true".equals(component.getClientProperty("JComponent.toolbar")))
    {
      m_state.SetToolbar(true);
    }

    // update never sets pressed, so the painters' pressed branches are reached only through other
    // callers.
    GetFullComboPainter().PaintPureComboBackground(g2d, rect, m_state);

    //Text am Button
    Color text_color = GetFullComboPainter().GetTextColor(m_state);
    Insets insets = GetFullComboPainter().GetComponentInsets();
    PaintText(g2d, component, insets.left, insets.top, comboBox.getWidth() - insets.left - insets.right, comboBox.getHeight() - insets.top - insets.bottom, text_color);
  }

  protected void PaintText(Graphics2D g2d, JComponent comp, float x, float y, float w, float h, Color textfarbe)
  {
    g2d.setColor(textfarbe);
    Font combo_font = comp.getFont();
    //Text anzeigen
    Object selected_item = comboBox.getModel().getSelectedItem();
    String text = GetSelectedItemText(selected_item);
    // The same processed text is drawn and, when clipped, becomes the tooltip.
    text = HtmlHelper.GetPlainText(text);
    // PF_8 of left padding and a width of w - PF_24 leave PF_16 free on the right for the arrow;
    // DrawLeftText returns whether the text had to be cut.
    boolean clipped = ZenlatroPaintHelper.DrawLeftText(g2d, text, x + SwingSizeHelper.PF_8, y, w - SwingSizeHelper.PF_24, h, combo_font, true);
    boolean clipped_tooltip = BooleanHelper.GetBool(comp.getClientProperty(PARAM_TOOLTIP_CLIPPED));
    // The original tooltip is saved once, and the flag stops later repaints from overwriting it
    // with a clipped text; the tooltip itself always shows the current text. When the text fits
    // again it is restored and the flag cleared.
    if (clipped)
    {
      if (!clipped_tooltip)
      {
        comp.putClientProperty(PARAM_TOOLTIP_TEXT, comp.getToolTipText());
        comp.putClientProperty(PARAM_TOOLTIP_CLIPPED, Boolean.TRUE);
      }
      comp.setToolTipText(text);
    }
    else if (clipped_tooltip)
    {
      String old_tooltip = StringHelper.ToString(comp.getClientProperty(PARAM_TOOLTIP_TEXT));
      comp.setToolTipText(old_tooltip);
      comp.putClientProperty(PARAM_TOOLTIP_CLIPPED, Boolean.FALSE);
      comp.putClientProperty(PARAM_TOOLTIP_TEXT, null);
    }
  }

  /**
   * The parameter is only checked for null; the text is read again from the model. Any item whose
   * toString contains AcceptAllFileFilter is shown with a fixed label instead.
   */
  private String GetSelectedItemText(Object selected_item)
  {
    if (selected_item == null)
    {
      return ("");
    }
    String text = comboBox.getModel().getSelectedItem().toString();
    if (text.contains("AcceptAllFileFilter"))
    {
      return ("Alle Dateien");
    }
    return (text);
  }

  /**
   * Empty because the selected value is drawn by PaintText from update.
   */
  @Override
  public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus)
  {
    //nix
  }

  @Override
  protected ComboBoxEditor createEditor()
  {
    return new ZenlatroComboBoxEditor();
  }

  @Override
  protected JButton createArrowButton()
  {
    JButton button = new ZenlatroArrowButton(comboBox);
    // Width is the rounded COMBO_BUTTON_WIDTH and height the button's preferred height.
    button.setSize(GetArrowButtonWidth(), SwingSizeHelper.GetPreferedHeight(button));
    button.setMaximumSize(new Dimension(GetArrowButtonWidth(), SwingSizeHelper.GetPreferedHeight(button)));
    // Not focusable, so clicking the arrow cannot take focus from the combo, whose focus state
    // drives the painted ring.
    button.setFocusable(false);
    button.setDefaultCapable(false);
    return button;
  }

  @Override
  protected LayoutManager createLayoutManager()
  {
    return
      new BasicComboBoxUI.ComboBoxLayoutManager()
      {
        @Override
        public void layoutContainer(Container parent)
        {
          super.layoutContainer(parent);
          if (arrowButton != null)
          {
            Insets insets = getInsets();
            int buttonWidth = GetArrowButtonWidth();
            // Adjusts only when the base layout gave another width; e.g. base width 23 and target
            // 19 give xOffset 4 left-to-right, moving the button right so its right edge stays
            // put, while right-to-left keeps x.
            if (buttonWidth != arrowButton.getWidth())
            {
              int xOffset = comboBox.getComponentOrientation().isLeftToRight() ? arrowButton.getWidth() - buttonWidth : 0;
              arrowButton.setBounds(arrowButton.getX() + xOffset, arrowButton.getY(), buttonWidth, arrowButton.getHeight());
              if (editor != null)
              {
                // Re-bounded so the value area follows the resized arrow button.
                editor.setBounds(rectangleForCurrentValue());
              }
            }
          }
        }
      };
  }

  private void SetAntialiasing(Graphics2D g2d)
  {
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
  }

  @Override
  public Dimension getPreferredSize(JComponent c)
  {
    JComboBox combo = (JComboBox) c;
    String text = "";
    if (combo.getModel() != null)
    {
      if (combo.getModel().getSelectedItem() != null)
      {
        text = combo.getModel().getSelectedItem().toString();
      }
    }
    // Scaled room for the arrow button beyond the measured text.
    int arrow_off = SwingSizeHelper.GetScaleInt(26);
    // With ui.resize.with.layout set to the String "true", width 10 leaves sizing to the layout;
    // otherwise the width follows only the selected item, e.g. Abc is measured as "Abc  " plus
    // arrow_off, and no selection measures just the two spaces.
    if ("true".equals(c.getClientProperty("ui.resize.with.layout")))
    {
      return new Dimension(10, SwingSizeHelper.GetPreferedHeight(c));
    }
    else
    {
      return (new Dimension(SwingSizeHelper.GetPreferedWidth(combo.getFont(), text + 
        "  ") + arrow_off, SwingSizeHelper.GetPreferedHeight(combo))); 
    }
  }

  @Override
  public Dimension getMinimumSize(JComponent c) {
        // Fixed minimum width PI_20 regardless of content; height matches the preferred height.
        return new Dimension(SwingSizeHelper.PI_20, SwingSizeHelper.GetPreferedHeight(c));
  }
}
