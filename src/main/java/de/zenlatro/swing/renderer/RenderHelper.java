/*
 * Static helpers that style and paint reused Swing renderer components for table rows. Background,
 * border and foreground are chosen from selection, focus, enabled state and row parity. Each call
 * overwrites the colors, border state or icon, so a component reused for many cells shows only the
 * current cell's values. Backgrounds go through SetBackground, which gives SwingX labels a cached
 * MattePainter and other components a plain background color.
 */
package de.zenlatro.swing.renderer;

import de.zenlatro.core.helper.ColorHelper;
import de.zenlatro.swing.border.TableRenderBorder;
import de.zenlatro.swing.control.MyAbstractTableModel;
import de.zenlatro.swing.helper.SwingColorHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.painter.MattePainter;

public class RenderHelper {

	static final Color COLOR_LINE_BOTTOM_FOCUS_DISABLED = new Color(214, 225, 232);
	static final Color COLOR_LINE_BOTTOM_FOCUS = new Color(187, 212, 229);
	static final Color COLOR_LINE_TOP_FOCUS = new Color(235, 235, 245);
	static final Color COLOR_LINE_TOP_FOCUS_DISABLED = new Color(240, 240, 250);
	static final Color COLOR_LINE_TOP = Color.white;
	static final Color COLOR_LINE_BOTTOM = new Color(222, 235, 245);

	static final Color COLOR_BACKGROUND_FOCUS_DISABLED = new Color(229, 229, 235);
	static final Color COLOR_BACKGROUND_SECOND_LINE = SwingColorHelper.TABLE_SECONDLINE_COLOR;
	static final Color COLOR_BACKGROUND_FIRST_LINE = SwingColorHelper.TABLE_FIRSTLINE_COLOR;
	static final Color COLOR_BACKGROUND_SELECTED =  SwingColorHelper.TABLE_SELECTION_COLOR;
	static final Color COLOR_BACKGROUND_SELECTED_NOFOCUS = SwingColorHelper.TABLE_SELECTION_NOFOCUS_COLOR;
	
	static final Color COLOR_FOREGROUND_DISABLED = new Color(130, 130, 130);
	static final Color COLOR_FOREGROUND_ENABLED = Color.black;

	public static final Color COLOR_BACKGROUND_SELECTED_NO_FOCUS = new Color(210, 220, 230);

	/**
	 * Focus wins over alternation: a focused component gets the selection color when enabled and
	 * the disabled-focus color otherwise, and only unfocused rows alternate between the
	 * second-line and first-line colors.
	 */
	public static void PaintAlternateBackground(Component comp, Graphics g, boolean alternate, boolean focus) {

		if (focus) {
			if (comp.isEnabled()) {
				SetBackground(comp, COLOR_BACKGROUND_SELECTED);
			} else {
				SetBackground(comp, COLOR_BACKGROUND_FOCUS_DISABLED);
			}
		} else {
			if (alternate) {
				SetBackground(comp, COLOR_BACKGROUND_SECOND_LINE);
			} else {
				SetBackground(comp, COLOR_BACKGROUND_FIRST_LINE);
			}
		}

	}

	/**
	 * Draws a one-pixel vertical line at x = 0 from the top down to height - 1, in a color picked
	 * from focus, enabled state and alternation.
	 */
	public static void PaintLeftBorder(Component comp, Graphics g, boolean alternate, boolean focus) {
		Color bottom_color = null;

		if (focus) {
			if (comp.isEnabled()) {
				if (alternate) {
					bottom_color = COLOR_LINE_BOTTOM_FOCUS;
				} else {
					bottom_color = COLOR_LINE_BOTTOM_FOCUS;
				}
			} else {
				bottom_color = COLOR_LINE_BOTTOM_FOCUS_DISABLED;
			}
		} else {
			if (alternate) {
				bottom_color = ColorHelper.GetColor(COLOR_LINE_BOTTOM, 150);
			} else {
				bottom_color = COLOR_LINE_BOTTOM;
			}
		}

		// Umrandung

		if (!alternate) {

			g.setColor(bottom_color);
			g.drawLine(0, 0, 0, comp.getHeight() - 1);

		} else {

			g.setColor(bottom_color);
			g.drawLine(0, 0, 0, comp.getHeight() - 1);

		}
	}

	/**
	 * Delegates with the table treated as focused.
	 */
	public static void PaintAlternateBorder(Component comp, Graphics g, boolean alternate, boolean selected) {
		RenderHelper.PaintAlternateBorder(comp, g, alternate, selected, true);
	}

	public static void PaintAlternateBorder(Component comp, Graphics g, boolean alternate, boolean selected,
			boolean table_has_focus) {

		Color top_color = null;
		Color bottom_color = null;

		if (selected) {

			if (table_has_focus) {
				if (comp.isEnabled()) {
					if (alternate) {
						top_color = COLOR_BACKGROUND_SELECTED;
						bottom_color = COLOR_LINE_BOTTOM_FOCUS;
					} else {
						top_color = COLOR_LINE_TOP_FOCUS;
						bottom_color = COLOR_LINE_BOTTOM_FOCUS;
					}
				} else {
					top_color = COLOR_LINE_TOP_FOCUS_DISABLED;
					bottom_color = COLOR_LINE_BOTTOM_FOCUS_DISABLED;
				}
			} else {
				top_color = COLOR_LINE_BOTTOM_FOCUS_DISABLED;
				bottom_color = COLOR_LINE_BOTTOM_FOCUS_DISABLED;
			}

		} else {

			if (alternate) {
				top_color = new Color(250, 250, 250);
				bottom_color = ColorHelper.GetColor(COLOR_LINE_BOTTOM, 150);
			} else {
				top_color = COLOR_LINE_TOP;
				bottom_color = COLOR_LINE_BOTTOM;
			}

		}

		// Umrandung

		if (!alternate) {
			// Non-alternate rows get a one-pixel fill at y = 0, a second line at y = 1 in a color
			// derived from the bottom color, and a bottom line at height - 1; for a 20-pixel-high
			// cell that bottom line is at y = 19.
			g.setColor(top_color);
			g.fillRect(0, 0, comp.getWidth(), 1);

			g.setColor(ColorHelper.GetColor(bottom_color, 30));
			g.drawLine(0, 1, comp.getWidth(), 1);

			g.setColor(bottom_color);
			g.drawLine(0, comp.getHeight() - 1, comp.getWidth(), comp.getHeight() - 1);

		} else {
			// Alternate rows get a single top line at y = 0 and the same bottom line.
			g.setColor(top_color);
			g.drawLine(0, 0, comp.getWidth(), 0);

			g.setColor(bottom_color);
			g.drawLine(0, comp.getHeight() - 1, comp.getWidth(), comp.getHeight() - 1);
		}
	}

	public static TableRenderBorder EnsureRenderBorder(JComponent comp, int line, boolean selected) {
		return EnsureRenderBorder(comp, line, selected, true);
	}

	public static TableRenderBorder EnsureRenderBorder(JComponent comp, int line, boolean selected, boolean has_focus) {
		Border ref_border = comp.getBorder();

		// An existing TableRenderBorder is kept and only its state is updated, so a reused
		// renderer holds one border instance whose selection, focus and line are replaced on every
		// call.
		if (!(ref_border instanceof TableRenderBorder)) {
			TableRenderBorder border = new TableRenderBorder();
			comp.setBorder(border);

			ref_border = comp.getBorder();
		}

		TableRenderBorder render_border = (TableRenderBorder) ref_border;
		render_border.SetSelected(selected);
		render_border.SetTableFocus(has_focus);
		render_border.SetLine(line);

		return render_border;
	}

	/**
	 * Always makes the component opaque; a null col leaves its current background in place.
	 */
	public static void EnsureRenderBackground(JComponent comp, boolean selected, boolean enabled, Color col) {
		comp.setOpaque(true);

		if (col != null) {
			SetBackground(comp, col);
		}
	}

	/**
	 * Resolves to the four-boolean overload with has_focus true, which leaves unselected
	 * components transparent rather than striped.
	 */
	public static void EnsureRenderBackground(JComponent comp, boolean selected, boolean enabled) {
		EnsureRenderBackground(comp, selected, enabled, true);
	}

	public static void EnsureRenderBackground(JComponent comp, int line, boolean selected, boolean enabled) {
		EnsureRenderBackground(comp, line, selected, enabled, true);
	}

	/**
	 * Selected components are opaque, and comp.isEnabled() decides between the focus-dependent
	 * selection colors and the disabled color; unselected ones become non-opaque and keep whatever
	 * background was set before.
	 */
	public static void EnsureRenderBackground(JComponent comp, boolean selected, boolean enabled, boolean has_focus) {

		if (selected) {
			comp.setOpaque(true);
			if (comp.isEnabled()) {

				if (has_focus) {
					SetBackground(comp, COLOR_BACKGROUND_SELECTED);
				} else {
					SetBackground(comp, COLOR_BACKGROUND_SELECTED_NO_FOCUS);
				}
			} else {
				SetBackground(comp, COLOR_BACKGROUND_FOCUS_DISABLED);
			}
		} else {

			comp.setOpaque(false);
		}

	}

	public static void EnsureRenderBackground(JComponent comp, int line, boolean selected, boolean enabled,
			boolean has_focus) {
		comp.setOpaque(true);

		if (selected) {
			if (comp.isEnabled()) {

				if (has_focus) {
					SetBackground(comp, COLOR_BACKGROUND_SELECTED);
				} else {
					SetBackground(comp, COLOR_BACKGROUND_SELECTED_NO_FOCUS);
				}
			} else {
				SetBackground(comp, COLOR_BACKGROUND_FOCUS_DISABLED);
			}
		} else {
			// Row parity picks the stripe: row 0 and row 2 get the second-line color, row 1 and
			// row 3 the first-line color.
			if (line % 2 == 0) {
				SetBackground(comp, COLOR_BACKGROUND_SECOND_LINE);
			} else {
				SetBackground(comp, COLOR_BACKGROUND_FIRST_LINE);
			}
		}

	}

	/**
	 * One MattePainter per distinct Color value, created on first use and kept for the life of the
	 * class; Color equality compares RGBA, so equal colors share a painter.
	 */
	final static HashMap<Color, MattePainter> s_color_painter_map = new HashMap<Color, MattePainter>();

	private static MattePainter GetPainter(Color col) {

		
		if (!s_color_painter_map.containsKey(col))
			s_color_painter_map.put(col, new MattePainter(col));
		return s_color_painter_map.get(col);
	}

	/**
	 * JXLabel backgrounds are set as a painter filled with the color; any other component gets
	 * setBackground.
	 */
	private static void SetBackground(Component comp, Color col) {

		if (comp instanceof JXLabel) {
			JXLabel xlabel = (JXLabel) comp;
			xlabel.setBackgroundPainter(GetPainter(col));
		} else {
			comp.setBackground(col);
		}

	}

	private static void SetForeground(Component comp, Color col) {
		comp.setForeground(col);
	}

	/**
	 * Foreground is the disabled or enabled color by the enabled flag; check boxes are also
	 * enabled or disabled to match.
	 */
	public static void EnsureFontForeground(JComponent comp, boolean enabled, Color fgenabled, Color fgdisabled) {

		// was ist, wenn sselected?

		if (!enabled) {
			SetForeground(comp, fgdisabled);
		} else {
			SetForeground(comp, fgenabled);
		}

		if (comp instanceof JCheckBox) {
			comp.setEnabled(enabled);
		}
	}

	public static void EnsureFontForeground(JComponent comp, boolean enabled) {
		RenderHelper.EnsureFontForeground(comp, enabled, COLOR_FOREGROUND_ENABLED, COLOR_FOREGROUND_DISABLED);
	}

	/**
	 * A null color leaves the current foreground unchanged.
	 */
	public static void EnsureFontForeground(JComponent comp, Color col) {
		if (col != null) {
			SetForeground(comp, col);
		}
	}

	public static void EnsureRenderAlign(JComponent render_component, int align) {

		if (render_component instanceof JLabel) {
			JLabel label = (JLabel) render_component;

			// Only -3 and -2 are recognised; any other value, including SwingConstants.CENTER or
			// RIGHT, falls back to LEADING.
			if (align == -3) {
				label.setHorizontalAlignment(SwingConstants.CENTER);
			} else if (align == -2) {
				label.setHorizontalAlignment(SwingConstants.RIGHT);
			} else {
				label.setHorizontalAlignment(SwingConstants.LEADING);
			}

		}

	}

	public static void EnsureIcon(JComponent render_component, Object value) {
		if (render_component instanceof JLabel) {
			JLabel render_label = (JLabel) render_component;

			render_label.setFocusable(false);

			// An Icon value replaces the label text with the icon alone; IconText keeps the label
			// text and places it before the icon when IsIconRechts is true.
			if (value instanceof Icon) {
		

				render_label.setIcon((Icon)value);
				render_label.setText("");
				render_label.setHorizontalTextPosition(SwingConstants.TRAILING);

			} else if (value instanceof MyAbstractTableModel.IconText) {

				MyAbstractTableModel.IconText icontext_subtext = (MyAbstractTableModel.IconText) value;
				render_label.setIcon(icontext_subtext.GetIcon());

				if (icontext_subtext.IsIconRechts()) {
					render_label.setHorizontalTextPosition(SwingConstants.LEADING);
				} else {
					render_label.setHorizontalTextPosition(SwingConstants.TRAILING);
				}

			} else {
				// Other values clear the icon so a reused label does not show the icon of a
				// previously rendered cell.
				render_label.setIcon(null);
			}
		}
	}

}
