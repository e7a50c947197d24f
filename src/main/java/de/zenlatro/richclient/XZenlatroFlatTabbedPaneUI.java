/*
 * Extends FlatLaf's tabbed pane UI only by overriding its colour defaults. It also offers
 * stateless static helpers that other button UIs call on each paint. GetTabState reads a button's
 * current state, and GetTabColor picks the fill from it. PaintLeftTab and PaintRightTab fill
 * rounded half-rectangles, and the icon getters choose the arrow image.
 */
package de.zenlatro.richclient;

import static de.zenlatro.swing.helper.SwingSizeHelper.*;

import com.formdev.flatlaf.ui.FlatTabbedPaneUI;

import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.util.ComponentState;
import de.zenlatro.swing.util.CompontentStateHelper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * TabbedPaneUI of the look and feel (registered by name in ZenlatroLookAndFeelFlat): FlatLaf's tabbed
 * pane in the tab colours of SwingColorHelper. The static helpers paint tab-like arrow buttons
 * (client property JButton.buttonType = SwingBasic.VALUE_TAB_LEFT / VALUE_TAB_RIGHT, e.g.
 * ZenlatroFlatScrollableTabButton) for XZenlatroFlatButtonUI. FlatLaf keeps its own scroll buttons,
 * since its scroll layout only places buttons of its own type.
 */
public class XZenlatroFlatTabbedPaneUI extends FlatTabbedPaneUI
{
	/**
	 * Corner radius of the scroll-arrow tabs.
	 */
	public final static float TAB_ROUND = PF_10;

	/**
	 * State of a scroll-arrow button, read from the button before painting.
	 */
	public static class TabState extends ComponentState
	{
	}

	/**
	 * Swing calls this static factory by reflection. Each tabbed pane gets its own instance,
	 * because the FlatLaf UI keeps per-component fields.
	 */
	public static ComponentUI createUI(JComponent c)
	{
		return new XZenlatroFlatTabbedPaneUI();
	}

	@Override
	protected void installDefaults()
	{
		// super must run first, because it fills these fields from the UIManager. The assignments
		// below must overwrite them, not the other way round.
		super.installDefaults();
		// Die Tab-Farben des Stils statt der FlatLaf-Werte
		foreground         = SwingColorHelper.TABTEXT_ENABLED_COLOR;
		disabledForeground = SwingColorHelper.TABTEXT_DISABLED_COLOR;
		underlineColor     = SwingColorHelper.TAB_BUTTON_DEFAULT_ENABLED_COLOR;
		hoverColor         = SwingColorHelper.TAB_BUTTON_ENABLED_COLOR;
		tabSeparatorColor  = SwingColorHelper.TAB_LINE_COLOR;
		contentAreaColor   = SwingColorHelper.TAB_LINE_COLOR;
	}

	public static TabState GetTabState(AbstractButton button)
	{
		TabState state = new TabState();
		// The state is filled from the button's model at call time, so it describes the button
		// only at this moment.
		CompontentStateHelper.GetButtonState(state, button);
		return state;
	}

	private static Color GetTabColor(TabState state)
	{
		// The order sets precedence: a disabled button keeps the disabled colour even when pressed
		// or hovered, and pressed wins over hover.
		if (state.IsDisabled())
			return SwingColorHelper.TAB_BUTTON_DISABLED_COLOR;
		if (state.IsPressed())
			return SwingColorHelper.ADV_COMBOBUTTON_PRESSED_COLOR;
		if (state.IsHover())
			return SwingColorHelper.ADV_COMBOBUTTON_HOOVER_COLOR;
		return SwingColorHelper.TAB_BUTTON_ENABLED_COLOR;
	}

	/**
	 * Right scroll arrow: a tab with rounded right corners, flush with the left edge so it joins
	 * the left arrow.
	 */
	public static void PaintRightTab(Graphics2D g2d, Rectangle rect, TabState state)
	{
		g2d.setPaint(GetTabColor(state));
		// The fill starts at rect.x, is inset PF_3 at the top and at the right, and is PF_6 lower
		// than the rectangle, so PF_3 also stays free at the bottom.
		ZenlatroPaintHelper.PaintHalfRoundRectRight(g2d, rect.x, rect.y + PF_3, rect.width - PF_3,
				rect.height - PF_6, TAB_ROUND);
	}

	/**
	 * Left scroll arrow: a tab with rounded left corners. It ends PF_1 before the right edge, where
	 * PaintDivider draws the separating line.
	 */
	public static void PaintLeftTab(Graphics2D g2d, Rectangle rect, TabState state)
	{
		g2d.setPaint(GetTabColor(state));
		// Uses the same vertical insets as PaintRightTab, so both arrows line up in height when
		// placed side by side.
		ZenlatroPaintHelper.PaintHalfRoundRectLeft(g2d, rect.x + PF_3, rect.y + PF_3, rect.width - PF_4,
				rect.height - PF_6, TAB_ROUND);
	}

	/**
	 * Vertical line one unit wide at the right edge, PF_3 shorter at top and bottom.
	 */
	public static void PaintDivider(Rectangle rect, Graphics2D g2d)
	{
		// Delegates to the button painter, so this divider matches the one that painter draws for
		// its own buttons.
		XZenlatroFlatButtonUI.ZenlatroButtonPainter.PaintDivider(rect, g2d);
	}

	/**
	 * Arrow icons from the SwingBasic properties (null before SwingBasic has read them).
	 */
	public static Icon GetTabRightIcon(TabState state)
	{
		// Only the pressed state picks the pressed variant; hover and disabled states use the
		// normal icon.
		return SwingBasic.GetPropertyIcon(state.IsPressed() ? SwingBasic.PROP_TAB_RIGHT_PRESSED_ICON : SwingBasic.PROP_TAB_RIGHT_ICON);
	}

	public static Icon GetTabLeftIcon(TabState state)
	{
		return SwingBasic.GetPropertyIcon(state.IsPressed() ? SwingBasic.PROP_TAB_LEFT_PRESSED_ICON : SwingBasic.PROP_TAB_LEFT_ICON);
	}
}
