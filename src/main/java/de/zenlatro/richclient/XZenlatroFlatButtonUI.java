/*
 * Paints Swing buttons on top of FlatLaf, choosing a drawing style from client properties such as
 * "JButton.buttonType", "JComponent.toolbar" and "lookandfeel". update picks one paint path; each
 * path first fills the instance's m_state from the button, then asks a painter for background
 * shapes, text colour and text insets, and finally hands the inner box to PaintText for the icon
 * and centred text. The painters are static, lazily created objects shared by all UI instances, so
 * they must hold no per-button data. installUI rescales fonts only once, and the size methods
 * derive widths from the text, with help buttons kept square.
 */
package de.zenlatro.richclient;

import static de.zenlatro.swing.helper.SwingColorHelper.*;
import static de.zenlatro.swing.helper.SwingSizeHelper.*;

import com.formdev.flatlaf.ui.FlatButtonUI;

import de.zenlatro.core.helper.ListHelper;
import de.zenlatro.richclient.painter.AbstractImagePainter;
import de.zenlatro.swing.components.ZenlatroSVGButton;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.ComponentHelper;
import de.zenlatro.swing.helper.SwingBasic;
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
import java.awt.geom.RoundRectangle2D;
import java.util.List;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class XZenlatroFlatButtonUI extends FlatButtonUI{
	/**
	 * Both heights are read once, when the class loads, so a later change in SwingSizeHelper's
	 * scaling does not reach them.
	 */
	protected final static int TXT_BUTTON_PREF_HEIGHT = SwingSizeHelper.GetPreferedHeight();
	private final static int ADV_BUTTON_PREF_HEIGHT = SwingSizeHelper.GetPreferedHeight();

	/**
	 * Client property key; a button carrying Boolean.TRUE under it counts as showing in IsShowing
	 * even when Swing reports it hidden.
	 */
	public static final String ALLWAYS_SHOW = "ALLWAYS_SHOW";
	/**
	 * Client property key that holds the exact Font object installUI last set, so a repeated
	 * installUI can tell its own font from one set by the caller.
	 */
	static final String INSTALLED_FONT = "XZenlatroFlatButtonUI.installedFont";
	/**
	 * Merkt sich, daß der Button immer dargestellt wird
	 */
	public static void SetAllwaysShow(JComponent comp) {
		comp.putClientProperty(ALLWAYS_SHOW, Boolean.TRUE);
	}
	/**
	 * Prüft, ob der Button dargestellt werden muss
	 */
	public boolean IsShowing(JComponent comp) {
		// Only Boolean.TRUE counts; a missing property or any other value falls back to the
		// component's own isShowing.
		return comp.isShowing() || Boolean.TRUE.equals(
				comp.getClientProperty(ALLWAYS_SHOW));
	}	

	/**
	 * Painters are held in static fields and shared by every button, so any state they kept would
	 * leak between buttons; the getters below create each one on first use.
	 */
	public static ZenlatroButtonPainter m_zenlatro_button_painter = null;
	public static TexturedButtonPainter m_texture_button_painter = null;
	public static ToolbarButtonPainter m_toolbar_button_painter = null;
	public static ToolbarButtonFirstPainter m_toolbar_first_button_painter = null;
	public static ToolbarButtonMiddlePainter m_toolbar_middle_button_painter = null;
	public static ToolbarButtonLastPainter m_toolbar_last_button_painter = null;
	/**
	 * Per-instance scratch state, refilled by CompontentStateHelper.GetButtonState at the start of
	 * every paint path before any painter reads it.
	 */
	protected ComponentState m_state = new ComponentState();
	private XZenlatroFlatComboBoxUI.ZenlatroFullComboPainter m_combo_painter;
	private static XZenlatroFlatButtonUI m_this_button_ui = null;

	private ZenlatroButtonPainter GetZenlatroButtonPainter() {
		if (m_zenlatro_button_painter == null)
			m_zenlatro_button_painter = new ZenlatroButtonPainter();
		return m_zenlatro_button_painter;
	}
	private TexturedButtonPainter GetTextureButtonPainter() {
		if (m_texture_button_painter == null)
			m_texture_button_painter = new TexturedButtonPainter();
		return m_texture_button_painter;
	}
	public static ToolbarButtonPainter GetToolbarButtonPainter() {
		if (m_toolbar_button_painter == null)
			m_toolbar_button_painter = new ToolbarButtonPainter();
		return m_toolbar_button_painter;
	}
	public static ToolbarButtonFirstPainter GetToolbarButtonFirstPainter() {
		if (m_toolbar_first_button_painter == null)
			m_toolbar_first_button_painter = new ToolbarButtonFirstPainter();
		return m_toolbar_first_button_painter;
	}
	public static ToolbarButtonMiddlePainter GetToobarButtonMiddlePainter() {
		if (m_toolbar_middle_button_painter == null)
			m_toolbar_middle_button_painter = new ToolbarButtonMiddlePainter();
		return m_toolbar_middle_button_painter;
	}
	public static ToolbarButtonLastPainter GetToolbarButtonLastPainter() {
		if (m_toolbar_last_button_painter == null)
			m_toolbar_last_button_painter = new ToolbarButtonLastPainter();
		return m_toolbar_last_button_painter;
	}

	/**
	 * Draws the standard rounded button from a ComponentState; the subclasses below reuse its
	 * rounding helper, colour rules and insets and override PaintButton for other shapes.
	 */
	static class ZenlatroButtonPainter extends AbstractImagePainter{
		public final static float ROUND_FOCUS = PF_10;
		public final static float ROUND_RAND = PF_8;
		public final static float ROUND_INNER = PF_7;

		public ZenlatroButtonPainter() {	}

		protected void PaintButton(Graphics2D g2d, Rectangle2D rect, ComponentState state) {
			ComponentState comp_state = state;
			// Disabled path: the border shape at inset PF_3 is filled first and the body at inset
			// PF_4 is filled over it, so only a thin ring of border paint stays visible; reversing
			// the order would hide the border.
			if(comp_state.IsDisabled()) {
				PaintRoundRect(g2d, rect.getX() + PF_3, rect.getY() + PF_3, rect.getWidth() - PF_6, rect.getHeight() - PF_6, ROUND_INNER, 
						GetButtonPaintBorder(comp_state));
				PaintRoundRect(g2d, rect.getX() + PF_4, rect.getY() + PF_4, rect.getWidth() - PF_8, rect.getHeight() - PF_8, ROUND_RAND, 
						GetButtonPaint(comp_state));
				return;
			}
			// The focus shape sits PF_1 in and the body PF_3 in, so after the body is painted over
			// it only the band between the two insets shows the focus colour.
			if (comp_state.IsFocused()) {
				PaintRoundRect(g2d, rect.getX() + PF_1, rect.getY() + PF_1, rect.getWidth() - PF_2, rect.getHeight() - PF_2, ROUND_FOCUS,
						ADV_FOCUS_COLOR);
			}
			PaintRoundRect(g2d, rect.getX() + PF_3, rect.getY() + PF_3, rect.getWidth() - PF_6, rect.getHeight() - PF_6, ROUND_RAND, 
					GetButtonPaint(comp_state));
		}
		public static void PaintDivider(Rectangle2D tabRect, Graphics2D g2d) {
			g2d.setPaint(TOOL_DIVIDER_COLOR);
			ZenlatroPaintHelper.PaintRect(g2d, (float) tabRect.getX() + (float) tabRect.getWidth() - PF_1, (float) tabRect.getY() + PF_3, 1f, (float)tabRect.getHeight() - PF_6);
		}
		protected void PaintRoundRect(Graphics2D g2d, double x, double y, double width, double height,
				double round, Paint paint) {
			RoundRectangle2D round_rect = new RoundRectangle2D.Double(x, y, width, height,
					round, round);
			g2d.setPaint(paint);
			g2d.fill(round_rect);
		}
		private Paint GetButtonPaint(ComponentState state) {
			// Checks run in priority order, so a default button that is hovered and focused gets
			// the hover colour; for non-default buttons focus never changes the fill, only the
			// ring drawn in PaintButton.
			if (state.IsDefault1() || state.IsDefault2()) {
				if(state.IsDisabled())
					return ADV_BUTTON_DEFAULT_DISABLED_COLOR;
				if (state.IsPressed())
					return ADV_BUTTON_DEFAULT_PRESSED_COLOR;
				if (state.IsHover())
					return ADV_BUTTON_DEFAULT_HOOVER_COLOR;	
				if (state.IsFocused())
					return ADV_FOCUS_COLOR;
				return ADV_BUTTON_DEFAULT_ENABLED_COLOR;
			}
			if(state.IsDisabled())
				return ADV_BUTTON_DISABLED_COLOR;
			if (state.IsPressed())
				return ADV_BUTTON_PRESSED_COLOR;
			if (state.IsHover())
				return ADV_BUTTON_HOOVER_COLOR;
			return ADV_BUTTON_ENABLED_COLOR;
		}
		private Paint GetButtonPaintBorder(ComponentState state) {
			if (state.IsDefault1() || state.IsDefault2()) {
				if(state.IsDisabled())
					return ADV_BUTTON_DEFAULT_DISABLED_BORDER;
				return ADV_BUTTON_DEFAULT_ENABLED_COLOR;
			}
			if(state.IsDisabled())
				return ADV_BUTTON_DISABLED_BORDER;
			return ADV_BUTTON_ENABLED_COLOR;
		}
		/**
		 * Painting goes through PaintButton, which the UI calls directly, so this inherited hook
		 * draws nothing.
		 */
		@Override
		protected void DoPaint(Graphics2D g2d, Object component, int x, int y, int width,
				int height, Object status) {		
		}

		/**
		 * Selected buttons share the default-button text colours, unlike the fill colour, which
		 * ignores selection.
		 */
		public Color GetTextColor(ComponentState state) {
			if (state.IsDefault1() || state.IsDefault2() || state.IsSelected()) {
				if(state.IsDisabled())
					return ADV_TEXT_DEFAULT_DISABLED_COLOR;
				return ADV_TEXT_DEFAULT_ENABLED_COLOR;
			}
			if(state.IsDisabled())
				return ADV_TEXT_DISABLED_COLOR;
			return ADV_BUTTON_TEXT_ENABLED_COLOR;
		}
		public Insets GetComponentInsets() {
			return new Insets(PI_1, PI_2, PI_1, PI_2);
		}

		public int GetPrefHeight() {
			return ADV_BUTTON_PREF_HEIGHT;
		}
	}	

	/**
	 * Draws exactly like its parent, but is kept as its own shared object for textured buttons.
	 */
	static class TexturedButtonPainter extends ZenlatroButtonPainter{

	}
	static class ToolbarButtonPainter extends ZenlatroButtonPainter{	
		public final static float TB_ROUND_FOCUS = PF_13;
		public final static float TB_ROUND_RAND = PF_10;

		/**
		 * Unlike the parent, this path has no disabled branch: disabled toolbar buttons get the
		 * same shapes and take their colour from GetToolPaint.
		 */
		@Override
		protected void PaintButton(Graphics2D g2d, Rectangle2D rect, ComponentState state) {
			ComponentState comp_state = state;
			if (comp_state.IsFocused()) {
				PaintRoundRect(g2d, rect.getX() + PF_1, rect.getY() + PF_1, rect.getWidth() - PF_2,
						rect.getHeight() - PF_2, TB_ROUND_FOCUS, TOOL_FOCUS_COLOR);
			}
			PaintRoundRect(g2d, rect.getX() + PF_3, rect.getY() + PF_3, rect.getWidth() - PF_6,
					rect.getHeight() - PF_6, TB_ROUND_RAND, GetToolPaint(comp_state));
		}
		/**
		 * Priority is disabled, selected, pressed, hover, enabled; a selected button that is also
		 * pressed keeps the selected colour.
		 */
		protected Paint GetToolPaint(ComponentState state) {
			if(state.IsDisabled())
				return TOOL_BUTTON_DISABLED_COLOR;
			if(state.IsSelected())
				return TOOL_BUTTONGROUP_SELECTED_COLOR;
			if (state.IsPressed())
				return TOOL_BUTTON_PRESSED_COLOR;
			if (state.IsHover())
				return TOOL_BUTTON_HOOVER_COLOR;
			return TOOL_BUTTON_ENABLED_COLOR;
		}

		/**
		 * Used by the segment painters; it has no hover case, so hovering a segment does not
		 * change its fill.
		 */
		protected Paint GetButtonGroupPaint(ComponentState state) {
			if(state.IsDisabled())
				return TOOL_BUTTONGROUP_DISABLED_COLOR;
			if(state.IsSelected())
				return TOOL_BUTTONGROUP_SELECTED_COLOR;
			if (state.IsPressed())
				return TOOL_BUTTONGROUP_PRESSED_COLOR;
			return TOOL_BUTTONGROUP_ENABLED_COLOR;
		}		

		protected Paint GetToolPaintBorder(ComponentState state) {
			if(state.IsDisabled())
				return TOOL_BORDER_DISABLED_COLOR;
			if (state.IsPressed())
				return TOOL_BORDER_PRESSED_COLOR;
			if (state.IsHover())
				return TOOL_BORDER_HOOVER_COLOR;
			return TOOL_BORDER_ENABLED_COLOR;
		}

		/**
		 * Differs from the inherited GetTextColor only in the colour for enabled default or
		 * selected buttons.
		 */
		public Color GetToolTextColor(ComponentState state){
			if (state.IsDefault1() || state.IsDefault2() || state.IsSelected()) {
				if(state.IsDisabled())
					return ADV_TEXT_DEFAULT_DISABLED_COLOR;
				return TOOL_BUTTON_DEFAULT_TEXT_ENABLED_COLOR;
			}
			if(state.IsDisabled())
				return ADV_TEXT_DISABLED_COLOR;
			return ADV_BUTTON_TEXT_ENABLED_COLOR;
		}
	}

	static class ToolbarButtonFirstPainter extends ToolbarButtonPainter{		
		@Override
		protected void PaintButton(Graphics2D g2d, Rectangle2D rect, ComponentState state) {
			ComponentState comp_state = state;
			// The divider is a 1-pixel-wide line at x + width - PF_1; the half-rounded shape
			// starts at x + PF_3 with width - PF_4, so it also ends at x + width - PF_1 and meets
			// the divider without overlapping it.
			PaintDivider(rect, g2d);
			g2d.setPaint(GetButtonGroupPaint(comp_state));
			ZenlatroPaintHelper.PaintHalfRoundRectLeft(g2d, (float)rect.getX() + PF_3, (float)rect.getY() + PF_3, (float)rect.getWidth() -PF_4,
					(float)rect.getHeight() - PF_6, TB_ROUND_RAND);
		}

		@Override
		public Insets GetComponentInsets() {
			// Zero right inset lets the text box reach the divider, so adjacent segments share one
			// continuous row.
			return new Insets(PI_2, PI_2, PI_2, 0);
		}
	}
	static class ToolbarButtonMiddlePainter extends ToolbarButtonPainter{
		@Override
		protected void PaintButton(Graphics2D g2d, Rectangle2D rect, ComponentState state) {
			ComponentState comp_state = state;
			PaintDivider(rect, g2d);
			g2d.setPaint(GetButtonGroupPaint(comp_state));
			// Starts at x and ends at x + width - PF_1, where the divider begins, so the fill
			// joins the previous segment and stops at its own divider.
			ZenlatroPaintHelper.PaintRect(g2d, (float)rect.getX(), (float)rect.getY() + PF_3, 
					(float)rect.getWidth() - PF_1, (float)rect.getHeight() - PF_6);
		}
		@Override
		public Insets GetComponentInsets() {
			return new Insets(PI_2, 0, PI_2, 0);
		}
	}
	static class ToolbarButtonLastPainter extends ToolbarButtonPainter{		
		@Override
		protected void PaintButton(Graphics2D g2d, Rectangle2D rect, ComponentState state) {
			// The last segment draws no divider, since no segment follows; its shape ends PF_3
			// before the right edge to leave room for the rounded end.
			ComponentState comp_state = state;
			g2d.setPaint(GetButtonGroupPaint(comp_state));
			ZenlatroPaintHelper.PaintHalfRoundRectRight(g2d, (float)rect.getX(), (float)rect.getY()+ PF_3, (float)rect.getWidth() - PF_3,
					(float)rect.getHeight() - PF_6, TB_ROUND_RAND);
		}

		@Override
		public Insets GetComponentInsets() {
			return new Insets(PI_2, 0, PI_2, PI_2);
		}
	}

	@Override
	public void installUI(JComponent c) {	
		// The font is read before super.installUI, which may install the look-and-feel font. A
		// font set by the caller is rescaled by its own size, while a missing font gets the label
		// font for SVG buttons and the button font otherwise. A font this class installed before
		// is kept as it is.
		Font font = c.getFont();
		// The font must be read before this call, because super.installUI can replace it with the
		// look-and-feel font.
		super.installUI(c);
		if(font == null) {
			if(c instanceof ZenlatroSVGButton)
				c.setFont(SwingFontHelper.GetLabelFont());
			else
				c.setFont(SwingFontHelper.GetButtonFont());
		}
		else
			c.setFont(font == c.getClientProperty(INSTALLED_FONT) ? font
					: font.deriveFont(SwingSizeHelper.GetScaleFloat(font.getSize2D())));
		c.putClientProperty(INSTALLED_FONT, c.getFont());
		// Non-opaque, so Swing paints the parent behind the unpainted corners of the rounded
		// shapes; text insets come from the painters' GetComponentInsets instead of a border.
		c.setOpaque(false);
		c.setDoubleBuffered(true);
		c.setBorder(null);
	}
	public XZenlatroFlatButtonUI() {
		// Each component gets its own instance from createUI, and the false argument tells
		// FlatButtonUI the instance is not shared, which keeps m_state per button.
		super(false);
	}

	public static ComponentUI createUI(JComponent c) {
		return new XZenlatroFlatButtonUI();
	}

	private boolean IsDefaultButton(AbstractButton button) {
		if(button instanceof JButton)
		{
			JButton jbutton = (JButton)button;
			return jbutton.isDefaultButton();
		}
		return true;
	}

	private void PaintZenlatroButton(Graphics2D g2d, JComponent c) {
		// Returns without drawing when the component is not on screen, so no state is read for
		// hidden buttons.
		if(!c.isShowing())
			return;
		AbstractButton button = (AbstractButton)c;
		Rectangle2D rect = new Rectangle2D.Float(0, 0, c.getWidth(), c.getHeight());
		CompontentStateHelper.GetButtonState(m_state, button);
		// Transparent buttons skip the background but still get text and icon, coloured by the
		// same state.
		if(!ComponentHelper.IsButtonTransparent(c))
			GetZenlatroButtonPainter().PaintButton(g2d, rect, m_state);
		Color text_color = GetZenlatroButtonPainter().GetTextColor(m_state);
		Insets insets = GetZenlatroButtonPainter().GetComponentInsets();
		// The text box is the component shrunk by the painter insets, e.g. left and right PI_2
		// give a width of getWidth() - 2 * PI_2 starting at x = PI_2.
		PaintText(g2d, button, insets.left, insets.top, c.getWidth() - insets.left - insets.right, c.getHeight() - insets.top - insets.bottom, text_color);
	}

	void SetAntialiasing(Graphics2D g2d) {
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
	}

	/**
	 * Chooses the image from the button model directly rather than from m_state, and has no hover
	 * case.
	 */
	private void PaintStartbuttonBackground(Graphics g, JComponent c) {
		if(!c.isShowing())
			return;
		Rectangle rect = new Rectangle(0, 0, c.getWidth(), c.getHeight());
		AbstractButton button = (AbstractButton)c;		
		if (!button.isEnabled()) {
			PaintStartbuttonDisabled(g, rect);
		} else if (button.getModel().isPressed()) {
			PaintStartbuttonPressed(g, rect);
		} else {
			PaintStartbuttonNormal(g, rect);
		}
	}	
	private void PaintStartbuttonNormal(Graphics g, Rectangle rect) {
		Graphics2D g2 = (Graphics2D) g;
		// Image and insets are looked up by property key on every paint, so a change in those
		// properties shows on the next repaint.
		ZenlatroPaintHelper.PaintImageInsets(g2, SwingBasic.GetPropertyImage("Button.mainpanel.image.regular"), rect
				, SwingBasic.GetPropertyInsets("Button.mainpanel.insets"));
	}
	private void PaintStartbuttonHoover(Graphics g, Rectangle rect) {
		Graphics2D g2 = (Graphics2D) g;
		ZenlatroPaintHelper.PaintImageInsets(g2, SwingBasic.GetPropertyImage("Button.mainpanel.image.hoover"), rect
				, SwingBasic.GetPropertyInsets("Button.mainpanel.insets"));
	}
	private void PaintStartbuttonPressed(Graphics g, Rectangle rect) {
		Graphics2D g2 = (Graphics2D) g;
		ZenlatroPaintHelper.PaintImageInsets(g2, SwingBasic.GetPropertyImage("Button.mainpanel.image.hoover"), rect
				, SwingBasic.GetPropertyInsets("Button.mainpanel.insets"));
	}
	private void PaintStartbuttonDisabled(Graphics g, Rectangle rect) {
		Graphics2D g2 = (Graphics2D) g;
		ZenlatroPaintHelper.PaintImageInsets(g2, SwingBasic.GetPropertyImage("Button.mainpanel.image.hoover"), rect
				, SwingBasic.GetPropertyInsets("Button.mainpanel.insets"));
	}

	private void PaintHelpbuttonBackground(Graphics g, JComponent c) {
		if(!c.isShowing())
			return;
		Rectangle rect = new Rectangle(0, 0, c.getWidth(), c.getHeight());
		AbstractButton button = (AbstractButton)c;		
		CompontentStateHelper.GetButtonState(m_state, button);
		// Priority is disabled, pressed, hover, normal, each with its own image but the same
		// insets key.
		if (m_state.IsDisabled()) {
			PaintHelpbuttonDisabled(g, rect);
		} else if (m_state.IsPressed()) {
			PaintHelpbuttonPressed(g, rect);
		} else if (m_state.IsHover()) {
			PaintHelpbuttonHoover(g, rect);
		} else {
			PaintHelpbuttonNormal(g, rect);
		}
	}	
	private void PaintHelpbuttonNormal(Graphics g, Rectangle rect) {
		Graphics2D g2 = (Graphics2D) g;
		ZenlatroPaintHelper.PaintImageInsets(g2, SwingBasic.GetPropertyImage("Helpbutton.image.regular"), rect,
				SwingBasic.GetPropertyInsets("Helpbutton.image.insets"));
	}
	private void PaintHelpbuttonHoover(Graphics g, Rectangle rect) {
		Graphics2D g2 = (Graphics2D) g;
		ZenlatroPaintHelper.PaintImageInsets(g2, SwingBasic.GetPropertyImage("Helpbutton.image.hoover"),
				rect, SwingBasic.GetPropertyInsets("Helpbutton.image.insets"));
	}
	private void PaintHelpbuttonPressed(Graphics g, Rectangle rect) {
		Graphics2D g2 = (Graphics2D) g;
		ZenlatroPaintHelper.PaintImageInsets(g2, SwingBasic.GetPropertyImage("Helpbutton.image.pressed"),
				rect, SwingBasic.GetPropertyInsets("Helpbutton.image.insets"));
	}
	private void PaintHelpbuttonDisabled(Graphics g, Rectangle rect) {
		Graphics2D g2 = (Graphics2D) g;
		ZenlatroPaintHelper.PaintImageInsets(g2, SwingBasic.GetPropertyImage("Helpbutton.image.disabled"),
				rect, SwingBasic.GetPropertyInsets("Helpbutton.image.insets"));
	}


	private void PaintTexturedButton(Graphics g, JComponent c) {		
		if(!c.isShowing())
			return;
		Rectangle rect = new Rectangle(0, 0, c.getWidth(), c.getHeight());
		AbstractButton button = (AbstractButton)c;
		Graphics2D g2d = (Graphics2D) g;
		boolean transparent_textured = ComponentHelper.IsButtonTransparent(button);
		CompontentStateHelper.GetButtonState(m_state, button);	
		// A transparent textured button shows its background only while the state reports mouse
		// action, so it appears on hover or press.
		if(!transparent_textured || m_state.IsMouseAction())
			GetTextureButtonPainter().PaintButton(g2d, rect, m_state);
		Color text_color = GetTextureButtonPainter().GetTextColor(m_state);
		Insets insets = GetTextureButtonPainter().GetComponentInsets();
		PaintText(g2d, button, insets.left, insets.top, c.getWidth() - insets.left - insets.right, c.getHeight() - insets.top - insets.bottom, text_color);
	}

	final static Insets DEFAULT_INSETS = new Insets(0,0,0,0);
	final static Color DEFAULT_COLOR = Color.black;

	void PaintToolButton(Graphics g, JComponent c) {
		if(!c.isShowing())
			return;
		Graphics2D g2 = (Graphics2D) g;
		// Zero insets apply when no background is painted, so the text then uses the full
		// component area.
		Insets insets = DEFAULT_INSETS;
		SetAntialiasing(g2);
		Rectangle2D rect = new Rectangle2D.Float(0,0,c.getWidth(), c.getHeight());
		AbstractButton button = (AbstractButton)c;
		// Reads the raw string "true" from the client property here, while the textured path asks
		// ComponentHelper.
		boolean transparent_textured = "true".equals(button.getClientProperty("JButton.texturedTransparent"));
		CompontentStateHelper.GetButtonState(m_state, button);	
		Object segment_position = button.getClientProperty("JButton.segmentPosition");
		// This colour is kept only when the background branch below is skipped; each branch
		// replaces it with its painter's colour.
		Color text_color = GetToolbarButtonPainter().GetToolTextColor(m_state);
		if(!transparent_textured || m_state.IsMouseAction())
		{
			// The "JButton.segmentPosition" value picks the first, last or middle shape; any other
			// value or none gives the single rounded toolbar shape.
			if("first".equals(segment_position)) {
				GetToolbarButtonFirstPainter().PaintButton(g2, rect, m_state);	
				// Segment painters use the inherited GetTextColor, whereas the single toolbar
				// shape uses GetToolTextColor.
				text_color = GetToolbarButtonFirstPainter().GetTextColor(m_state);
				insets = GetToolbarButtonFirstPainter().GetComponentInsets();
			}
			else if("last".equals(segment_position)) {
				GetToolbarButtonLastPainter().PaintButton(g2, rect, m_state);
				text_color = GetToolbarButtonLastPainter().GetTextColor(m_state);
				insets = GetToolbarButtonLastPainter().GetComponentInsets();
			}
			else if("middle".equals(segment_position)) {
				GetToobarButtonMiddlePainter().PaintButton(g2, rect, m_state);
				text_color = GetToobarButtonMiddlePainter().GetTextColor(m_state);
				insets = GetToobarButtonMiddlePainter().GetComponentInsets();
			}
			else {
				GetToolbarButtonPainter().PaintButton(g2, rect, m_state);	
				text_color = GetToolbarButtonPainter().GetToolTextColor(m_state);
				insets = GetToolbarButtonPainter().GetComponentInsets();
			}			
		}
		PaintText(g2, button, insets.left, insets.top, c.getWidth() - insets.left - insets.right, c.getHeight() - insets.top - insets.bottom, text_color);
	}	

	@Override
	public Dimension getPreferredSize(JComponent c) {
		AbstractButton button = (AbstractButton) c;
		if("help".equals(c.getClientProperty("JButton.buttonType")))
			return new Dimension(SwingSizeHelper.PI_26, SwingSizeHelper.PI_26);
		// Width is the text width in the button's font plus PI_4 plus PI_26, so a longer label
		// gives a wider button.
		return new Dimension(
				SwingSizeHelper.GetPreferedWidth(button.getFont(), button.getText())
				+ PI_4 + PI_26, SwingSizeHelper.GetPreferedHeight(button));
	}

	@Override
	public Dimension getMinimumSize(JComponent c) {
		// Returning the preferred size keeps layouts from shrinking a button below its text width.
		return getPreferredSize(c);
	}
	@Override
	public Dimension getMaximumSize(JComponent c) {
		// Only help buttons differ from the FlatLaf maximum; the "ignore" case and all others
		// return the inherited result.
		if("ignore".equals(c.getClientProperty("lookandfeel")))
			return super.getMaximumSize(c);	
		if("help".equals(c.getClientProperty("JButton.buttonType")))
			return new Dimension(SwingSizeHelper.PI_26, SwingSizeHelper.PI_26);	
		return super.getMaximumSize(c);
	}

	@Override
	public void update(Graphics g1, JComponent component) {
		if(!component.isShowing())
			return;
		// Buttons marked "ignore" and decoration buttons keep FlatLaf's own painting and skip the
		// antialiasing set below.
		if("ignore".equals(component.getClientProperty("lookandfeel"))) {
			super.update(g1, component);
			return;
		}
		if(IsWindowsDecorationButton(component)) {
			super.update(g1, component);
			return;
		}
		Graphics2D g2d = (Graphics2D) g1;
		SetAntialiasing(g2d);
		// Checks run in order and the first match wins, so a button with type "textured" that is
		// also marked as a toolbar component is painted by PaintToolButton.
		if("help".equals(component.getClientProperty("JButton.buttonType"))) {
			PaintHelpbuttonBackground(g2d, component);
		}
		else if("segmentedCapsule".equals(component.getClientProperty("JButton.buttonType")))
			PaintToolButton(g2d, component);
		else if("segmentedTextured".equals(component.getClientProperty("JButton.buttonType")))
			PaintToolButton(g2d, component);
		else if("true".equals(component.getClientProperty("JComponent.toolbar")))
			PaintToolButton(g2d, component);
		else if("textured".equals(component.getClientProperty("JButton.buttonType")))
			PaintTexturedButton(g2d, component);
		else if(SwingBasic.VALUE_TAB_LEFT.equals(component.getClientProperty("JButton.buttonType")))	{
			PaintTabPaneLeftButton(g2d, component);
		}
		else if(SwingBasic.VALUE_TAB_RIGHT.equals(component.getClientProperty("JButton.buttonType")))	{
			PaintTabPaneRightButton(g2d, component);
		}
		else
			PaintZenlatroButton(g2d, component);
	}
	/**
	 * Buttons whose accessible name is one of these four values are passed to FlatLaf unchanged.
	 */
	final static List<String> DECORATION_PROP_LIST = ListHelper.GetList(
			new String[] {"Iconify", "Maximize", "Restore", "Close"});
	private boolean IsWindowsDecorationButton(JComponent component) {
		Object def_prop = component.getClientProperty(AccessibleContext.ACCESSIBLE_NAME_PROPERTY);
		// contains uses equals, so the name must match one of the four strings exactly, including
		// case.
		return def_prop != null && DECORATION_PROP_LIST.contains(def_prop);
	}
	/**
	 * Calls in this class pass int values, which Java resolves to the float overload below as the
	 * more specific one, so this variant is reached only with double arguments; it draws just the
	 * text, shifted up by half a pixel.
	 */
	protected static void PaintText(Graphics2D g2d, AbstractButton button, double x, double y,
			double w, double h, Color textfarbe) {
		ZenlatroPaintHelper.DrawCenterText(g2d, button.getText(), (float) x, (float) y - 0.5f, (float) w, (float) h, button.getFont());
	}

	protected static void PaintText(Graphics2D g2d, AbstractButton button, float x, float y,
			float w, float h, Color textfarbe) {
		// The colour is set before the icon and text are drawn, so the text is drawn in it.
		g2d.setColor(textfarbe);
		Icon icon;
		// Without a normal icon no icon is drawn at all, even if pressed, selected or rollover
		// icons are set.
		if (button.getIcon() != null) {
			if (!button.isEnabled()) {
				// A disabled button uses the disabled-selected icon only when it is set and the
				// button is selected; otherwise the disabled icon.
				icon = button.getDisabledSelectedIcon();
				if (icon != null && button.isSelected())
					ZenlatroPaintHelper.DrawCenterIcon(button, g2d, icon, (int)x, (int)y, (int)w, (int)h);
				else
					ZenlatroPaintHelper.DrawCenterIcon(button, g2d, button.getDisabledIcon(), (int)x, (int)y, (int)w, (int)h);
			} else {
				icon = button.getPressedIcon();
				Icon selected_icon = button.getSelectedIcon();
				Icon hover_icon = button.getRolloverIcon();
				// For enabled buttons the priority is pressed, selected, rollover, then the normal
				// icon, each used only when set.
				if (icon != null && button.getModel().isPressed()) {
					ZenlatroPaintHelper.DrawCenterIcon(button, g2d, icon, (int)x, (int)y, (int)w, (int)h);
				} 
				else if (selected_icon != null && button.getModel().isSelected()) {
					ZenlatroPaintHelper.DrawCenterIcon(button, g2d, selected_icon, (int)x
							, (int)y, (int)w, (int)h);
				} 
				else if (hover_icon != null && button.getModel().isRollover()) {
					ZenlatroPaintHelper.DrawCenterIcon(button, g2d, hover_icon, (int)x, (int)y, (int)w, (int)h);
				} 
				else
					ZenlatroPaintHelper.DrawCenterIcon(button, g2d, button.getIcon(), (int)x, (int)y, (int)w, (int)h);
			}
		}
		Font button_font = button.getFont();
		// Icon and text are centred in the same box; the text width is reduced by PF_0K_5.
		ZenlatroPaintHelper.DrawCenterText(g2d, button.getText(), x, y, w - PF_0K_5, h,
				button_font);
	}
	private void PaintTabPaneRightButton(Graphics2D g2d, JComponent component) {
		AbstractButton button = (AbstractButton)component;
		// getBounds returns a new Rectangle, so zeroing x and y moves the drawing to local
		// coordinates without moving the component.
		Rectangle rect = component.getBounds();
		rect.y = 0;
		rect.x = 0;
		XZenlatroFlatTabbedPaneUI.TabState state = XZenlatroFlatTabbedPaneUI.GetTabState(button);
		XZenlatroFlatTabbedPaneUI.PaintRightTab(g2d, rect, state);
		Icon icon = XZenlatroFlatTabbedPaneUI.GetTabRightIcon(state);
		if (icon != null) {
			ZenlatroPaintHelper.DrawCenterIcon(button, g2d, icon, rect);
		}

	}
	private void PaintTabPaneLeftButton(Graphics2D g2d, JComponent component) {
		AbstractButton button = (AbstractButton)component;
		Rectangle rect = component.getBounds();
		rect.y = 0;
		rect.x = 0;
		XZenlatroFlatTabbedPaneUI.TabState state = XZenlatroFlatTabbedPaneUI.GetTabState(button);
		Icon icon = XZenlatroFlatTabbedPaneUI.GetTabLeftIcon(state);
		// The divider is painted before the left tab, so the tab shape lies over it where they
		// overlap; the right tab draws no divider.
		XZenlatroFlatTabbedPaneUI.PaintDivider(rect, g2d);
		XZenlatroFlatTabbedPaneUI.PaintLeftTab(g2d, rect, state);
		if (icon != null) {
			ZenlatroPaintHelper.DrawCenterIcon(button, g2d, icon, rect);
		}
	}
}
