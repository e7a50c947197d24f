/*
 * Paints toggle buttons as rounded rectangles whose fill and text color follow the button's
 * selected, focused, pressed, hover and disabled state. Components whose "lookandfeel" client
 * property is "ignore", or that ComponentHelper reports as a button bar, are painted by the parent
 * button UI instead. Otherwise update turns on antialiasing and calls PaintToggleButton, which
 * fills the inherited m_state from the button and then hands that one state object to a shared
 * painter for both the background and the text color. One painter instance, created lazily, serves
 * every toggle button.
 */
package de.zenlatro.richclient;

import de.zenlatro.swing.helper.ComponentHelper;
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
import java.awt.geom.Rectangle2D;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class XZenlatroFlatToggleButtonUI extends XZenlatroFlatButtonUI {
	private static XZenlatroFlatToggleButtonUI m_togglebutton_ui = null;
	/**
	 * Created on the first call to GetToggleButtonPainter and then reused for every toggle button,
	 * so it must hold no per-button data.
	 */
	private static ToggleButtonPainter m_toggle_button_painter=null;
	
	/**
	 * Swing calls this through reflection, and each component gets its own UI instance.
	 */
	public static ComponentUI createUI(JComponent c) {
	  return new XZenlatroFlatToggleButtonUI();
  }
	
	@Override
	public void installUI(final JComponent c) {
		// The font is read before super.installUI so the null check below sees whether the
		// component had its own font before installation; only then is the button font set and
		// recorded under INSTALLED_FONT.
		Font font = c.getFont();
		super.installUI(c);
    if (font==null){
      c.setFont(SwingFontHelper.GetButtonFont());
      c.putClientProperty(INSTALLED_FONT, c.getFont());
    } 
    // Non-opaque, so the corners outside the rounded shape show the parent's background.
    c.setOpaque(false);	
    c.setDoubleBuffered(true);
	}
	
	public void update(final Graphics g, final JComponent component) {
		if (!component.isShowing())
			return;
		// Components tagged this way, and button bars below, keep the parent UI's look and skip
		// the rounded toggle painting.
		if ("ignore".equals(component.getClientProperty("lookandfeel"))) {
			super.update(g, component);
			return;
		} 
		if (ComponentHelper.IsButtonBar(component)){
      super.update(g, component);
      return;
		}
		final Graphics2D g2d = (Graphics2D) g;
		SetAntialiasing(g2d);
		PaintToggleButton(g2d, component);
	}
	
  public static ToggleButtonPainter GetToggleButtonPainter() {
		if (m_toggle_button_painter == null) {
			m_toggle_button_painter = new ToggleButtonPainter();
		}
		return m_toggle_button_painter;
	}
  
  /**
   * Draws the background across the whole component, then draws the text inside the insets; for
   * example, a 100 px wide button with left and right insets of 5 gives text an area 90 px wide
   * starting at x 5.
   */
  void PaintToggleButton(Graphics g, JComponent c){
    if (!c.isShowing()) return;
    Rectangle2D rect = new Rectangle2D.Float(0.0f, 0.0f, c.getWidth(), c.getHeight());  
    AbstractButton button = (AbstractButton) c;
    Graphics2D g2 = (Graphics2D) g;
		// The state is filled before both painter calls, so the fill and the text color always
		// come from the same snapshot of the button.
		CompontentStateHelper.GetButtonState(m_state,button);
		GetToggleButtonPainter().PaintButton(g2, rect,m_state);
		Color text_color = GetToggleButtonPainter().GetTextColor(m_state);
		Insets insets = GetToolbarButtonPainter().GetComponentInsets();
		PaintText(g2, button, insets.left, insets.top, c.getWidth() - insets.left - insets.right,
		  c.getHeight() - insets.top - insets.bottom ,text_color);
  }

	static class ToggleButtonPainter extends ZenlatroButtonPainter {
		/**
		 * Corner arcs scaled to the screen: the larger one is for the outer focus ring and the
		 * smaller one for the inner fill.
		 */
		final static float ROUND_13=SwingSizeHelper.GetScaleFloat(13);
		final static float ROUND_11=SwingSizeHelper.GetScaleFloat(11);
		@Override
		protected void PaintButton(final Graphics2D g2d, final Rectangle2D rect, final ComponentState state) {
			ComponentState comp_state = state;
			if (comp_state.IsFocused()) {
				PaintRoundRect(g2d, rect.getX() + SwingSizeHelper.PF_1, rect.getY() + SwingSizeHelper.PF_1,
				    rect.getWidth() - SwingSizeHelper.PF_2, rect.getHeight() - SwingSizeHelper.PF_2, ROUND_13,
				    SwingColorHelper.TOGGLE_FOCUS_COLOR);
			}
			PaintRoundRect(g2d, rect.getX() + SwingSizeHelper.PF_3, rect.getY() + SwingSizeHelper.PF_3,
	        rect.getWidth() - SwingSizeHelper.PF_6, rect.getHeight() - SwingSizeHelper.PF_6, ROUND_11,
	          GetToolPaint(comp_state));
		}		
		/**
		 * The selected flag chooses between two palettes, and inside each one disabled beats
		 * pressed, which beats hover; for example, a selected button that is hovered but disabled
		 * gets the selected disabled paint.
		 */
		protected Paint GetToolPaint(final ComponentState state) {
			if (state.IsSelected()) {
				if (state.IsDisabled())
					return SwingColorHelper.ADV_BUTTON_DEFAULT_DISABLED_BORDER;
				if (state.IsPressed())
					return SwingColorHelper.ADV_BUTTON_DEFAULT_PRESSED_COLOR;
				if (state.IsHover())
					return SwingColorHelper.ADV_BUTTON_DEFAULT_HOOVER_COLOR;
				return SwingColorHelper.ADV_BUTTON_DEFAULT_ENABLED_COLOR;
			}
			if (state.IsDisabled())
				return SwingColorHelper.TOGGLE_BUTTON_DISABLED_COLOR;
			if (state.IsPressed())
				return SwingColorHelper.TOGGLE_BUTTON_PRESSED_COLOR;
			if (state.IsHover())
				return SwingColorHelper.TOGGLE_BUTTON_HOOVER_COLOR;
			return SwingColorHelper.TOGGLE_BUTTON_ENABLED_COLOR;
		}
		/**
		 * The border paint ignores selection and uses only disabled, then pressed, then hover,
		 * with enabled as the fallback.
		 */
		protected Paint GetToolPaintBorder(final ComponentState comp_state) {
			if (comp_state.IsDisabled())
				return SwingColorHelper.TOGGLE_BORDER_DISABLED_COLOR;
			if (comp_state.IsPressed())
				return SwingColorHelper.TOGGLE_BORDER_PRESSED_COLOR;
			if (comp_state.IsHover())
				return SwingColorHelper.TOGGLE_BORDER_HOOVER_COLOR;
			return SwingColorHelper.TOGGLE_BORDER_ENABLED_COLOR;
		}

		/**
		 * The text color depends only on selection and on whether the button is disabled; pressed
		 * and hover make no difference.
		 */
		public Color GetTextColor(final ComponentState state) {
			if (state.IsSelected()) {
				if (state.IsDisabled())
					return SwingColorHelper.ADV_TEXT_DEFAULT_DISABLED_COLOR;
				return SwingColorHelper.ADV_TEXT_DEFAULT_ENABLED_COLOR;
			} else if (state.IsDisabled()) {
				return SwingColorHelper.ADV_TEXT_DISABLED_COLOR;
			} else {
				return SwingColorHelper.ADV_TEXT_ENABLED_COLOR;
			}
		}
	}
	
	
	public Dimension getPreferredSize(final JComponent c) {
		return super.getPreferredSize(c);
	}
	
}
