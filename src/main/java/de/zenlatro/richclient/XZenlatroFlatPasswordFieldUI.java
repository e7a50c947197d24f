/*
 * Password field UI that replaces the look and feel background with the text field painter and
 * sets fixed padding, font and size. update paints the state-dependent background first and then
 * lets FlatLaf's paint draw the text and caret on top. One painter is shared by all instances,
 * while each UI keeps its own ComponentState, which is refreshed before every background paint.
 */
package de.zenlatro.richclient;

import com.formdev.flatlaf.ui.FlatPasswordFieldUI;

import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.util.ComponentState;
import de.zenlatro.swing.util.CompontentStateHelper;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;

public class XZenlatroFlatPasswordFieldUI extends FlatPasswordFieldUI {

  private static XZenlatroFlatPasswordFieldUI m_passwortfield_ui = null;
  private static XZenlatroFlatTextFieldUI.ZenlatroTextFieldPainter m_zenlatro_textfield_painter;

  public static ComponentUI createUI(JComponent c) {
    return new XZenlatroFlatPasswordFieldUI();
  }

  @Override
  public void installUI(JComponent c) {
    c.getFont();
    super.installUI(c);
    JPasswordField tfield = (JPasswordField) c;
    tfield.setOpaque(false);
    tfield.setDoubleBuffered(true);
    // Because this runs after super.installUI, it replaces the installed border and margin with
    // horizontal padding only. The font is then set unconditionally, overriding any font the field
    // had before.
    tfield.setBorder(new EmptyBorder(0, SwingSizeHelper.PI_8, 0, SwingSizeHelper.PI_8));
    tfield.setMargin(new Insets(0, 0, 0, 0));
    c.setFont(SwingFontHelper.GetLabelIntFont());
  }

  private ComponentState m_state = new ComponentState();

  /**
   * The painter is created lazily on the first paint and is then shared, through the static field,
   * by every password field.
   */
  private XZenlatroFlatTextFieldUI.ZenlatroTextFieldPainter GetTextFieldPainter() {
    if (m_zenlatro_textfield_painter == null) {
      m_zenlatro_textfield_painter = new XZenlatroFlatTextFieldUI.ZenlatroTextFieldPainter();
    }
    return m_zenlatro_textfield_painter;
  }

  @Override
  public void update(Graphics g, JComponent component) {
    // Fields that are not on screen are neither painted nor queried for their state.
    if (component.isShowing() == false) {
      return;
    }

    Graphics2D g2d = (Graphics2D)g;

    ZenlatroPaintHelper.SetAntialiasing(g2d);

    paintBackground(g, component);

    super.paint(g, getComponent());
  }

  void paintBackground(Graphics g, JComponent component) {

    Graphics2D g2d = (Graphics2D)g;

    ZenlatroPaintHelper.SetAntialiasing(g2d);

    if (component == null) {
      return;
    }

    Rectangle2D rect = new Rectangle2D.Float(0, 0,
                         component.getWidth(), component.getHeight());

    // Dies liefer die Statusbeschreibung...
    CompontentStateHelper.GetToolState(m_state, component);

    // m_state is overwritten on every paint, so it only ever holds the state from the most recent
    // paint.
    GetTextFieldPainter().PaintBackground(g2d, rect, m_state);
  }

  @Override
  public Dimension getPreferredSize(JComponent c) {

    JTextField textfield = (JTextField) c;

    // JPasswordField.getText returns the real contents, so the width follows the entered
    // characters plus two spaces, measured in the field font, rather than the echo characters.
    return new Dimension(SwingSizeHelper.GetPreferedWidth(textfield.getFont(),
                         textfield.getText() + "  "), SwingSizeHelper.GetPreferedHeight(textfield));
  }

  @Override
  public Dimension getMinimumSize(JComponent c) {
    // Minimum equals preferred, so layouts cannot shrink the field below its text width.
    return getPreferredSize(c);
  }

}
