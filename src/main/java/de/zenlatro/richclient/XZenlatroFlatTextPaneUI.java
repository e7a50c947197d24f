/*
 * The first createUI call writes colours, selection colours and the label font for the TextPane
 * keys into the UIManager defaults, guarded by a static flag. Each component then gets its own UI.
 * installUI sets the label font on the component before the FlatLaf install. update skips
 * components that are not showing, turns antialiasing on and calls the superclass paint.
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
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class XZenlatroFlatTextPaneUI extends FlatTextPaneUI {
	public static boolean init = false;

	public static ComponentUI createUI(JComponent c) {
		InitFont();
		return new XZenlatroFlatTextPaneUI();
	}

	private static void InitFont() {
		if (!init) {
			UIManager.getDefaults().put("TextPane.foreground", Color.BLACK);
			UIManager.getDefaults().put("TextPane.disabledTextColor", SwingColorHelper.Grau_A1);
			UIManager.getDefaults().put("TextPane.background", Color.WHITE);
			UIManager.getDefaults().put("TextPane.disabledBackground", Color.WHITE);

			UIManager.getDefaults().put("TextPane.font", SwingFontHelper.GetLabelFont());

			UIManager.getDefaults().put("TextPane.selectionColor", SwingColorHelper.ADV_FOCUS_COLOR);
			UIManager.getDefaults().put("TextPane.selectedTextColor", Color.WHITE);

			init = true;
		}
	}

	public void installUI(JComponent c) {
		InstallFont(c);
		super.installUI(c);
		c.doLayout();
	}

	@Override
	public void update(Graphics g, JComponent component) {
		// Components that are not showing paint nothing, and the installed component is painted
		// rather than the one passed in.
		if (!component.isShowing()) {
			return;
		}
		Graphics2D g2d = (Graphics2D) g;
		ZenlatroPaintHelper.SetAntialiasing(g2d);
		super.paint(g, getComponent());
	}

	private static JTextPane InstallFont(JComponent c) {
		JTextPane tarea = (JTextPane) c;
		// The label font is set on every install, replacing any font set earlier. It is not
		// scaled, unlike in the text field UI. The cast throws for any component that is not a
		// JTextPane.
		c.setFont(SwingFontHelper.GetLabelFont());
		return tarea;
	}

}
