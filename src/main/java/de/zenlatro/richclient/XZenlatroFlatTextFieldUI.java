/*
 * Styles text fields and combo editors by painting rounded layers for focus ring, border and
 * background, then letting FlatLaf paint the text on top. installUI makes the field non-opaque,
 * sets padding and scales its font. update fills a per-instance ComponentState from the component,
 * then paints the background through one of two shared painters, chosen by the "comboeditor"
 * client property. Preferred and minimum heights both come from SwingSizeHelper.GetPreferedHeight.
 */
package de.zenlatro.richclient;

import com.formdev.flatlaf.ui.FlatTextFieldUI;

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
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;

public class XZenlatroFlatTextFieldUI extends FlatTextFieldUI {

	/**
	 * Draws nested rounded layers, each one inset further than the one before. DoPaint is empty,
	 * so only PaintBackground draws anything.
	 */
	public static class ZenlatroTextFieldPainter extends AbstractImagePainter {
		protected void PaintBackground(Graphics2D g2d, Rectangle2D rect, ComponentState state) {
			PaintDefaultTextField(g2d, rect, state);
		}

		private void PaintDefaultTextField(Graphics2D g2d, Rectangle2D rect, ComponentState comp_state) {
			// A disabled field gets only an outline in the disabled border colour and returns
			// before the fill.
			if (comp_state.IsDisabled()) {
				// Rand
				ZenlatroPaintHelper.PaintRoundRectLine(g2d, rect.getX() + SwingSizeHelper.PF_2,
						rect.getY() + SwingSizeHelper.PF_3, rect.getWidth() - SwingSizeHelper.PF_4,
						rect.getHeight() - SwingSizeHelper.PF_6, ROUND_RAND, GetPaintBorder(comp_state));
				return;
			}
			// The focus ring and the border are filled shapes. The smaller background fill painted
			// after them covers their inside, so only a ring shows. In a toolbar without focus,
			// neither is painted.
			if (comp_state.IsFocused()) {
				// paint focus
				ZenlatroPaintHelper.PaintRoundRect(g2d, rect.getX() + SwingSizeHelper.PF_1,
						rect.getY() + SwingSizeHelper.PF_2, rect.getWidth() - SwingSizeHelper.PF_2,
						rect.getHeight() - SwingSizeHelper.PF_4, ROUND_FOCUS, SwingColorHelper.TFD_FOCUS_COLOR);
			} else if (!comp_state.IsToolbar()) {
				// draw border
				ZenlatroPaintHelper.PaintRoundRect(g2d, rect.getX() + SwingSizeHelper.PF_2,
						rect.getY() + SwingSizeHelper.PF_3, rect.getWidth() - SwingSizeHelper.PF_4,
						rect.getHeight() - SwingSizeHelper.PF_6, ROUND_RAND, GetPaintBorder(comp_state));
			}
			// Background
			ZenlatroPaintHelper.PaintRoundRect(g2d, rect.getX() + SwingSizeHelper.PF_3,
					rect.getY() + SwingSizeHelper.PF_4, rect.getWidth() - SwingSizeHelper.PF_6,
					rect.getHeight() - SwingSizeHelper.PF_8, ROUND_INNER, GetPaintBackground(comp_state));

			// The toolbar outline is drawn after the fill, so it stays visible on top of it.
			if (comp_state.IsToolbar() && !comp_state.IsFocused()) {
				ZenlatroPaintHelper.PaintRoundRectLine(g2d, rect.getX() + SwingSizeHelper.PF_3,
						rect.getY() + SwingSizeHelper.PF_4, rect.getWidth() - SwingSizeHelper.PF_6,
						rect.getHeight() - SwingSizeHelper.PF_8, ROUND_INNER, SwingColorHelper.TOOL_BORDER_COLOR);
			}
		}

		/**
		 * In the plain text field painter a disabled field returns before reaching this. Only the
		 * combo painter fills with the disabled background.
		 */
		Paint GetPaintBackground(ComponentState state) {
			if (state.IsDisabled()) {
				return SwingColorHelper.TFD_DISABLED_BACKGROUND;
			}
			return SwingColorHelper.TDF_ENABLED_BACKGROUND;
		}

		@Override
		protected void DoPaint(Graphics2D g2d, Object component, int x, int y,
				int width, int height, Object status) {
		}

		/**
		 * Focus is checked before disabled. A field that is both focused and disabled therefore
		 * gets TDF_ENABLED_BACKGROUND, not TFD_DISABLED_BORDER.
		 */
		public static Paint GetPaintBorder(ComponentState state) {
			if (state.IsFocused()) {
				return SwingColorHelper.TDF_ENABLED_BACKGROUND;
			}
			if (state.IsDisabled()) {
				return SwingColorHelper.TFD_DISABLED_BORDER;
			}
			return SwingColorHelper.TFD_ENABLED_BORDER;
		}

		/**
		 * A new Insets object is built on each call: PI_1 on top and bottom, PI_2 on left and
		 * right.
		 */
		public Insets GetComponentInsets() {
			return new Insets(SwingSizeHelper.PI_1, SwingSizeHelper.PI_2, SwingSizeHelper.PI_1, SwingSizeHelper.PI_2);
		}
	}

	/**
	 * Uses the same layering as the text field painter, but through the half-round helpers. Each
	 * width subtracts only the x offset, so every layer reaches the right edge of rect. For
	 * example, x+PF_2 with width-PF_2 ends at x+width.
	 */
	static class ZenlatroComboFieldPainter extends ZenlatroTextFieldPainter {
		@Override
		protected void PaintBackground(Graphics2D g2d, Rectangle2D rect, ComponentState state) {
			PaintComboTextField(g2d, rect, state);
		}

		private void PaintComboTextField(Graphics2D g2d, Rectangle2D rect, ComponentState comp_state) {
			// Rand

			if (comp_state.IsDisabled()) {
				// Unlike the text field painter, the disabled case does not return. An unfocused,
				// disabled combo outside a toolbar gets its outline drawn again by the border
				// branch, and then the background fill.
				g2d.setPaint(GetPaintBorder(comp_state));
				ZenlatroPaintHelper.PaintHalfRoundRectLeft(g2d, (float) rect.getX() + SwingSizeHelper.PF_2,
						(float) rect.getY() + SwingSizeHelper.PF_3, (float) rect.getWidth() - SwingSizeHelper.PF_2,
						(float) rect.getHeight() - SwingSizeHelper.PF_6, SwingSizeHelper.PF_8);
			}
			if (comp_state.IsFocused()) {
				// These helpers take no paint argument, so the colour is set on g2d before each
				// call.
				g2d.setPaint(SwingColorHelper.TFD_FOCUS_COLOR);
				ZenlatroPaintHelper.PaintHalfRoundRectLeft(g2d, (float) rect.getX() + SwingSizeHelper.PF_1,
						(float) rect.getY() + SwingSizeHelper.PF_2, (float) rect.getWidth() - SwingSizeHelper.PF_1,
						(float) rect.getHeight() - SwingSizeHelper.PF_4, SwingSizeHelper.PF_10);
			} else if (!comp_state.IsToolbar()) {
				// draw border
				g2d.setPaint(GetPaintBorder(comp_state));
				ZenlatroPaintHelper.PaintHalfRoundRectLeft(g2d, (float) rect.getX() + SwingSizeHelper.PF_2,
						(float) rect.getY() + SwingSizeHelper.PF_3, (float) rect.getWidth() - SwingSizeHelper.PF_2,
						(float) rect.getHeight() - SwingSizeHelper.PF_6, SwingSizeHelper.PF_8);
			}
			// Background
			g2d.setPaint(GetPaintBackground(comp_state));
			ZenlatroPaintHelper.PaintHalfRoundRectLeft(g2d, (float) rect.getX() + SwingSizeHelper.PF_3,
					(float) rect.getY() + SwingSizeHelper.PF_4, (float) rect.getWidth() - SwingSizeHelper.PF_3,
					(float) rect.getHeight() - SwingSizeHelper.PF_8, SwingSizeHelper.PF_6);

			if (comp_state.IsToolbar() && !comp_state.IsFocused()) {
				ZenlatroPaintHelper.PaintHalfRoundRectLineLeft(g2d, rect.getX() + SwingSizeHelper.PF_3,
						rect.getY() + SwingSizeHelper.PF_4, rect.getWidth() + SwingSizeHelper.PF_1,
						rect.getHeight() - SwingSizeHelper.PF_8, ROUND_INNER, SwingColorHelper.TOOL_BORDER_COLOR);
			}
		}
	}

	// Eckenradien
	public static final float ROUND_FOCUS = SwingSizeHelper.GetScaleFloat(10);
	/**
	 * The radii are scaled once at class load. Before scaling they shrink from 10 to 8 to 6.5, so
	 * the inner layers have tighter corners.
	 */
	public static final float ROUND_RAND = SwingSizeHelper.GetScaleFloat(8);
	public static final float ROUND_INNER = SwingSizeHelper.GetScaleFloat(6.5);

	/**
	 * This guards the one-time write of TextField.font into the UIManager defaults.
	 */
	public static boolean init = false;
	/**
	 * Both painters are shared by all text field UIs and are created on first use by the getters
	 * below.
	 */
	private static ZenlatroTextFieldPainter m_zenlatro_textfield_painter = null;
	private static ZenlatroComboFieldPainter m_zenlatro_combofield_painter = null;

	public static ComponentUI createUI(JComponent c) {
		InitFont();
		return new XZenlatroFlatTextFieldUI();
	}

	private static void InitFont() {
		if (!init) {
			UIManager.getDefaults().put("TextField.font", SwingFontHelper.GetLabelFont());
			init = true;
		}
	}

	public void installUI(JComponent c) {
		InstallFont(c);
		super.installUI(c);
		c.doLayout();
	}

	/**
	 * The font is read before anything is changed. A null font falls back to the label font;
	 * otherwise the current size is passed through GetScaleFloat, unless the font was already set
	 * by an earlier install.
	 */
	private static JTextField InstallFont(JComponent c) {
		Font font = c.getFont();
		JTextField tfield = (JTextField) c;
		tfield.setOpaque(false);
		tfield.setDoubleBuffered(true);
		tfield.setBorder(new EmptyBorder(0, SwingSizeHelper.PI_8, 0, SwingSizeHelper.PI_8));
		tfield.setMargin(new Insets(0, 0, 0, 0));
		if (font == null) {
			c.setFont(SwingFontHelper.GetLabelFont());
			c.putClientProperty("XZenlatroFlatTextFieldUI.installedFont", c.getFont());
		} else if (font != c.getClientProperty("XZenlatroFlatTextFieldUI.installedFont")) {
			c.setFont(font.deriveFont(SwingSizeHelper.GetScaleFloat(Float.valueOf(font.getSize2D()))));
			c.putClientProperty("XZenlatroFlatTextFieldUI.installedFont", c.getFont());
		}
		return (tfield);
	}

	@Override
	protected Rectangle getVisibleEditorRect() {
		// An Integer "TextField.right.gap" narrows the editor area. For example, a width of 200
		// with a gap of 24 leaves 176. Other values are ignored, and a null from the superclass is
		// returned unchanged.
		Object right_gap = getComponent().getClientProperty("TextField.right.gap");
		if (right_gap instanceof Integer) {
			Integer right_gap_int = (Integer) right_gap;
			Rectangle alloc = super.getVisibleEditorRect();
			if (alloc != null) {
				alloc.width -= right_gap_int;
			}
			return alloc;
		} else {
			return super.getVisibleEditorRect();
		}
	}

	private ZenlatroTextFieldPainter GetTextFieldPainter() {
		if (m_zenlatro_textfield_painter == null) {
			m_zenlatro_textfield_painter = new ZenlatroTextFieldPainter();
		}
		return m_zenlatro_textfield_painter;
	}

	private ZenlatroComboFieldPainter GetComboFieldPainter() {
		if (m_zenlatro_combofield_painter == null) {
			m_zenlatro_combofield_painter = new ZenlatroComboFieldPainter();
		}
		return m_zenlatro_combofield_painter;
	}

	/**
	 * Each component gets its own UI from createUI, so this state belongs to one component and is
	 * refilled on every background paint.
	 */
	private ComponentState m_state = new ComponentState();

	@Override
	public void update(Graphics g, JComponent component) {
		if (!component.isShowing()) {
			return;
		}
		Graphics2D g2d = (Graphics2D) g;
		// The background is painted first, so the text drawn by super.paint lies on top of it.
		SetAntialiasing(g2d);
		paintBackground(g, component);
		JTextField tfield = (JTextField) component;
		if (!tfield.isEnabled()) {
			// A value under "PROP_TEXT_DISABLED_COLOR" that is not a Color makes this cast throw.
			Color disabled_text_color = (Color) tfield.getClientProperty("PROP_TEXT_DISABLED_COLOR");
			if (disabled_text_color != null) {
				tfield.setDisabledTextColor(disabled_text_color);
			}
		}
		super.paint(g, getComponent());
	}

	void paintBackground(Graphics g, JComponent component) {
		Graphics2D g2d = (Graphics2D) g;
		SetAntialiasing(g2d);
		// The rendering hints are already set on g before the null check.
		if (component == null) {
			return;
		}
		// The rectangle covers the whole component in its own coordinates, starting at 0,0.
		Rectangle2D rect = new Rectangle2D.Float(0, 0, component.getWidth(), component.getHeight());
		CompontentStateHelper.GetComponentState(m_state, component);
		// Only the exact string "JA" selects the combo painter. A missing or different value uses
		// the text field painter.
		if ("JA".equals(component.getClientProperty("comboeditor"))) {
			GetComboFieldPainter().PaintBackground(g2d, rect, m_state);
		} else {
			GetTextFieldPainter().PaintBackground(g2d, rect, m_state);
		}
	}

	private void SetAntialiasing(Graphics2D g2d) {
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		// The width comes from FlatLaf, and only the height is replaced.
		Dimension super_size = super.getPreferredSize(c);
		return new Dimension(super_size.width, SwingSizeHelper.GetPreferedHeight(c));
	}
	
	@Override
	public Dimension getMinimumSize(JComponent c) {
		Dimension super_size = super.getMinimumSize(c);
		return new Dimension(super_size.width, SwingSizeHelper.GetPreferedHeight(c));
	}
}
