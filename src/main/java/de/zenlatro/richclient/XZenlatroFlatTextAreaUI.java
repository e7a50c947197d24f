/*
 * Gives text areas a fixed look. The first createUI call writes font, foreground, background and
 * selection colours for the TextArea keys into the UIManager defaults, then returns a new UI for
 * each component. installUI sets padding, margin and font on the component before the FlatLaf
 * install runs. update skips components that are not showing and turns antialiasing on before
 * painting.
 */
package de.zenlatro.richclient;

import com.formdev.flatlaf.ui.FlatTextAreaUI;

import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;

public class XZenlatroFlatTextAreaUI extends FlatTextAreaUI {
	/**
	 * This flag is static and public. Once it is true, later createUI calls no longer write the
	 * defaults.
	 */
	public static boolean init = false;

	public static ComponentUI createUI(JComponent c) {
		InitFont();
		return new XZenlatroFlatTextAreaUI();
	}

	private static void InitFont() {
		if (!init) {
			UIManager.getDefaults().put("TextArea.font", SwingFontHelper.GetLabelIntFont());
			UIManager.getDefaults().put("TextArea.foreground", Color.BLACK);
			UIManager.getDefaults().put("TextArea.disabledTextColor", SwingColorHelper.Grau_A1);
			UIManager.getDefaults().put("TextArea.background", Color.WHITE);
			UIManager.getDefaults().put("TextArea.disabledBackground", Color.WHITE);

			UIManager.getDefaults().put("TextArea.selectionColor", SwingColorHelper.ADV_FOCUS_COLOR);
			UIManager.getDefaults().put("TextArea.selectedTextColor", Color.WHITE);

			init = true;
		}
	}

	public void installUI(JComponent c) {
		// The component's border, margin and font are applied before the FlatLaf install runs.
		InstallFont(c);
		super.installUI(c);
		c.doLayout();
	}

	@Override
	public void update(Graphics g, JComponent component) {
		// Components that are not showing paint nothing. The superclass paint, not update, is then
		// called on the installed component.
		if (!component.isShowing()) {
			return;
		}
		Graphics2D g2d = (Graphics2D) g;
		ZenlatroPaintHelper.SetAntialiasing(g2d);
		super.paint(g, getComponent());
	}

	private JTextArea InstallFont(JComponent c) {
		// The cast throws ClassCastException for any component that is not a JTextArea.
		JTextArea tarea = (JTextArea) c;
		tarea.setDoubleBuffered(true);
		// Only left and right padding of PI_4 are set; top and bottom stay zero.
		tarea.setBorder(new EmptyBorder(0, SwingSizeHelper.PI_4, 0, SwingSizeHelper.PI_4));
		tarea.setMargin(new Insets(0, 0, 0, 0));
		c.setFont(SwingFontHelper.GetLabelIntFont());
		return tarea;
	}
}
