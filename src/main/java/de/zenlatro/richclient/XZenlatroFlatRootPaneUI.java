/*
 * Root pane UI that can be switched off per pane. When the UI_NO_ROOT_PANE_UI client property is
 * Boolean.TRUE, installUI returns without running FlatLaf's root pane installation.
 */
package de.zenlatro.richclient;

import com.formdev.flatlaf.ui.FlatRootPaneUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class XZenlatroFlatRootPaneUI extends FlatRootPaneUI {

  private static XZenlatroFlatRootPaneUI m_rootpane_ui = null;

  public static ComponentUI createUI(JComponent c) {
    return new XZenlatroFlatRootPaneUI();
  }

  @Override
  public void installUI(JComponent c) {
    if (Boolean.TRUE.equals(c.getClientProperty("UI_NO_ROOT_PANE_UI"))) return;

    super.installUI(c);
  }

}
