/*
 * Draws a vertical timeline of day rows, where each row holds colored event pills, larger object
 * cards with optional icons and links, and note boxes. Rows and items are added as Swing children
 * so layout managers can size them, but painting is done by hand: paintChildren passes the panel's
 * own Graphics to each row, and each row passes it on to its items. All of them draw at their
 * getX()/getY(), so component bounds act as panel coordinates, and the mouse hit test depends on
 * the same. A mouse press picks the item under the cursor and stores it in the shared selection
 * fields. Every paint and filter query then compares items against that selection to choose a
 * style and, when collapse is on, to reduce the view to related rows. Callers build rows through
 * CreateTimeLineZeile, fill them with the Add methods and hand the list to SetTimeLines, while
 * SetScale recomputes every pixel size and re-lays out the panel.
 */
package de.zenlatro.swing.timeline;

import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.core.helper.ListHelper;
import de.zenlatro.core.helper.MathHelper;
import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;
import de.zenlatro.swing.components.MessagePopup;
import de.zenlatro.swing.control.ButtonControl;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.FontMetricHelper;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.widget.SwingMessageDialog;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JTimeLinePanel extends JPanel
{
	public final static String PARAM_VIEWPORT = "PARAM_VIEWPORT";
	// Seitenabstand definiert
	final static int PANEL_BORDER_TOP = 12;
	final static int PANEL_BORDER_BOTTOM = 12;
	final static int PANEL_BORDER_LEFT = 12;
	final static int PANEL_BORDER_RIGHT = 12;
	// Hilfsmaße für die Darstellung feddelegt
	final static int EINTRAG_BORDER_BOTTOM = 6;
	final static int EINTRAG_BORDER_TOP = 6;
	final static int EINTRAG_HEIGHT = 32;
	final static int OBJECT_HEIGHT = 48;
	/**
	 * Unscaled sum of pill height and both borders, 32 + 6 + 6 = 44. ReadScaleFactor later
	 * replaces it with the sum of three values scaled and rounded separately.
	 */
	int m_timeline_ereignis_height = EINTRAG_HEIGHT + EINTRAG_BORDER_BOTTOM + EINTRAG_BORDER_TOP;
	int m_timeline_object_height = OBJECT_HEIGHT + EINTRAG_BORDER_BOTTOM + EINTRAG_BORDER_TOP;
	/**
	 * Field initializers read the static m_scale as it stands when the panel is built, so a scale
	 * set by an earlier panel leaks in here. The constructor's SetScale call then overwrites all
	 * of these derived sizes anyway.
	 */
	int m_balken_width = ScaleInt(20);
	int m_zeile_min_width = ScaleInt(200);
	Font m_time_font = ScaleFont(13);
	Font m_b12_font = ScaleBoldFont(12);
	Font m_12_font = ScaleFont(12);
	Font m_11_font = ScaleFont(11);
	Font m_10_font = ScaleFont(10);
	Font m_b10_font = ScaleBoldFont(10);
	float m_eintrag_round_outer = ScaleFloat(7.5f);
	float m_eintrag_round_inner = ScaleFloat(5.5f);
	float m_hinweis_round_outer = ScaleFloat(7.5f);
	float m_hinweis_round_inner = ScaleFloat(6);
	/**
	 * Bounds of a fixed sample date string, which fix the size and position of every row's date
	 * label regardless of the label's real text.
	 */
	Rectangle2D m_time_font_bound = FontMetricHelper.GetFontMetrics(m_time_font).getStringBounds("Mo 01.01.01", getGraphics());
	private ButtonControl m_pop_button_control;
	Insets m_page_insets = new Insets(PANEL_BORDER_TOP, PANEL_BORDER_LEFT, PANEL_BORDER_BOTTOM, PANEL_BORDER_RIGHT);
	Insets m_text_insets = new Insets(0, ScaleInt(6), 0, ScaleInt(6));
	Insets m_timeline_zeile_insets = new Insets(ScaleInt(18), 0, ScaleInt(18), 0);
	boolean m_show_link = true;
	boolean m_show_date = true;
	boolean m_select_collapse = true;
	boolean m_show_icon = true;
	/**
	 * Taken from the local configuration and only exposed through GetMaxSize/SetMaxSize in this
	 * class.
	 */
	int m_max_size = LocalConfig.GetTimelineMaxSize();
	/**
	 * Dashed stroke with dash and gap length 9 for link connectors. ReadScaleFactor rebuilds it
	 * with a scaled dash length.
	 */
	BasicStroke m_linked_line_stroke = new BasicStroke(ScaleFloat(2f), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0, new float[] { 9 }, 0);
	BasicStroke m_select_line_stroke = new BasicStroke(ScaleFloat(2.5f), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	BasicStroke m_mittel_line_stroke = new BasicStroke(ScaleFloat(2.5f), BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[] { 9 }, 0);
	/**
	 * Non-null while a popup is open. PopupObject and OnPopButton refuse to open a second one
	 * until the close callback clears it.
	 */
	private MessagePopup m_message_popup = null;
	boolean m_hide_ereignisse = true;
	boolean m_white = false;
	/**
	 * Maps an item's id to its popup content. When it is null, TimeLineItem.GetPopup falls back to
	 * a placeholder label, and notes build their own popup either way.
	 */
	private Function<ZenlatroUID, JComponent> m_popup_function = null;
	/**
	 * Always stored lower-cased by SetFilter, and ContainsText relies on that. The empty string
	 * means no filtering.
	 */
	String m_filter = "";
	/**
	 * m_selected_item, m_selected_object and m_selected_id are written together only by
	 * SetSelectedItem, so they stay consistent.
	 */
	private TimeLineItem m_selected_item = null;
	private TimeLineObject m_selected_object = null;
	private ZenlatroUID m_selected_id = ZenlatroUID.NullID();
	/**
	 * Scaled copies of small pixel constants, refreshed by ReadScaleFactor. For example, at scale
	 * 1.2 m_F10 becomes 12f and m_I24 becomes ScaleInt(24).
	 */
	int m_I1 = 1;
	int m_I2 = 2;
	int m_I4 = 4;
	int m_I6 = 6;
	int m_I8 = 8;
	int m_I12 = 12;
	int m_I24 = 24;
	int m_I26 = 26;
	int m_I50 = 50;
	float m_F1 = 1f;
	float m_F2 = 2f;
	float m_F3 = 3f;
	float m_F4 = 4f;
	float m_F5 = 5f;
	float m_F6 = 6f;
	float m_F8 = 8f;
	float m_F9 = 9f;
	float m_F10 = 10f;
	float m_F12 = 12f;
	/**
	 * Replaced by ScaleIcon(32) on the first SetScale call, which gives 36 at the constructor's
	 * scale of 1.2.
	 */
	int m_icon_width = 48;

	/**
	 * TimeLineZeile is a non-static inner class, so code outside the panel needs this factory to
	 * create rows bound to this panel instance.
	 */
	public TimeLineZeile CreateTimeLineZeile(MyCalendar datum)
	{
		return new TimeLineZeile(datum);
	}

	public boolean IsShowDatum()
	{
		return m_show_date;
	}

	public boolean IsCollapse()
	{
		return m_select_collapse;
	}

	public boolean IsShowIcon()
	{
		return m_show_icon;
	}

	public boolean IsShowLink()
	{
		return m_show_link;
	}

	/**
	 * The date label's size comes from the fixed sample-string bounds, so switching between date
	 * text and day counts only needs new label text and a repaint, not a relayout.
	 */
	public void SetShowDatum(boolean b)
	{
		m_show_date = b;

		for (TimeLineZeile zeile : m_timeline_list)
		{
			zeile.ReadTagText();
		}
		repaint();
	}

	/**
	 * Collapse changes which rows and items are painted, so the panel size and layout are
	 * recomputed.
	 */
	public void SetCollapse(boolean b)
	{
		m_select_collapse = b;

		RecalcAll();
	}

	public void SetShowIcon(boolean b)
	{
		m_show_icon = b;

		RecalcAll();
	}

	public void SetShowLink(boolean b)
	{
		m_show_link = b;

		RecalcAll();
	}

	/**
	 * Returns ZenlatroUID.NullID() when nothing is selected, never null.
	 */
	private ZenlatroUID GetSelectedUID()
	{
		return m_selected_item == null ? ZenlatroUID.NullID() : m_selected_item.m_id;
	}

	/**
	 * The argument must be non-null. It is lower-cased so that it matches ContainsText, which
	 * lower-cases the titles. The selection is dropped because it would otherwise keep
	 * filtered-out rows visible, and the recalculation is queued with invokeLater so it runs after
	 * the current event. Passing the filter already active does nothing.
	 */
	public void SetFilter(String filter)
	{
		filter = filter.toLowerCase();
		if (!m_filter.equals(filter))
		{
			m_filter = filter;

			SetSelectedItem(null);

			EventQueue.invokeLater(() -> RecalcAll());
		}
	}

	/**
	 * Only clears the field. Nothing is repainted or re-laid out, so the caller has to trigger
	 * that.
	 */
	public void ResetFilter()
	{
		m_filter = "";
	}

	/**
	 * Shrinks every row and item to empty bounds. Because hit testing uses getBounds, nothing can
	 * be clicked until the next layout assigns real bounds.
	 */
	public void ResetLayout()
	{
		for (TimeLineZeile zeile : m_timeline_list)
		{
			zeile.setBounds(0, 0, 0, 0);

			zeile.ResetLayout();
		}
	}

	public void HideObjects(Collection<ZenlatroUID> link_set)
	{
	}

	/**
	 * Common base of rows, date labels and items. Hit testing uses the component bounds, which the
	 * painting code treats as panel coordinates.
	 */
	abstract class VisualContent extends JPanel
	{
		private boolean isMarked = false;
		private boolean isSelected = false;
		private boolean isLinked = false;

		boolean isMouseOver(int x, int y)
		{
			return getBounds().contains(x, y);
		}
	}

	/**
	 * m_scale is static, so this also changes the scale that later panels start with. Sizes
	 * already cached in other panels only change when they call SetScale themselves.
	 */
	public void SetScale(float scale)
	{
		m_scale = scale;
		ReadScaleFactor();
		RecalcAll();
	}

	static float m_scale = 1.0f;

	public static float GetScale()
	{
		return m_scale;
	}

	public int GetMaxSize()
	{
		return m_max_size;
	}

	public void SetMaxSize(int max_size)
	{
		m_max_size = max_size;
	}

	private float ScaleFloat(float value)
	{
		return m_scale * value;
	}

	/**
	 * Truncates the scaled size to a multiple of 4, with a minimum of 8. For example, 1.2 × 32 =
	 * 38.4 becomes (int) 38, then 38 / 4 = 9, and 9 × 4 = 36. At scale 0.2, 6 / 4 = 1 gives 4,
	 * which is raised to 8.
	 */
	private int ScaleIcon(int value)
	{
		// darf keine Nachkommastellen haben
		int m = (int) (m_scale * value) / 4;

		return Math.max(8, m * 4);
	}

	/**
	 * Derives the label font at the scaled point size, so 12 at scale 1.2 gives a 14.4pt font.
	 */
	public Font ScaleFont(float scale)
	{
		return SwingFontHelper.GetLabelFont().deriveFont(ScaleFloat(scale));
	}

	public Font ScaleBoldFont(float scale)
	{
		return SwingFontHelper.GetLabelFont().deriveFont(ScaleFloat(scale)).deriveFont(Font.BOLD);
	}

	private int ScaleInt(int value)
	{
		return MathHelper.RoundInt(m_scale * value);
	}

	/**
	 * Recomputes every scale-dependent field from the unscaled constants. It must run after
	 * m_scale changes and before any layout or paint that reads these fields, which is why
	 * SetScale calls it before RecalcAll.
	 */
	private void ReadScaleFactor()
	{
		m_timeline_ereignis_height = ScaleInt(EINTRAG_HEIGHT) + ScaleInt(EINTRAG_BORDER_BOTTOM) + ScaleInt(EINTRAG_BORDER_TOP);
		m_timeline_object_height = ScaleInt(OBJECT_HEIGHT) + ScaleInt(EINTRAG_BORDER_BOTTOM) + ScaleInt(EINTRAG_BORDER_TOP);
		m_balken_width = ScaleInt(20);
		m_zeile_min_width = ScaleInt(200);

		m_time_font = ScaleFont(11);
		m_b12_font = ScaleBoldFont(12);
		m_12_font = ScaleFont(12);
		m_11_font = ScaleFont(11);
		m_10_font = ScaleFont(10);
		m_b10_font = ScaleBoldFont(10);

		m_eintrag_round_outer = ScaleFloat(7.5f);
		m_eintrag_round_inner = ScaleFloat(5.5f);
		m_hinweis_round_outer = ScaleFloat(7.5f);
		m_hinweis_round_inner = ScaleFloat(6);
		// Must come after m_time_font is replaced on the line above, because the bounds are
		// measured with the new font.
		m_time_font_bound = FontMetricHelper.GetFontMetrics(m_time_font).getStringBounds("Mo 01.01.01", getGraphics());

		m_page_insets = new Insets(ScaleInt(PANEL_BORDER_TOP), ScaleInt(PANEL_BORDER_LEFT), ScaleInt(PANEL_BORDER_BOTTOM), ScaleInt(PANEL_BORDER_RIGHT));
		m_text_insets = new Insets(0, ScaleInt(6), 0, ScaleInt(6));
		m_timeline_zeile_insets = new Insets(ScaleInt(9), 0, ScaleInt(9), 0);

		m_linked_line_stroke = new BasicStroke(ScaleFloat(2f), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0, new float[] { ScaleFloat(9) }, 0);
		m_select_line_stroke = new BasicStroke(ScaleFloat(2.5f), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
		m_mittel_line_stroke = new BasicStroke(ScaleFloat(2.5f), BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[] { 9 }, 0);

		m_I1 = ScaleInt(1);
		m_I2 = ScaleInt(2);
		m_I4 = ScaleInt(4);
		m_I6 = ScaleInt(6);
		m_I8 = ScaleInt(8);
		m_I12 = ScaleInt(12);
		m_I24 = ScaleInt(24);
		m_I26 = ScaleInt(26);
		m_I50 = ScaleInt(50);
		m_F1 = ScaleFloat(1);
		m_F2 = ScaleFloat(2);
		m_F3 = ScaleFloat(3);
		m_F4 = ScaleFloat(4);
		m_F5 = ScaleFloat(5);
		m_F6 = ScaleFloat(6);
		m_F8 = ScaleFloat(8);
		m_F9 = ScaleFloat(9);
		m_F10 = ScaleFloat(10);
		m_F12 = ScaleFloat(12);

		m_icon_width = ScaleIcon(32);

	}

	/**
	 * Date label of a row. It is never added as a child component. Its owning row paints it
	 * directly in paintComponent.
	 */
	class TimeLineDatum extends VisualContent
	{
		String m_datum_text = "";
		Color m_text_color = SwingColorHelper.DunkelGrau_A3;
		Color m_back_color = Color.white;

		protected void SetTextColor(Color color)
		{
			m_text_color = color;
		}

		protected void SetBackColor(Color color)
		{
			m_back_color = color;
		}

		public TimeLineDatum(String text)
		{
			m_datum_text = text;

			// The label's bounds come from the sample-string bounds, not from its own text.
			setBounds((int) m_time_font_bound.getX(), (int) m_time_font_bound.getY(), (int) m_time_font_bound.getWidth(), (int) m_time_font_bound.getHeight());
		}

		public void SetText(String text)
		{
			m_datum_text = text;
		}

		/**
		 * Treats getY() as the vertical center line of the label. It fills a square-edged strip
		 * starting m_I6 to the left and a rounded box under the text, so the box looks attached to
		 * the left edge, then draws the text left-aligned in the box.
		 */
		@Override
		public void paintComponent(Graphics g)
		{
			int height = (int) m_time_font_bound.getHeight();
			int width = (int) m_time_font_bound.getWidth();

			Graphics2D g2d = (Graphics2D) g;
			g2d.setPaint(m_back_color);
			Rectangle rect = new Rectangle(getX() - m_I6, getY() - height / 2 - m_I1, m_I24, height);
			Shape round_rect = new RoundRectangle2D.Double(getX(), getY() - height / 2 - m_I1, width + m_I4, height, m_I12, m_I12);
			g2d.fill(rect);
			g2d.fill(round_rect);

			g2d.setPaint(m_text_color);
			ZenlatroPaintHelper.DrawLeftText(g, m_datum_text, getX(), getY() - height / 2 - m_I1, width, height, m_time_font);
		}
	}

	/**
	 * Shared data and state tests for events, objects and notes. Selected means the same instance
	 * as m_selected_item. Marked means an id equal to m_selected_id, so every item sharing the
	 * selected id counts as marked, for example an event and an object with the same id.
	 */
	abstract class TimeLineItem extends VisualContent
	{
		MyCalendar m_datum = null;
		ZenlatroUID m_id = ZenlatroUID.NullID();
		String m_titel = "";
		ColorValue m_frame_color = new ColorValue(140, 140, 140);
		ColorValue m_selected_frame_color = new ColorValue(90, 120, 255);
		ColorValue m_inlay_color = new ColorValue(90, 120, 255);
		ColorValue m_selected_inlay_color = new ColorValue(90, 120, 255);
		Color m_back_color = Color.white;
		Color m_selected_back_color = Color.white;
		Color m_text_color = Color.gray;
		Color m_selected_text_color = new Color(60, 70, 80);

		public TimeLineItem()
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}

		/**
		 * Uses the panel-wide popup function when one is set, and otherwise a placeholder label.
		 */
		public JComponent GetPopup()
		{
			if (m_popup_function != null)
			{
				return m_popup_function.apply(m_id);
			}

			return new JLabel("TEST: Popup");
		}

		/**
		 * Items other than objects carry no links, so they never report one.
		 */
		public boolean ContainsLink(ZenlatroUID selected_id)
		{
			return false;
		}

		/**
		 * Height of an item of this kind: pill height for events, card height for objects and
		 * notes.
		 */
		abstract float getContentHeight();

		boolean IsSelected()
		{
			return m_selected_item == this;
		}

		boolean IsMarked()
		{
			return m_id.equals(m_selected_id);
		}

		boolean IsLinked()
		{
			return false;
		}
	}

	/**
	 * Note box with a bold title and up to two lines of body text. It has only a selected and an
	 * unselected style and does not take the marked style.
	 */
	class TimeLineHinweis extends TimeLineItem
	{
		String m_hinweis = "";

		public TimeLineHinweis(MyCalendar datum, String titel, String hinweis, ZenlatroUID id)
		{
			m_titel = titel;
			m_datum = datum;
			m_hinweis = hinweis;
			m_id = id;
		}

		float getContentHeight()
		{
			return m_timeline_object_height;
		}

		@Override
		protected void paintComponent(Graphics g)
		{
			paintObject(g);
		}

		private void paintObject(Graphics g)
		{
			if (IsSelected())
			{
				paintSelectedHinweis(g);
			}
			else
			{
				paintUnselectedHinweis(g);
			}
		}

		private void paintUnselectedHinweis(Graphics g)
		{
			Graphics2D g2d = (Graphics2D) g;

			// The inner box is inset by 1 scaled unit from the outer box, so the outer fill shows
			// as a thin frame around it.
			RoundRectangle2D outer_rect = new RoundRectangle2D.Float(getX(), getY() + m_F2, getWidth() - m_F2, getHeight() - m_F4, m_hinweis_round_outer, m_hinweis_round_outer);
			RoundRectangle2D inner_rect = new RoundRectangle2D.Float(getX() + m_F1, getY() + m_F3, getWidth() - m_F4, getHeight() - m_F6, m_hinweis_round_inner, m_hinweis_round_inner);

			Color outer_color = (m_selected_object == null) ? new Color(172, 172, 172) : m_selected_object.m_selected_inlay_color.Get();

			g2d.setPaint(new Color(172, 172, 172));
			g2d.fill(outer_rect);
			g2d.setPaint(new Color(249, 249, 249));
			g2d.fill(inner_rect);

			g2d.setPaint(m_selected_text_color);
			PaintHinweisText(g2d);
		}

		private void paintSelectedHinweis(Graphics g)
		{
			Graphics2D g2d = (Graphics2D) g;

			RoundRectangle2D outer_rect = new RoundRectangle2D.Float(getX(), getY() + m_F2, getWidth() - m_F2, getHeight() - m_F4, m_hinweis_round_outer, m_hinweis_round_outer);
			RoundRectangle2D inner_rect = new RoundRectangle2D.Float(getX() + m_F1, getY() + m_F3, getWidth() - m_F4, getHeight() - m_F6, m_hinweis_round_inner, m_hinweis_round_inner);

			Color outer_color = (m_selected_object == null) ? new Color(140, 140, 140) : m_selected_object.m_selected_inlay_color.Get();

			g2d.setPaint(new Color(140, 140, 140));
			g2d.fill(outer_rect);
			g2d.setPaint(new Color(254, 251, 242));
			g2d.fill(inner_rect);

			g2d.setPaint(m_selected_text_color);
			PaintHinweisText(g2d);
		}

		private void PaintHinweisText(Graphics2D g2d)
		{
			// The title gets one bounded line at offset (8, 8). The body starts at about y + 22
			// and is limited to 2 lines in the remaining height.
			ZenlatroPaintHelper.DrawBoundedText(g2d, m_titel, getX() + m_F8, getY() + m_F8, getWidth() - m_F12, m_F12, m_b10_font);
			ZenlatroPaintHelper.DrawMultiLineText(g2d, m_hinweis, getX() + m_I8, getY() + m_I24 - m_I2, getWidth() - m_I12, getHeight() - m_I24, m_10_font, 2);
		}

		/**
		 * Builds an HTML label showing "date - title" in bold above the note text, with its
		 * preferred and maximum size computed for a width of 300 scaled pixels.
		 */
		@Override
		public JComponent GetPopup()
		{
			String html_text = StringHelper.Format("<html>" + //
					"<p style=\"margin:4;font-weight:bold;margin-top:3pt;\">%s - %s</p>" + //
					"<p style=\"margin:4;margin-top:3pt;\">%s</p>" + //
					"</html>", m_datum.GetDatumKurz(), m_titel, m_hinweis);

			JLabel label = new JLabel(html_text);

			Font label_font = SwingFontHelper.GetLabelFont(15f);
			label.setFont(label_font);

			Dimension pref_height = SwingFontHelper.GetPreferedSize(label_font, html_text, true, SwingSizeHelper.GetScaleInt(300));
			label.setMaximumSize(pref_height);
			label.setPreferredSize(pref_height);

			return label;
		}
	}

	/**
	 * Event pill showing "date: title". It has three styles: selected, marked and plain.
	 */
	class TimeLineEintrag extends TimeLineItem
	{
		public TimeLineEintrag(MyCalendar datum, String text, ZenlatroUID id)
		{
			m_datum = datum;
			m_titel = text;
			m_id = id;
		}

		float getContentHeight()
		{
			return m_timeline_ereignis_height;
		}

		@Override
		protected void paintComponent(Graphics g)
		{
			paintEintrag(g);
		}

		private void paintEintrag(Graphics g)
		{
			if (IsSelected())
			{
				paintSelectedEintrag(g);
			}
			else if (IsMarked())
			{
				paintMarkedEintrag(g);
			}
			else
			{
				paintUnselectedEintrag(g);
			}
		}

		private void paintMarkedEintrag(Graphics g)
		{
			Graphics2D g2d = (Graphics2D) g;

			// The corner arc is set to the full outer height, so both ends are semicircles. For
			// example, height 44 at scale 1 gives an outer box 40 high with a 40 arc.
			float round_outer = getHeight() - m_F4;
			float round_inner = getHeight() - m_F8;

			RoundRectangle2D outer_rect = new RoundRectangle2D.Float(getX() + m_F2, getY() + m_F2, getWidth() - m_F4, getHeight() - m_F4, round_outer, round_outer);
			RoundRectangle2D inner_rect = new RoundRectangle2D.Float(getX() + m_F4, getY() + m_F4, getWidth() - m_F8, getHeight() - m_F8, round_inner, round_inner);
			// The marked style reuses the small half-disc inlay of the plain style but takes the
			// selected frame and background colors.
			Shape color_rect = GetUnselectedColorShape();

			g2d.setPaint((Paint) m_selected_frame_color.Get());
			g2d.fill(outer_rect);
			g2d.setPaint(m_selected_back_color);
			g2d.fill(inner_rect);
			g2d.setPaint((Paint) m_inlay_color.Get());
			g2d.fill(color_rect);

			g2d.setPaint(m_text_color);
			PaintEintragText(g);
		}

		/**
		 * When selected, the inlay fills almost the whole pill, so the text is drawn in white on
		 * the item color.
		 */
		private void paintSelectedEintrag(Graphics g)
		{
			Graphics2D g2d = (Graphics2D) g;

			float round_outer = getHeight() - m_F4;
			float round_inner = getHeight() - m_F8;

			RoundRectangle2D outer_rect = new RoundRectangle2D.Float(getX() + m_F2, getY() + m_F2, getWidth() - m_F4, getHeight() - m_F4, round_outer, round_outer);
			RoundRectangle2D inner_rect = new RoundRectangle2D.Float(getX() + m_F4, getY() + m_F4, getWidth() - m_F8, getHeight() - m_F8, round_inner, round_inner);
			Shape color_rect = GetSelectedColorShape();

			g2d.setPaint((Paint) m_selected_frame_color.Get());
			g2d.fill(outer_rect);
			g2d.setPaint(m_selected_back_color);
			g2d.fill(inner_rect);
			g2d.setPaint((Paint) m_inlay_color.Get());
			g2d.fill(color_rect);

			g2d.setPaint(Color.white);
			PaintEintragText(g);
		}

		private void PaintEintragText(Graphics g)
		{
			// The text starts after the colored inlay area (m_balken_width plus the left text
			// inset) and is clipped to the remaining width.
			ZenlatroPaintHelper.DrawBoundedText(g, m_datum.GetDatumKurz() + ": " + m_titel, getX() + m_text_insets.left + m_balken_width, getY(), getWidth() - m_text_insets.left - m_text_insets.right - m_balken_width, getHeight(), m_11_font);
		}

		private void paintUnselectedEintrag(Graphics g)
		{
			Graphics2D g2d = (Graphics2D) g;

			float round_outer = (float) getHeight() - m_F4;
			float round_inner = (float) getHeight() - m_F8;

			RoundRectangle2D outer_rect = new RoundRectangle2D.Float(getX() + m_F2, getY() + m_F2, getWidth() - m_F4, getHeight() - m_F4, round_outer, round_outer);
			RoundRectangle2D inner_rect = new RoundRectangle2D.Float(getX() + m_F4, getY() + m_F4, getWidth() - m_F8, getHeight() - m_F8, round_inner, round_inner);
			Shape color_rect = GetUnselectedColorShape();

			g2d.setPaint((Paint) m_frame_color.Get());
			g2d.fill(outer_rect);
			g2d.setPaint(m_back_color);
			g2d.fill(inner_rect);
			g2d.setPaint((Paint) m_inlay_color.Get());
			g2d.fill(color_rect);

			g2d.setPaint(m_text_color);
			PaintEintragText(g);
		}

		/**
		 * Left half of a circle whose diameter is the height minus 12. The arc starts at 90° and
		 * sweeps 180°, giving a colored half-disc at the left end of the pill.
		 */
		private Shape GetUnselectedColorShape()
		{
			return new Arc2D.Double(getX() + m_F6, getY() + m_F6, getHeight() - m_F12, getHeight() - m_F12, 90, 180, Arc2D.PIE);
		}

		private Shape GetMarkedColorShape()
		{
			return new Arc2D.Double(getX() + m_F6, getY() + m_F6, getHeight() - m_F12, getHeight() - m_F12, 90, 180, Arc2D.PIE);
		}

		private RoundRectangle2D GetSelectedColorShape()
		{
			float round_shape = getHeight() - m_F12;
			return new RoundRectangle2D.Float(getX() + m_F6, getY() + m_F6, getWidth() - m_F12, getHeight() - m_F12, round_shape, round_shape);
		}
	}

	/**
	 * Object card with a subtitle, optional icon, a set of linked ids and a hide flag that can
	 * suppress it in the plain style.
	 */
	class TimeLineObject extends TimeLineItem
	{
		String m_subtitel = "Weitere Infos zu dem Objekt";
		Set<ZenlatroUID> m_link_set = new HashSet<>();
		ZenlatroIcon m_icon = null;
		boolean m_hide = false;

		/**
		 * A null varargs array is allowed and means no links. Duplicate ids collapse because they
		 * are stored in a set.
		 */
		public TimeLineObject(MyCalendar datum, String text, ZenlatroUID id, ZenlatroUID... link)
		{
			m_datum = datum;
			m_titel = text;
			m_id = id;

			if (link != null)
			{
				for (ZenlatroUID link_uid : link)
				{
					m_link_set.add(link_uid);
				}
			}

		}

		float getContentHeight()
		{
			return m_timeline_object_height;
		}

		@Override
		protected void paintComponent(Graphics g)
		{
			paintObject(g);
		}

		/**
		 * Style priority is selected, then marked, then linked, then plain. A hidden object is
		 * painted only if it falls into one of the first three states, and otherwise nothing is
		 * drawn.
		 */
		private void paintObject(Graphics g)
		{
			if (IsSelected())
			{
				paintSelectedObject(g);
			}
			else if (IsMarked())
			{
				paintMarkedObject(g);
			}
			else if (IsLinked())
			{
				paintLinkedObject(g);
			}
			else if (!IsHidden())
			{
				paintUnselectedObject(g);
			}
		}

		public boolean IsHidden()
		{
			return m_hide;
		}

		private void paintMarkedObject(Graphics g)
		{
			Graphics2D g2d = (Graphics2D) g;

			RoundRectangle2D outer_rect = new RoundRectangle2D.Float(getX() + m_F2, getY() + m_F2, getWidth() - m_F4, getHeight() - m_F4, m_eintrag_round_outer, m_eintrag_round_outer);
			RoundRectangle2D inner_rect = new RoundRectangle2D.Float(getX() + m_F4, getY() + m_F4, getWidth() - m_F8, getHeight() - m_F8, m_eintrag_round_inner, m_eintrag_round_inner);
			Shape color_shape = GetMarkedColorShape();

			g2d.setPaint((Paint) m_selected_frame_color.Get());
			g2d.fill(outer_rect);
			g2d.setPaint(m_selected_back_color);
			g2d.fill(inner_rect);
			g2d.setPaint((Paint) m_selected_inlay_color.Get());
			g2d.fill(color_shape);

			g2d.setPaint(m_selected_text_color);
			PaintObjektText(g);
		}

		private void paintLinkedObject(Graphics g)
		{
			Graphics2D g2d = (Graphics2D) g;

			g2d.setStroke(m_select_line_stroke);

			RoundRectangle2D outer_rect = new RoundRectangle2D.Float(getX() + m_F2, getY() + m_F2, getWidth() - m_F4, getHeight() - m_F4, m_eintrag_round_outer, m_eintrag_round_outer);
			RoundRectangle2D inner_rect = new RoundRectangle2D.Float(getX() + m_F4, getY() + m_F4, getWidth() - m_F8, getHeight() - m_F8, m_eintrag_round_inner, m_eintrag_round_inner);

			g2d.setPaint(SwingColorHelper.Grau_A5);
			g2d.fill(outer_rect);
			g2d.setPaint(m_selected_back_color);
			g2d.fill(inner_rect);

			g2d.setPaint(m_selected_text_color);
			PaintObjektText(g);
		}

		private void paintSelectedObject(Graphics g)
		{
			Graphics2D g2d = (Graphics2D) g;

			RoundRectangle2D outer_rect = new RoundRectangle2D.Float(getX() + m_F2, getY() + m_F2, getWidth() - m_F4, getHeight() - m_F4, m_eintrag_round_outer, m_eintrag_round_outer);
			RoundRectangle2D inner_rect = new RoundRectangle2D.Float(getX() + m_F4, getY() + m_F4, getWidth() - m_F8, getHeight() - m_F8, m_eintrag_round_inner, m_eintrag_round_inner);
			RoundRectangle2D color_shape = GetSelectedColorShape();

			g2d.setPaint((Paint) m_selected_frame_color.Get());
			g2d.fill(outer_rect);
			g2d.setPaint(m_selected_back_color);
			g2d.fill(inner_rect);
			g2d.setPaint((Paint) m_selected_inlay_color.Get());
			g2d.fill(color_shape);
			g2d.setPaint(Color.WHITE);
			PaintObjektText(g);
		}

		/**
		 * The icon is painted outside the card, to its left, at x − icon width − 4. Row and panel
		 * layouts reserve that column through GetIconWidth.
		 */
		private void PaintObjectIcon(Graphics g)
		{
			if (m_show_icon && m_icon != null)
			{
				m_icon.paintSVGIcon(getParent(), g, getX() - m_icon_width - m_I4, getY() + m_I12, m_icon_width, m_icon_width);
			}
		}

		/**
		 * The title is drawn at y + 12 and the subtitle at y + 26. Both are indented by the left
		 * text inset plus 8 and clipped to the card width.
		 */
		private void PaintObjektText(Graphics g)
		{
			int offset = m_text_insets.left + m_I8;

			ZenlatroPaintHelper.DrawBoundedText(g, m_titel, getX() + offset, getY() + m_I12, getWidth() - offset - m_text_insets.right - m_I8, m_I24, m_b12_font);
			ZenlatroPaintHelper.DrawBoundedText(g, m_subtitel, getX() + offset, getY() + m_I26, getWidth() - offset - m_text_insets.right - m_I8, m_I24, m_10_font);

			PaintObjectIcon(g);
		}

		private void paintUnselectedObject(Graphics g)
		{
			Graphics2D g2d = (Graphics2D) g;

			RoundRectangle2D outer_rect = new RoundRectangle2D.Float(getX() + m_F2, getY() + m_F2, getWidth() - m_F4, getHeight() - m_F4, m_eintrag_round_outer, m_eintrag_round_outer);
			RoundRectangle2D inner_rect = new RoundRectangle2D.Float(getX() + m_F4, getY() + m_F4, getWidth() - m_F8, getHeight() - m_F8, m_eintrag_round_inner, m_eintrag_round_inner);
			Shape color_rect = GetMarkedColorShape();

			g2d.setPaint((Paint) m_frame_color.Get());
			g2d.fill(outer_rect);
			g2d.setPaint(m_back_color);
			g2d.fill(inner_rect);
			g2d.setPaint((Paint) m_inlay_color.Get());
			g2d.fill(color_rect);

			g2d.setPaint(m_text_color);
			PaintObjektText(g);
		}

		/**
		 * Small tab inlay at the right edge, with height m_balken_width − 9.
		 */
		private Shape GetUnselectedColorShape()
		{
			return new RoundRectangle2D.Float(getX() + getWidth() - m_balken_width, getY() + m_F6, m_balken_width - m_F6, m_balken_width - m_F9, m_F4, m_F4);
		}

		/**
		 * Full-height bar at the right edge, which the plain and marked object styles use.
		 */
		private Shape GetMarkedColorShape()
		{
			return new RoundRectangle2D.Float(getX() + getWidth() - m_balken_width, getY() + m_F6, m_balken_width - m_F6, getHeight() - m_F12, m_F4, m_F4);
		}

		/**
		 * Selected style: the inlay fills the card minus a 6-unit margin.
		 */
		private RoundRectangle2D GetSelectedColorShape()
		{
			return new RoundRectangle2D.Float(getX() + m_F6, getY() + m_F6, getWidth() - m_F12, getHeight() - m_F12, m_F4, m_F4);
		}

		/**
		 * Expects text already in lower case, as SetFilter provides. Both title and subtitle are
		 * searched.
		 */
		public boolean ContainsText(String text)
		{
			return m_titel.toLowerCase().contains(text) || m_subtitel.toLowerCase().contains(text);
		}

		public boolean ContainsLink(ZenlatroUID selected_id)
		{
			return m_link_set.contains(selected_id);
		}

		/**
		 * A link counts in either direction: the selected object lists this id, or this object
		 * lists the selected id. It only applies while links are shown and a selected object
		 * exists, which can be the object found by id for a selected event or note.
		 */
		@Override
		public boolean IsLinked()
		{
			if (m_show_link && m_selected_object instanceof TimeLineObject)
			{
				TimeLineObject obj = m_selected_object;

				if (obj.m_link_set.contains(m_id))
				{
					return true;
				}

				if (ContainsLink(m_selected_id))
				{
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * One day of the timeline. It keeps separate lists of events, objects and notes, all added as
	 * its child components, and paints them itself.
	 */
	class TimeLineZeile extends VisualContent
	{
		MyCalendar m_date = MyCalendar.Undefined();
		List<TimeLineEintrag> m_ereignis_list = new LinkedList<>();
		List<TimeLineObject> m_objekt_list = new LinkedList<>();
		List<TimeLineHinweis> m_hinweis_list = new LinkedList<>();
		TimeLineDatum m_datum_label = null;

		Color m_text_color = Color.black;

		/**
		 * Today's label gets the highlight text color and future days the future background color.
		 * Past days keep the defaults.
		 */
		public TimeLineZeile(MyCalendar datum)
		{
			m_date = datum;
			String tagtext = GetTagText();
			m_datum_label = new TimeLineDatum(tagtext);

			setLayout(new TimeEintragLayout());

			if (datum.IsHeute())
			{
				m_datum_label.SetTextColor(SwingColorHelper.TIMELINE_TEXT_HEUTE);
			}
			else if (!datum.IsVergangenheitDate())
			{
				m_datum_label.SetBackColor(SwingColorHelper.TIMELINE_ZUKUNFT);
			}
		}

		public void ReadTagText()
		{
			m_datum_label.SetText(GetTagText());
		}

		/**
		 * Returns the "Heute"/"Gestern"/"Morgen" words for today, a difference of -1 or 1, and
		 * otherwise either a weekday abbreviation with the date or, when dates are hidden, the
		 * signed day difference. For example, a difference of 5 yields the number followed by
		 * "Tage".
		 */
		private String GetTagText()
		{
			if (m_date.IsHeute())
			{
				return "Heute";
			}

			int diff = m_date.GetDayDiff(MyCalendar.currentDate());
			if (diff == -1)
			{
				return "Gestern";
			}
			else if (diff == 1)
			{
				return "Morgen";
			}
			else if (m_show_date)
			{
				return StringHelper.SubString(m_date.GetWochentag(), 0, 2) + " " + m_date.GetDatumKurz();
			}
			else
			{
				String tage = Math.abs(diff) < 2 ? "Tag" : "Tage";

				return StringHelper.Format(" %s %s", StringHelper.Number(diff), tage);
			}
		}

		/**
		 * All rows return the same Insets instance, which ReadScaleFactor replaces as a whole
		 * rather than changing in place.
		 */
		@Override
		public Insets getInsets()
		{
			return m_timeline_zeile_insets;
		}

		/**
		 * Past rows get a background band, drawn from 6 units left of the row to 2 units past its
		 * right edge, and a white bottom line. Other rows get only a separator line. The label and
		 * the three item lists are then drawn in that order, so notes end up on top.
		 */
		@Override
		protected void paintComponent(Graphics g)
		{
			Graphics2D g2d = (Graphics2D) g;

			Rectangle bounds = getBounds();

			if (m_date.IsVergangenheitDate())
			{
				g2d.setPaint(SwingColorHelper.TIMELINE_ZUKUNFT);
				g2d.fillRect(bounds.x - m_I6, bounds.y, bounds.width + m_I8, bounds.height);

				g2d.setPaint(Color.white);
				SetLineStroke(g2d, 1);
				g2d.drawLine(bounds.x + m_I50, bounds.y + bounds.height - m_I1, bounds.width, bounds.y + bounds.height - m_I1);
			}
			else
			{
				g2d.setPaint(SwingColorHelper.TIMELINE_TRENNLINE);
				SetLineStroke(g2d, 1);
				g2d.drawLine(bounds.x + m_I50, bounds.y + bounds.height, bounds.width, bounds.y + bounds.height);
			}

			m_datum_label.paintComponent(g);

			for (TimeLineEintrag eintrag : GetEintragPaintList())
			{
				eintrag.paintComponent(g);
			}

			for (TimeLineObject objekt : GetObjectPaintList())
			{
				objekt.paintComponent(g);
			}

			for (TimeLineHinweis hinweis : GetHinweisPaintList())
			{
				hinweis.paintComponent(g);
			}
		}

		/**
		 * With collapse on and a selection touching this row, only marked or linked objects are
		 * painted. Otherwise the filter decides.
		 */
		public List<TimeLineObject> GetObjectPaintList()
		{
			if (m_select_collapse && IsSelectedItem())
			{
				return GetMarkedObjects();
			}

			return GetFilterObjectList(m_objekt_list);
		}

		/**
		 * Events are painted only in rows that hold a marked or linked item, and then only the
		 * marked ones. Without a selection, rows draw no events at all.
		 */
		public List<TimeLineEintrag> GetEintragPaintList()
		{
			if (IsSelectedItem())
			{
				return GetMarkedEinträge();
			}

			return new LinkedList<TimeLineEintrag>();
		}

		/**
		 * Notes are not filtered by text. Only collapse together with a selection in this row
		 * narrows them to the marked ones.
		 */
		public List<TimeLineHinweis> GetHinweisPaintList()
		{
			if (m_select_collapse && IsSelectedItem())
			{
				return GetMarkedHinweise();
			}

			return m_hinweis_list;
		}

		/**
		 * One color is used for the inlay, the selected inlay and the selected frame, so the plain
		 * frame keeps the default gray. The item is also added as a child so the row layout
		 * positions it.
		 */
		public void AddEreignis(MyCalendar datum, String text, ZenlatroUID id, ColorValue color)
		{
			TimeLineEintrag ereignis = new TimeLineEintrag(datum, text, id);
			ereignis.m_selected_inlay_color = color;
			ereignis.m_inlay_color = color;
			ereignis.m_selected_frame_color = color;
			m_ereignis_list.add(ereignis);
			add(ereignis);
		}

		public void AddObject(MyCalendar datum, String text, String subtext, ZenlatroUID id, ColorValue color, ZenlatroIcon icon, ZenlatroUID... link)
		{
			TimeLineObject object = new TimeLineObject(datum, text, id, link);
			object.m_subtitel = subtext;
			object.m_selected_inlay_color = color;
			object.m_inlay_color = color;
			object.m_selected_frame_color = color;
			object.m_icon = icon;
			m_objekt_list.add(object);
			add(object);
		}

		public void AddHinweis(MyCalendar datum, String titel, String hinweis_text, ZenlatroUID id)
		{
			TimeLineHinweis hinweis = new TimeLineHinweis(datum, titel, hinweis_text, id);
			m_hinweis_list.add(hinweis);
			add(hinweis);
		}

		/**
		 * Sorts the events with TimeLineEintragComparator and lays out the row. SetTimeLines calls
		 * this for every row before adding it.
		 */
		public void Commit()
		{
			Collections.sort(m_ereignis_list, new TimeLineEintragComparator());

			doLayout();
		}

		@Override
		public String toString()
		{
			String zeile = ListHelper.GetFirstElement(m_ereignis_list).m_titel;

			return m_date.GetDatumKurz() + " : " + zeile;
		}

		/**
		 * True if any event is marked, any object is marked or linked, or any note is marked. Row
		 * selection, collapsing and filter bypass all depend on it.
		 */
		public boolean IsSelectedItem()
		{
			for (TimeLineEintrag eintrag : m_ereignis_list)
			{
				if (eintrag.IsMarked())
				{
					return true;
				}
			}

			for (TimeLineObject object : m_objekt_list)
			{
				if (object.IsMarked() || object.IsLinked())
				{
					return true;
				}
			}

			for (TimeLineHinweis object : m_hinweis_list)
			{
				if (object.IsMarked())
				{
					return true;
				}
			}

			return false;
		}

		public List<TimeLineObject> GetMarkedObjects()
		{
			List<TimeLineObject> selected_list = new LinkedList<>();

			for (TimeLineObject object : m_objekt_list)
			{
				if (object.IsMarked() || object.IsLinked())
				{
					selected_list.add(object);
				}
			}

			return selected_list;
		}

		/**
		 * Matches by instance identity, so this finds only the object that was itself clicked, not
		 * one found by id.
		 */
		public TimeLineObject GetSelectedObject()
		{
			List<TimeLineObject> selected_list = new LinkedList<>();

			for (TimeLineObject object : m_objekt_list)
			{
				if (object.IsSelected())
					return object;
			}

			return null;
		}

		public List<TimeLineEintrag> GetMarkedEinträge()
		{
			List<TimeLineEintrag> selected_list = new LinkedList<>();

			for (TimeLineEintrag eintrag : m_ereignis_list)
			{
				if (eintrag.IsMarked())
				{
					selected_list.add(eintrag);
				}
			}

			return selected_list;
		}

		public List<TimeLineHinweis> GetMarkedHinweise()
		{
			List<TimeLineHinweis> selected_list = new LinkedList<>();

			for (TimeLineHinweis hinweise : m_hinweis_list)
			{
				if (hinweise.IsMarked())
				{
					selected_list.add(hinweise);
				}
			}

			return selected_list;
		}

		/**
		 * Collects events and objects only. Notes are never part of the selection connector lines.
		 */
		public List<TimeLineItem> GetMarkedItems()
		{
			List<TimeLineItem> selected_list = new LinkedList<>();

			for (TimeLineEintrag eintrag : m_ereignis_list)
			{
				if (eintrag.IsMarked())
				{
					selected_list.add(eintrag);
				}
			}

			for (TimeLineObject eintrag : m_objekt_list)
			{
				if (eintrag.IsMarked())
				{
					selected_list.add(eintrag);
				}
			}

			return selected_list;
		}

		public List<TimeLineObject> GetLinkedObjects()
		{
			List<TimeLineObject> selected_list = new LinkedList<>();

			for (TimeLineObject eintrag : m_objekt_list)
			{
				if (eintrag.IsLinked())
				{
					selected_list.add(eintrag);
				}
			}

			return selected_list;
		}

		public int GetEintragHeight()
		{
			return m_timeline_ereignis_height;
		}

		/**
		 * Rows touched by the selection always pass. Otherwise only object titles and subtitles
		 * are searched, so rows holding only events or notes never match a non-empty filter.
		 */
		public boolean IsFilter(String filter)
		{
			if (IsSelectedItem())
			{
				return true;
			}

			for (TimeLineObject object : m_objekt_list)
			{
				if (object.ContainsText(filter))
				{
					return true;
				}
			}

			return false;
		}

		/**
		 * A row without objects returns false, which drops it from the regular rows unless it
		 * holds a selection.
		 */
		public boolean IsVisibleObject()
		{
			for (TimeLineObject object : m_objekt_list)
			{
				if (!object.IsHidden())
				{
					return true;
				}
			}

			return false;
		}

		public void ResetLayout()
		{
			for (TimeLineEintrag ereignis : m_ereignis_list)
			{
				ereignis.setBounds(0, 0, 0, 0);
			}

			for (TimeLineObject objekt : m_objekt_list)
			{
				objekt.setBounds(0, 0, 0, 0);
			}

			for (TimeLineHinweis hinweis : m_hinweis_list)
			{
				hinweis.setBounds(0, 0, 0, 0);
			}
		}

		/**
		 * Sets the hide flag on every object whose id is in the collection. Nothing in this class
		 * clears it again.
		 */
		public void HideObjects(Collection<ZenlatroUID> link_set)
		{
			for (TimeLineObject object : m_objekt_list)
			{
				if (link_set.contains(object.m_id))
				{
					object.m_hide = true;
				}
			}
		}

		public int GetIconWidth()
		{
			return JTimeLinePanel.this.GetIconWidth();
		}
	}

	/**
	 * Width of the icon column plus a 4-unit gap, or 0 when icons are switched off.
	 */
	private int GetIconWidth()
	{
		return m_show_icon ? m_icon_width + m_I4 : 0;
	}

	/**
	 * Installs the press handler and then calls SetScale(1.2f), which sets the shared static scale
	 * and replaces every size computed during field initialization.
	 */
	public JTimeLinePanel()
	{
		setBorder(null);

		setLayout(new TimeLineLayout());

		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
			}

			@Override
			public void mousePressed(MouseEvent e)
			{
				// A left press on the already selected item, or a shift+left press on any item,
				// opens its popup. Any other press selects the item under the cursor, and a press
				// on empty space (null) clears the selection.
				TimeLineItem eintrag = GetTimelineEintrag(e.getX(), e.getY());

				if (e.getButton() == MouseEvent.BUTTON1)
				{
					if (eintrag != null && (eintrag == m_selected_item || e.isShiftDown()))
					{
						PopupObject(eintrag, e.getX(), e.getY());
					}
					else
					{
						SelectObject(eintrag);
					}
				}
				else
				{
					SelectObject(eintrag);
				}
			}

			@Override
			public void mouseEntered(MouseEvent e)
			{
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
				setCursor(Cursor.getDefaultCursor());
			}
		});

		SetScale(1.2f);
	}

	/**
	 * Only one popup at a time. The close callback resets m_message_popup so the next one can
	 * open.
	 */
	private void PopupObject(TimeLineItem eintrag, int x, int y)
	{
		if (eintrag != null && m_message_popup == null)
		{
			JComponent popup = eintrag.GetPopup();

			Point popup_point = GetPopupPoint(eintrag, x, y);
			m_message_popup = new MessagePopup(this, popup, MessagePopup.Modus.PfeilLinks).SetLocation(popup_point)
					.SetRound(16, 16)
					.ConnectClose(() -> OnPopupClosed())
					.Show();
		}
	}

	/**
	 * Anchors the popup a fixed step to the right of the click, at the vertical middle of the
	 * item.
	 */
	private Point GetPopupPoint(TimeLineItem item, int x, int y)
	{
		if (item instanceof TimeLineEintrag)
		{
			return new Point(x + SwingSizeHelper.PI_8, item.getY() + item.getHeight() / 2);
		}

		return new Point(x + SwingSizeHelper.PI_8, item.getY() + item.getHeight() / 2);
	}

	/**
	 * The handler is bound by the method name "OnPopButton", so renaming that public method breaks
	 * the button.
	 */
	public void InitPopupButton(JButton popupbutton)
	{
		m_pop_button_control = new ButtonControl(popupbutton);
		m_pop_button_control.ConnectClicked(this, "OnPopButton");
	}

	/**
	 * Places the popup at the bottom-right of the button's parent with a 12-unit margin, unless a
	 * popup is already open.
	 */
	public void OnPopButton()
	{
		if (m_message_popup != null)
		{
			return;
		}

		TimeLinePopup timeLinePopup = new TimeLinePopup(this);

		JButton button = (JButton) m_pop_button_control.GetComponent();
		JComponent parent = (JComponent) button.getParent();

		m_message_popup = new MessagePopup(parent, timeLinePopup, MessagePopup.Modus.Regular)
				.SetLocation(parent.getWidth() - timeLinePopup.getPreferredSize().getWidth() - SwingSizeHelper.PI_12, parent.getHeight() - timeLinePopup.getHeight() - SwingSizeHelper.PI_12)
				.SetRound(6, 4)
				.ConnectClose(() -> m_message_popup = null)
				.Show();
	}

	public void OnPopupClosed()
	{
		m_message_popup = null;
	}

	private boolean IsObject(int x, int y)
	{
		List<TimeLineItem> all_list = GetAllItemList();

		for (VisualContent item : all_list)
		{
			if (item.isMouseOver(x, y))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the first item whose bounds contain the point, scanning rows in order and, within
	 * each row, events, then objects, then notes. It does not check whether the item is currently
	 * painted.
	 */
	private TimeLineItem GetTimelineEintrag(int x, int y)
	{
		List<TimeLineItem> all_list = GetAllItemList();

		for (TimeLineItem item : all_list)
		{
			if (item.isMouseOver(x, y))
			{
				return item;
			}
		}

		return null;
	}

	private void SelectObject(int x, int y)
	{
		SelectObject(GetTimelineEintrag(x, y));
	}

	/**
	 * Reselecting the same item does nothing. Otherwise the selection is stored immediately and
	 * the relayout is queued with invokeLater.
	 */
	private void SelectObject(TimeLineItem eintrag)
	{
		if (m_selected_item != eintrag)
		{
			SetSelectedItem(eintrag);

			EventQueue.invokeLater(() -> RecalcAll());
		}
	}

	/**
	 * For an event or note, the selected object is the first object anywhere with the same id,
	 * which drives link display for non-object selections.
	 */
	private void SetSelectedItem(TimeLineItem item)
	{
		m_selected_item = item;
		m_selected_id = item == null ? ZenlatroUID.NullID() : item.m_id;
		m_selected_object = GetSelectedObject(item);
	}

	private TimeLineObject GetSelectedObject(TimeLineItem item)
	{
		if (item == null)
		{
			return null;
		}

		if (item instanceof TimeLineObject)
		{
			return (TimeLineObject) item;
		}

		ZenlatroUID id = item.m_id;

		for (TimeLineObject object : GetAllObjectList())
		{
			if (id.equals(object.m_id))
			{
				return object;
			}
		}

		return null;
	}

	private void MarkSelectedObjects(ZenlatroUID selected_id, List<TimeLineItem> all_list)
	{
	}

	/**
	 * Resizes the panel to the preferred size its layout reports, then validates and repaints so
	 * rows pick up new sizes, fonts and visibility.
	 */
	private void RecalcAll()
	{
		setSize(getPreferredSize());
		invalidate();
		validate();
		repaint();
	}

	/**
	 * Shows a dialog naming each item under the point, so overlapping items produce several
	 * dialogs.
	 */
	private void DoubleClick(int x, int y)
	{
		String selected_id = "";

		List<TimeLineItem> all_list = GetAllItemList();

		for (TimeLineItem eintrag : all_list)
		{
			if (eintrag.isMouseOver(x, y))
			{
				SwingMessageDialog.Do("Doppelklick", "auf den Eintrag: " + eintrag.m_titel);
			}
		}
	}

	/**
	 * Order is rows as stored, then events, objects and notes per row, which is the order hit
	 * testing uses.
	 */
	private List<TimeLineItem> GetAllItemList()
	{
		List<TimeLineItem> item_list = new LinkedList<>();

		for (TimeLineZeile zeile : m_timeline_list)
		{
			item_list.addAll(zeile.m_ereignis_list);
			item_list.addAll(zeile.m_objekt_list);
			item_list.addAll(zeile.m_hinweis_list);
		}

		return item_list;
	}

	private List<TimeLineObject> GetAllObjectList()
	{
		List<TimeLineObject> object_list = new LinkedList<>();

		for (TimeLineZeile zeile : m_timeline_list)
		{
			object_list.addAll(zeile.m_objekt_list);
		}

		return object_list;
	}

	@Override
	public Insets getInsets()
	{
		return m_page_insets;
	}

	/**
	 * Built from getX()/getY(), so the result is in the parent's coordinates, not the panel's own.
	 */
	public Rectangle GetInnerBounds()
	{
		return new Rectangle(getX() + getInsets().left, getY() + getInsets().top, getWidth() - getInsets().left - getInsets().right, getHeight() - getInsets().top - getInsets().bottom);
	}

	public Rectangle2D GetInnerBounds2D()
	{
		return new Rectangle2D.Float(getX() + getInsets().left, getY() + getInsets().top, getWidth() - getInsets().left - getInsets().right, getHeight() - getInsets().top - getInsets().bottom);
	}

	/**
	 * Holds the very list passed to SetTimeLines, so later changes to that list by the caller show
	 * up here.
	 */
	List<TimeLineZeile> m_timeline_list = new LinkedList<>();

	/**
	 * Fills the background white and goes straight to paintComponent without calling super.paint,
	 * so neither a border nor Swing's own child painting runs.
	 */
	@Override
	public void paint(Graphics g)
	{
		Graphics2D g2d = (Graphics2D) g;

		Rectangle bounds = getBounds();

		g2d.setColor(Color.white);
		g2d.fill(bounds);

		paintComponent(g);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2d = (Graphics2D) g;
		ZenlatroPaintHelper.SetAntialiasing(g2d);

		paintChildren(g2d);
	}

	/**
	 * Replaces Swing's child painting: rows get the panel's Graphics untranslated, and the link
	 * and selection connectors are drawn last, on top of all rows.
	 */
	@Override
	protected void paintChildren(Graphics g)
	{
		Graphics2D g2d = (Graphics2D) g;

		TimeLineZeile heute = GetHeuteEintrag();

		for (TimeLineZeile zeile : GetPaintList())
		{
			zeile.paintComponent(g);
		}

		PaintMitteLine(g2d, getInsets().top, getInsets().top + getHeight() - getInsets().bottom);

		if (m_show_link)
		{
			PaintLinkedLines(g2d);
		}

		PaintSelectedLines(g2d);
	}

	/**
	 * With collapse on and at least one row touched by the selection, only those rows are shown.
	 * Otherwise rows with a selection or a visible object are shown, reduced by the text filter.
	 */
	List<TimeLineZeile> GetPaintList()
	{
		List<TimeLineZeile> paint_list = GetSelectedLines();

		if (m_select_collapse && !paint_list.isEmpty())
		{
			return paint_list;
		}

		return GetFilterList(GetRegularLines());
	}

	/**
	 * && binds tighter than ||, so a linked or selected object passes even if it is hidden or
	 * fails the text. Only plain objects must be visible and match.
	 */
	private List<TimeLineObject> GetFilterObjectList(List<TimeLineObject> list)
	{
		if (!m_filter.isEmpty())
		{
			List<TimeLineObject> filter_list = new LinkedList<>();

			for (TimeLineObject object : list)
			{
				if (!object.IsHidden() && object.ContainsText(m_filter) || object.IsLinked() || object.IsSelected())
				{
					filter_list.add(object);
				}
			}

			return filter_list;
		}

		return list;
	}

	private List<TimeLineZeile> GetFilterList(List<TimeLineZeile> list)
	{
		if (!m_filter.isEmpty())
		{
			List<TimeLineZeile> filter_list = new LinkedList<>();

			for (TimeLineZeile item : list)
			{
				if (item.IsFilter(m_filter))
				{
					filter_list.add(item);
				}
			}

			return filter_list;
		}

		return list;
	}

	private List<TimeLineItem> GetMarkedEinträge()
	{
		List<TimeLineItem> selected_time_lines = new LinkedList<>();

		for (TimeLineZeile zeile : m_timeline_list)
		{
			selected_time_lines.addAll(zeile.GetMarkedItems());
		}

		return selected_time_lines;
	}

	private List<TimeLineItem> GetLinkedEinträge()
	{
		List<TimeLineItem> selected_time_lines = new LinkedList<>();

		for (TimeLineZeile zeile : m_timeline_list)
		{
			selected_time_lines.addAll(zeile.GetLinkedObjects());
		}

		return selected_time_lines;
	}

	private List<TimeLineZeile> GetSelectedLines()
	{
		List<TimeLineZeile> selected_time_lines = new LinkedList<>();

		for (TimeLineZeile zeile : m_timeline_list)
		{
			if (zeile.IsSelectedItem())
			{
				selected_time_lines.add(zeile);
			}
		}

		return selected_time_lines;
	}

	private List<TimeLineZeile> GetRegularLines()
	{

		List<TimeLineZeile> selected_time_lines = new LinkedList<>();

		for (TimeLineZeile zeile : m_timeline_list)
		{
			if (zeile.IsSelectedItem() || zeile.IsVisibleObject())
			{
				selected_time_lines.add(zeile);
			}
		}

		return selected_time_lines;
	}

	/**
	 * First row dated today, or null if there is none.
	 */
	private TimeLineZeile GetHeuteEintrag()
	{
		for (TimeLineZeile ref : m_timeline_list)
		{
			if (ref.m_date.IsHeute())
			{
				return ref;
			}
		}

		return null;
	}

	void SetZukunftStroke(Graphics2D g2d)
	{
		g2d.setPaint(new Color(200, 200, 200));
		g2d.setStroke(m_mittel_line_stroke);
	}

	/**
	 * Builds a new dashed stroke where dashes and gaps both have length dot.
	 */
	void SetDottedStroke(Graphics2D g2d, float width, float dot)
	{
		Stroke dashed = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[] { dot }, 0);

		g2d.setStroke(dashed);
	}

	void SetLineStroke(Graphics2D g2d, float width)
	{
		g2d.setStroke(new BasicStroke(width));
	}

	private void PaintMitteLine(Graphics2D g, int from_y, int to_y)
	{
	}

	/**
	 * Connector x lies at 60% of the panel width plus the icon column. For example, x 0, width 500
	 * and icon column 44 give 344. Each linked item gets a horizontal stub to the connector from
	 * whichever side faces it, with a dot at its edge. The vertical line is drawn only when both
	 * linked and marked items exist.
	 */
	private void PaintLinkedLines(Graphics2D g2d)
	{
		int center_pos = getX() + getWidth() * 60 / 100 + GetIconWidth();

		List<TimeLineItem> linked_time_lines = GetLinkedEinträge();
		List<TimeLineItem> marked_time_lines = GetMarkedEinträge();

		if (linked_time_lines.size() > 0 && marked_time_lines.size() > 0)
		{
			g2d.setStroke(m_linked_line_stroke);
			g2d.setPaint(SwingColorHelper.Grau_A5);
			TimeLineItem first_link_element = ListHelper.GetFirstElement(linked_time_lines);
			TimeLineItem last_link_element = ListHelper.GetLastElement(linked_time_lines);
			TimeLineItem first_select_element = ListHelper.GetFirstElement(marked_time_lines);
			TimeLineItem last_select_element = ListHelper.GetLastElement(marked_time_lines);

			for (TimeLineItem eintrag : linked_time_lines)
			{
				// Uses half the event height as the center offset for every item kind, including
				// the taller object cards.
				int eintrag_center = eintrag.getY() + m_timeline_ereignis_height / 2;

				if (eintrag.getX() > center_pos)
				{
					g2d.drawLine(eintrag.getX() - m_I4, eintrag_center, center_pos, eintrag_center);

					ZenlatroPaintHelper.PaintCircle(g2d, eintrag.getX() - m_F6, eintrag_center, m_F9);
				}
				else
				{
					g2d.drawLine(center_pos, eintrag_center, eintrag.getX() + eintrag.getWidth() + m_I4, eintrag_center);

					ZenlatroPaintHelper.PaintCircle(g2d, eintrag.getX() + eintrag.getWidth() + m_F6, eintrag_center, m_F9);
				}
			}

			int first_linked_eintrag_center = first_link_element.getY() + m_timeline_ereignis_height / 2;
			int last_linked_eintrag_center = last_link_element.getY() + m_timeline_ereignis_height / 2;
			int first_selected_eintrag_center = first_select_element.getY() + m_timeline_ereignis_height / 2;
			int last_selected_eintrag_center = last_select_element.getY() + m_timeline_ereignis_height / 2;

			// Spans the extremes of the first and last elements of both lists, so it relies on the
			// lists following the row order.
			int von = GetMin(first_linked_eintrag_center, last_linked_eintrag_center, first_selected_eintrag_center, last_selected_eintrag_center);
			int bis = GetMax(first_linked_eintrag_center, last_linked_eintrag_center, first_selected_eintrag_center, last_selected_eintrag_center);

			g2d.drawLine(center_pos, von, center_pos, bis);
		}
	}

	/**
	 * Expects at least one value; an empty array fails on element_array[0]. For example, (40, 10,
	 * 70, 25) gives 10.
	 */
	private int GetMin(int... element_array)
	{
		int min = element_array[0];

		for (int ref : element_array)
		{
			if (ref < min)
			{
				min = ref;
			}
		}

		return min;
	}

	/**
	 * Largest of the given values; for example, (40, 10, 70, 25) gives 70. Also expects a
	 * non-empty array.
	 */
	private int GetMax(int... element_array)
	{
		int min = element_array[0];

		for (int ref : element_array)
		{
			if (ref > min)
			{
				min = ref;
			}
		}

		return min;
	}

	/**
	 * Draws only when more than one item is marked. Each stub takes that item's selected frame
	 * color, and the vertical connector spans the highest to the lowest item center.
	 */
	private void PaintSelectedLines(Graphics2D g2d)
	{
		int center_pos = getX() + getWidth() * 60 / 100 + GetIconWidth();

		List<TimeLineItem> selected_time_lines = GetMarkedEinträge();

		if (selected_time_lines.size() > 1)
		{
			g2d.setStroke(m_select_line_stroke);

			int first_line = Integer.MAX_VALUE;
			int last_line = Integer.MIN_VALUE;

			Color line_color = null;

			for (TimeLineItem eintrag : selected_time_lines)
			{
				int eintrag_center = eintrag.getY() + m_timeline_ereignis_height / 2;

				first_line = Math.min(eintrag_center, first_line);
				last_line = Math.max(eintrag_center, last_line);

				g2d.setPaint((Paint) eintrag.m_selected_frame_color.Get());

				if (eintrag.getX() > center_pos)
				{
					g2d.drawLine(eintrag.getX() - m_I4, eintrag_center, center_pos, eintrag_center);

					ZenlatroPaintHelper.PaintCircle(g2d, eintrag.getX() - m_F6, eintrag_center, m_F9);
				}
				else
				{
					g2d.drawLine(center_pos, eintrag_center, eintrag.getX() + eintrag.getWidth() + m_I4, eintrag_center);

					ZenlatroPaintHelper.PaintCircle(g2d, eintrag.getX() + eintrag.getWidth() + m_F6, eintrag_center, m_F9);
				}
			}

			if (first_line > Integer.MIN_VALUE)
			{
				g2d.setPaint(line_color);
				g2d.drawLine(center_pos, first_line, center_pos, last_line);
			}
		}
	}

	@Override
	public Dimension getMinimumSize()
	{
		return super.getMinimumSize();
	}

	/**
	 * Replaces all rows. Each row is sorted and laid out before it is added, then the panel is
	 * resized. The selection fields are not reset here.
	 */
	public void SetTimeLines(List<TimeLineZeile> time_line_zeilen)
	{
		removeAll();

		for (TimeLineZeile zeile : time_line_zeilen)
		{
			zeile.Commit();
			zeile.doLayout();
			add(zeile);
		}

		m_timeline_list = time_line_zeilen;

		RecalcAll();
	}

	public void SetPopupFunction(Function<ZenlatroUID, JComponent> function)
	{
		m_popup_function = function;
	}
}
