/*
 * Editor pane look that writes text, background, font and selection defaults into the UIManager
 * the first time a UI is created, then reads them under the EditorPane prefix. Each pane gets the
 * label font before the inherited installation. Painting is skipped while the pane is not showing
 * and otherwise runs with antialiasing through the inherited paint.
 */
package de.zenlatro.richclient;

import com.formdev.flatlaf.ui.FlatTextPaneUI;

import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class XZenlatroFlatEditorPaneUI extends FlatTextPaneUI
{
  /**
   * Static and public, so the defaults are written once for all instances.
   */
  public static boolean init = false;

  public static ComponentUI createUI(JComponent c)
  {
    InitFont();
    return (new XZenlatroFlatEditorPaneUI());
  }

  private static void InitFont()
  {
    if (!init)
    {
      UIManager.getDefaults().put("EditorPane.foreground", Color.BLACK);
      UIManager.getDefaults().put("EditorPane.disabledTextColor", SwingColorHelper.Grau_A1);
      UIManager.getDefaults().put("EditorPane.background", Color.WHITE);
      UIManager.getDefaults().put("EditorPane.disabledBackground", Color.WHITE);
      UIManager.getDefaults().put("EditorPane.font", SwingFontHelper.GetLabelFont());
      UIManager.getDefaults().put("EditorPane.selectionColor", SwingColorHelper.ADV_FOCUS_COLOR);
      UIManager.getDefaults().put("EditorPane.selectedTextColor", Color.WHITE);
      init = true;
    }
  }

  @Override
  protected String getPropertyPrefix()
  {
    return "EditorPane";
  }

  @Override
  public void installUI(JComponent c)
  {
    // The label font is set before super.installUI so the inherited installation already sees it
    // on the component.
    InstallFont(c);
    super.installUI(c);
    c.doLayout();
  }

  @Override
  public void update(Graphics g, JComponent component)
  {
    if (!component.isShowing())
    {
      return;
    }
    Graphics2D g2d = (Graphics2D) g;
    ZenlatroPaintHelper.SetAntialiasing(g2d);
    // Calls paint directly, bypassing the inherited update.
    super.paint(g, getComponent());
  }

  private static JEditorPane InstallFont(JComponent c)
  {
    JEditorPane tarea = (JEditorPane) c;
    c.setFont(SwingFontHelper.GetLabelFont());
    return tarea;
  }
}
