/*
 * Label UI that gives project fonts to labels that have none, can fill the whole label green when
 * a local config key is set, and raises the height of labels whose component name contains
 * "label".
 */
package de.zenlatro.richclient;

import com.formdev.flatlaf.ui.FlatLabelUI;

import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.swing.components.ZenlatroSeparator;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ComponentUI;

public class XZenlatroFlatLabelUI extends FlatLabelUI {

  private static XZenlatroFlatButtonUI m_label_ui = null;

  protected XZenlatroFlatLabelUI() {
	super(false);
  }

  public static ComponentUI createUI(JComponent c) {
    return new XZenlatroFlatLabelUI();
  }

  @Override
  public void installUI(JComponent c) {
    JLabel label = (JLabel)c;
    // The font is read before super.installUI, so the project font is applied only if the label
    // had no font of its own beforehand. Separators get the separator font instead of the label
    // font.
    Font label_font = label.getFont();
    super.installUI(c);
	if (label_font == null) {
      if (c instanceof ZenlatroSeparator) {
        label.setFont(SwingFontHelper.GetSeparatorFont());
      }
      else {
        label.setFont(SwingFontHelper.GetLabelFont());
      }
    }
  }

  @Override
  public void update(Graphics g, JComponent c) {
    // Only the exact value JA for LABEL_GREEN enables the fill. The green covers the whole bounds,
    // and the normal label painting then runs on top of it.
    if ("JA".equals(LocalConfig.GetKey("LABEL_GREEN"))) {
      Graphics2D g2d = (Graphics2D) g;

      g2d.setColor(Color.GREEN);
      Rectangle2D rect = new Rectangle2D.Float(0, 0, c.getWidth(), c.getHeight());
      g2d.fill(rect);
    }

    super.update(g, c);
  }

  @Override
  public Dimension getPreferredSize(JComponent c) {
    // The name match ignores case. Width stays as the superclass computed it, and height is raised
    // to at least the project's preferred height; for example, 16 and 25 give 25.
    if (StringHelper.StringContainsIgnoreCase(c.getName(), "label")) {
      Dimension super_size = super.getPreferredSize(c);

      return new Dimension(super_size.width, Math.max(super_size.height, SwingSizeHelper.GetPreferedHeight(c)));
    }
    else {
    return super.getPreferredSize(c);
    }
  }

  @Override
  public Dimension getMinimumSize(JComponent c) {
    // Applies the same height floor as the preferred size, so layouts that honour minimum sizes
    // don't squeeze these labels.
    if (StringHelper.StringContainsIgnoreCase(c.getName(), "label")) {
      Dimension super_size = super.getMinimumSize(c);

      return new Dimension(super_size.width, Math.max(super_size.height, SwingSizeHelper.GetPreferedHeight(c)));
    }
    else {
    return super.getMinimumSize(c);
    }
  }

}
