/*
 * Paints Swing separators through one UI instance and two painters, one for horizontal and one for
 * vertical orientation, all held in static fields. The first createUI call builds the UI and both
 * painters, and every later call returns that same instance. paint then picks a painter by
 * orientation, so it depends on createUI having run first.
 */
package de.zenlatro.richclient;

import com.formdev.flatlaf.ui.FlatSeparatorUI;

import de.zenlatro.richclient.painter.ZenlatroSeparatorPainter;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.plaf.ComponentUI;

public class XZenlatroFlatSeparatorUI extends com.formdev.flatlaf.ui.FlatSeparatorUI {
	private static XZenlatroFlatSeparatorUI m_separator_ui = null;

	private static ZenlatroSeparatorPainter m_hor_painter = null;
	private static ZenlatroSeparatorPainter m_ver_painter = null;

	protected XZenlatroFlatSeparatorUI() {
		super(false);
	}

	@Override
	public void paint(Graphics g, JComponent comp) {
		// Both painters are null until createUI has run, so painting through an instance made any
		// other way would fail here.
		if (isVertical(comp)) {
			m_ver_painter.paint((Graphics2D) g, comp, comp.getWidth(), comp.getHeight());
		} else {
			m_hor_painter.paint((Graphics2D) g, comp, comp.getWidth(), comp.getHeight());
		}

	}

	public static ComponentUI createUI(JComponent c) {
		// The null check makes the UI and both painters get created together, exactly once, and
		// shared by all separators.
		if (m_separator_ui == null) {
			m_separator_ui = new XZenlatroFlatSeparatorUI();
			m_hor_painter = new ZenlatroSeparatorPainter(false);
			m_ver_painter = new ZenlatroSeparatorPainter(true);
		}
		return m_separator_ui;
	}

	private boolean isVertical(JComponent comp) {
		if (comp instanceof JSeparator) {
			JSeparator separator = (JSeparator) comp;
			return (separator.getOrientation() == JSeparator.VERTICAL);
		}
		// Components that are not JSeparator are treated as horizontal.
		return false;
	}
}
