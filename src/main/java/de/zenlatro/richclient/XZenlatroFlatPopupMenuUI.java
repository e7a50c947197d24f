/*
 * Popup menu UI that paints its own background. It fills the whole area in the border color, then
 * fills white over a rectangle derived from it with offsets 1, 1, -2, -2, leaving a thin outline.
 */
package de.zenlatro.richclient;

import com.formdev.flatlaf.ui.FlatPopupMenuUI;

import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingColorHelper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class XZenlatroFlatPopupMenuUI extends FlatPopupMenuUI {

  private static XZenlatroFlatPopupMenuUI m_menu_ui = null;
  private static XZenlatroFlatPopupMenuUI m_popmenu_ui = null;

  public static ComponentUI createUI(JComponent c) {
    return new XZenlatroFlatPopupMenuUI();
  }

  @Override
  public void installUI(JComponent c) {
    super.installUI(c);
  }

  @Override
  public void update(Graphics g, JComponent c) {
    Graphics2D g2d = (Graphics2D) g;
    ZenlatroPaintHelper.SetAntialiasing(g2d);

    // super.update is not called, so no look and feel background is painted; the menu items still
    // paint themselves as child components.
    Rectangle rect = new Rectangle(0, 0, c.getWidth(), c.getHeight());
    g2d.setPaint(SwingColorHelper.ADV_POPMENU_BORDER);
    g2d.fill(rect);

    g2d.setPaint(Color.white);
    g2d.fill(ZenlatroPaintHelper.CopyRect(rect, 1f, 1f, -2f, -2f));
  }

}
