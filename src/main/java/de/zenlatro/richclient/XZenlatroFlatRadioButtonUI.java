/*
 * Radio button UI that draws the whole button itself: a state-coloured circle, a centre dot when
 * the button is selected, and left-aligned text after a fixed offset. update refreshes the
 * per-instance ComponentState from the button and passes it to the nested painter. A single
 * painter is created lazily and shared by all radio buttons. The painter picks colours and circle
 * size from that state, and getPreferredSize reserves the same offset at which the text is drawn.
 */
package de.zenlatro.richclient;

import de.zenlatro.richclient.painter.AbstractImagePainter;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.util.ComponentState;
import de.zenlatro.swing.util.CompontentStateHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class XZenlatroFlatRadioButtonUI extends XZenlatroFlatToggleButtonUI {

  /**
   * After scaling, this value is passed to PaintCircle as the circle size. The pressed value
   * enlarges the circle by two units while the button is pressed.
   */
  public static final float DEFAULT_PAINT_RADIUS  = 16f;
  public static final float PRESSED_PAINT_RADIUS  = 18f;

  protected static ZenlatroRadioButtonPainter m_zenlatro_radiobutton_painter;

  private static XZenlatroFlatRadioButtonUI m_radiobutton_ui = null;

  /**
   * Unscaled space before the text. Both the text start in PaintRadioText and the extra width in
   * getPreferredSize scale this same value.
   */
  public static final int RAD_CHECK_OFF            = 30;

  static class ZenlatroRadioButtonPainter extends AbstractImagePainter {
    /**
     * Scaled once when the class initialises, so a later change of UI scale does not move the
     * circle centre.
     */
    public static final float OFF = SwingSizeHelper.GetScaleFloat(12.0);

    public ZenlatroRadioButtonPainter() {
    }

    /**
     * Left empty; drawing goes through PaintRadioButton and PaintRadioText, which the UI calls
     * directly.
     */
    @Override
    protected void DoPaint(Graphics2D g2d, Object component, int x, int y, int width, int height,
        Object status) {
    }

    private void PaintRadioButton(Graphics2D g2d, Rectangle2D rect, JComponent comp, ComponentState state) {
      // central edge...
      float diameter = SwingSizeHelper.GetScaleFloat(GetPaintRadius(state));

      g2d.setPaint(GetPaintBackground(comp, state));
      // The centre lies OFF from the left edge and at half the height, for both the ring and the
      // selection dot.
      ZenlatroPaintHelper.PaintCircle(g2d, (float)rect.getX() + OFF, (float)rect.getY() + (float)(rect.getHeight() / 2.0), diameter);

      if (state.IsSelected() == true) {
        // central point...
        g2d.setPaint(GetPointColor(state));
        // The dot has a fixed scaled size of 5. Only its colour changes, and only with the
        // disabled state.
        ZenlatroPaintHelper.PaintCircle(g2d, (float)rect.getX() + OFF, (float)rect.getY() + (float)(rect.getHeight() / 2.0), SwingSizeHelper.GetScaleFloat(5));
      }
    }

    public Insets GetComponentInsets() {
      return new Insets(1, 2, 1, 2);
    }

    protected Paint GetPointColor(ComponentState state) {
      if (state.IsDisabled()) {
        return SwingColorHelper.RAD_POINT_DISABLED_COLOR;
      }
      else {
        return SwingColorHelper.RAD_POINT_ENABLED_COLOR;
      }
    }

    void PaintRadioText(Graphics2D g2d, AbstractButton button, Rectangle2D rect,
      ComponentState comp_state) {
      g2d.setPaint(GetTextColor(comp_state));
      // The text starts after the scaled RAD_CHECK_OFF and its width is reduced by the same
      // amount, so the text stays clear of the circle area.
      ZenlatroPaintHelper.DrawLeftText(g2d, button.getText(), (float)rect.getX() + SwingSizeHelper.GetScaleFloat(Integer.valueOf(RAD_CHECK_OFF)),
                  (float)rect.getY(), (float)rect.getWidth() - SwingSizeHelper.GetScaleFloat(Integer.valueOf(RAD_CHECK_OFF)), (float)rect.getHeight(),
                  button.getFont());
    }

    private Color GetTextColor(ComponentState comp_state) {
      if (comp_state.IsDisabled()) {
        return SwingColorHelper.RAD_TEXT_DISABLED_COLOR;
      }
      else {
        return SwingColorHelper.RAD_TEXT_ENABLED_COLOR;
      }
    }

    float GetPaintRadius(ComponentState state) {
      if (state.IsPressed()) {
        return PRESSED_PAINT_RADIUS;
      }
      else {
        return DEFAULT_PAINT_RADIUS;
      }
    }

    /**
     * The checks run in a fixed priority: disabled, then selected (with a hover variant), then
     * pressed, then hover, then the UI_BACKGROUND_COLOR client property, then the default. For
     * example, a button that is selected, hovered and pressed gets the hover-selected colour, and
     * a button that is pressed but not selected gets the selected colour. The client property must
     * hold a Color, or the cast throws.
     */
    Paint GetPaintBackground(JComponent comp, ComponentState state) {
      if (state.IsDisabled()) {
        return SwingColorHelper.RAD_DISABLED_BACKGROUND;
      }
      else if (state.IsSelected()) {
        if (state.IsHover()) {
          return SwingColorHelper.RAD_HOVER_SELECTED_BACKGROUND;
        }
        else {
          return SwingColorHelper.RAD_SELECTED_BACKGROUND;
        }
      }
      else if (state.IsPressed()) {
        return SwingColorHelper.RAD_SELECTED_BACKGROUND;
      }
      else if (state.IsHover()) {
        return SwingColorHelper.RAD_HOVER_BACKGROUND;
      }
      else {
        Color comp_color = (Color)comp.getClientProperty("UI_BACKGROUND_COLOR");

        if (comp_color != null) {
          return comp_color;
        }

        return SwingColorHelper.RAD_ENABLED_BACKGROUND;
      }
    }

  }

  public XZenlatroFlatRadioButtonUI() {
  }

  public static ComponentUI createUI( JComponent c ) {
    return new XZenlatroFlatRadioButtonUI();
  }

  @Override
  public void installUI(JComponent c) {
    // The font is read before super.installUI. Only when there was none is the label font set and
    // recorded under INSTALLED_FONT.
    Font font = c.getFont();
    super.installUI(c);
    if (font == null) {
       c.setFont(SwingFontHelper.GetLabelFont());
       c.putClientProperty(INSTALLED_FONT, c.getFont());
    }
    // Because the button is not opaque, paintBackground skips the background fill unless the
    // button is made opaque later.
    c.setOpaque(false);
    c.setDoubleBuffered(true);
  }

  private ZenlatroRadioButtonPainter GetRadioButtonPainter() {
    if (m_zenlatro_radiobutton_painter == null) {
      m_zenlatro_radiobutton_painter = new ZenlatroRadioButtonPainter();
    }
    return m_zenlatro_radiobutton_painter;
  }

  /**
   * This state belongs to each instance, and createUI makes one UI per component, so buttons never
   * overwrite each other's state.
   */
  private ComponentState m_state = new ComponentState();

  @Override
  public void update(Graphics g, JComponent component) {
    if (IsShowing(component) == false) {
      return;
    }
    Graphics2D g2d = (Graphics2D)g;

    SetAntialiasing(g2d);

    // super.update is not called, so all drawing for this button comes from paintBackground.
    paintBackground(g, component);
  }

  public void paintBackground(Graphics g, JComponent component) {
    Graphics2D g2d = (Graphics2D)g;

    SetAntialiasing(g2d);

    if (component == null) {
      return;
    }

    Rectangle2D rect = new Rectangle2D.Float(0, 0,
                             component.getWidth(), component.getHeight());

    AbstractButton button = (AbstractButton)component;

    // Dies liefer die Statusbeschreibung...
    CompontentStateHelper.GetButtonState(m_state, button);

    if (component.isOpaque()) {
      g2d.setColor(component.getBackground());
      g2d.fill(rect);
    }

    // The circle and the text are drawn over the optional background fill, using the state read
    // just above.
    GetRadioButtonPainter().PaintRadioButton(g2d, rect, component, m_state);

    GetRadioButtonPainter().PaintRadioText(g2d, button, rect, m_state);
  }

  @Override
  public Dimension getPreferredSize(JComponent c) {
    AbstractButton button = (AbstractButton)c;

    int radio_off = SwingSizeHelper.GetScaleInt(RAD_CHECK_OFF);

    // Width is the text plus two spaces in the button font, plus the scaled offset. For example,
    // if scale 1 maps 30 to 30, text measuring 60 pixels gives a width of 90.
    return new Dimension(SwingSizeHelper.GetPreferedWidth(button.getFont(),
        button.getText() + "  ") + radio_off, SwingSizeHelper.GetPreferedHeight(button));
  }

  @Override
  public Dimension getMinimumSize(JComponent c) {
    return getPreferredSize(c);
  }

}
