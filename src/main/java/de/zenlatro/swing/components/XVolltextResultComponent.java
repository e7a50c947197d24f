/*
 * Paints one full-text search hit as a list row: an icon column, the hit's title, up to two lines
 * of content with the searched words highlighted, the date at the right when it fits, and an
 * assignment line ("enthalten in: ..." or "keine Zuordnung"). Callers set the hit with
 * SetVolltextResult, and optionally the search words with SetWortList, before the panel is
 * painted. SetNoTitel switches painting to the content lines only. Layout heights come from font
 * metrics that are measured once and shared by all instances through static fields.
 */
package de.zenlatro.swing.components;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.helper.Tuple;
import de.zenlatro.jpa.helper.ZenlatroVolltextQueryRunnable;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.FontMetricHelper;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JPanel;

public class XVolltextResultComponent extends JPanel
{
	private final static Font s_content_match_font = SwingFontHelper.GetLabelBoldFont(14.0F);
	private final static Font s_date_font = SwingFontHelper.GetLabelFont(11.0F);
	private final static Font s_titel_font = SwingFontHelper.GetLabelBoldFont(16.0F);
	private final static Font s_content_font = SwingFontHelper.GetLabelFont(14.0F);

	/**
	 * Cached metric values shared by every instance. Zero means not yet measured, and InitMetric
	 * fills them on first use.
	 */
	private static int s_datestring_height = 0;
	private static int s_datestring_width = 0;
	private static int s_titel_height = 0;
	private static int s_content_height= 0;

	private final static Color s_content_color = Color.darkGray;
	private static Color s_match_font_color =  new Color( 213, 77, 89);
	private final static Color s_date_color =  new Color( 113, 135, 169);
	private final static Color s_titel_color =  new Color( 71, 106, 162);
	private final static Color s_aktenzuordnung_color =  new Color(  33, 60, 94);
	private final static Color s_line_color =  new Color( 224, 238, 248);

	private ZenlatroVolltextQueryRunnable.VolltextResult m_result = null;
	private String[] m_wort_list = new String[0];
	private boolean m_only_text = false;


	public void SetNoTitel()
	{
		m_only_text = true;
	}


	/**
	 * Adds the top padding PI_8, one title line, PI_6, two content lines, one date line and a
	 * bottom PI_6, matching the rows that PaintVolltextMitTitel draws.
	 */
	public int GetPrefHeight()
	{
		InitMetric();

		return SwingSizeHelper.PI_8 + s_titel_height + SwingSizeHelper.PI_6+ s_content_height + s_content_height+ s_datestring_height + SwingSizeHelper.PI_6;
	}


	public int GetDateHeight()
	{
		InitMetric();
		return s_datestring_height;
	}

	public int GetDateWidth()
	{
		InitMetric();
		return s_datestring_width;
	}


	public int GetTitelHeight()
	{
		InitMetric();
		return s_titel_height;
	}


	public int GetContentHeight()
	{
		InitMetric();
		return s_content_height;
	}


	/**
	 * The body runs only while s_datestring_width is still zero, so metrics are measured on the
	 * first call and reused afterwards. The date width is taken from a sample two-date range, so
	 * the date column keeps one fixed width whatever the actual date text is.
	 */
	private void InitMetric()
	{
		if(s_datestring_width == 0)
		{
			FontMetrics date_metric = FontMetricHelper.GetFontMetrics(s_date_font);
			s_datestring_width = date_metric.stringWidth( "01.01.13 - 01.01.13");
			s_datestring_height = date_metric.getHeight();

			FontMetrics titel_metric = FontMetricHelper.GetFontMetrics(s_titel_font);
			s_titel_height = titel_metric.getHeight();

			FontMetrics content_metric = FontMetricHelper.GetFontMetrics(s_titel_font);
			s_content_height = content_metric.getHeight();

		}
	}


	/**
	 * Each entry is later compiled as a case-insensitive regular expression in BreakLines, so
	 * characters with regex meaning act as pattern syntax. The array is kept by reference.
	 */
	public void SetWortList(String[] wortliste)
	{
		m_wort_list = wortliste;

	}

	/**
	 * Must be set before the panel is painted, because both paint paths read the result without a
	 * null check.
	 */
	public void SetVolltextResult(ZenlatroVolltextQueryRunnable.VolltextResult result)
	{
		m_result = result;
	}

	@Override
	public void setBackground( Color color )
	{
		super.setBackground( color );
	}


	@Override
	protected void paintComponent(Graphics g)
	{
		// The superclass call fills the background first, and text antialiasing is then turned on
		// for all text drawn below.
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		if( m_only_text)
			PaintVolltextOhneTitel( g2d );			
		else
			PaintVolltextMitTitel( g2d );		
	}


	private void PaintVolltextMitTitel(Graphics2D g)
	{
		FontMetrics titel_metric = FontMetricHelper.GetFontMetrics(s_titel_font);		
		FontMetrics content_metric = FontMetricHelper.GetFontMetrics(s_content_font);


		String titel = m_result.getTyp() + " : " + m_result.getTitel();
		// y is the bottom of the title row, PI_8 padding plus one title line. The content block
		// starts PI_6 below it, and the date is placed so that it ends just above it.
		int y = SwingSizeHelper.PI_8 + titel_metric.getHeight();
		int x = SwingSizeHelper.PI_4;

		// Width of the type-and-title string. It serves as the box width for the drawn title and
		// also decides whether the date fits.
		int titel_width = titel_metric.stringWidth( titel);
		// Volltext Titel
		g.setColor(  s_titel_color  );
		ZenlatroPaintHelper.DrawLeftText(g, m_result.getTitel(), SwingSizeHelper.PI_50, SwingSizeHelper.PI_8 ,
				titel_width, titel_metric.getHeight(), s_titel_font );


		// Volltext Inhalt
		g.setColor(  s_content_color );
		DrawContent( g, m_result.getContent(), new Rectangle(SwingSizeHelper.PI_50, y + SwingSizeHelper.PI_6 , 
				(getWidth() - SwingSizeHelper.PI_50), getHeight() - y), content_metric);

		// Volltext Datum

		if( (getWidth() - titel_width) > (GetDateWidth() + SwingSizeHelper.PI_20) )
		{
			// The date is drawn only when the space right of the title width exceeds the date
			// width plus PI_20. For example, a panel 400 wide with a 250 wide title leaves 150, so
			// a 110 wide date is drawn only if 110 + PI_20 stays below 150.
			g.setColor( s_date_color );
			ZenlatroPaintHelper.DrawLeftText(g, m_result.getDatum(),getWidth() - GetDateWidth() - SwingSizeHelper.PI_10 , y - GetDateHeight()-1, 
					GetDateWidth(), GetDateHeight(), s_date_font);
		}

		// Volltextobjekt Icon
		if(m_result.getIcon() != null)
			m_result.getIcon().paintIcon(this, g, x, SwingSizeHelper.PI_8);

		// Volltext Docstatus Icon
		if(m_result.getDocStatusIcon() != null)
			m_result.getDocStatusIcon(SwingSizeHelper.PI_20).paintIcon(this, g, x + SwingSizeHelper.PI_4, SwingSizeHelper.PI_60 );

		// Aktenzuordnung

		if(!m_result.getAkte().isEmpty())
		{
			g.setColor( s_aktenzuordnung_color );
			// The assignment row sits PI_3 above the bottom of the second content line and reuses
			// the static heights; these are already filled because the date check above calls
			// GetDateWidth on every paint.
			ZenlatroPaintHelper.DrawLeftText(g, "enthalten in: " + m_result.getAkte(), 
					SwingSizeHelper.PI_50, SwingSizeHelper.PI_8 + s_titel_height + SwingSizeHelper.PI_6 + s_content_height+ s_content_height - SwingSizeHelper.PI_3, 
					GetDateWidth(), titel_metric.getHeight(), s_date_font);
		}
		else
		{
			g.setColor( SwingColorHelper.Grau_A5 );
			ZenlatroPaintHelper.DrawLeftText(g, "keine Zuordnung", 
					SwingSizeHelper.PI_50, SwingSizeHelper.PI_8 + s_titel_height + SwingSizeHelper.PI_6 + s_content_height+ s_content_height - SwingSizeHelper.PI_3, 
					GetDateWidth(), titel_metric.getHeight(), s_date_font);			
		}


		// A light separator on the last pixel row divides stacked result rows.
		g.setColor( s_line_color );
		g.drawLine( 0, getHeight()-1, getWidth(), getHeight()-1 );


	}


	private void PaintVolltextOhneTitel(Graphics2D g)
	{
		FontMetrics content_metric = FontMetricHelper.GetFontMetrics(s_content_font);
		g.setColor(  s_content_color );
		// Without a title, the content fills the panel minus a fixed 8 px left inset and 6 px at
		// top and bottom.
		DrawContent( g, m_result.getContent(), new Rectangle(8, 6 , 
				(getWidth() - 8), getHeight() - 12), content_metric);
	}



	/**
	 * Draws at most the first two layouts and drops any further ones. The first baseline is the
	 * rect top plus the font ascent, and the second is one line height minus PI_2 lower.
	 */
	public void DrawContent(Graphics2D g, String text, Rectangle rect, FontMetrics metrics)
	{
		ArrayList<TextLayout> layout_list = BreakLinesWidthLineFeed( text, rect,  metrics);

		int text_height = metrics.getHeight();
		int top = rect.y + metrics.getAscent();

		// max. zwei Zeilen
		Iterator<TextLayout> layout_it = layout_list.iterator();
		TextLayout layout = null;

		if(!layout_list.isEmpty())
		{
			if( layout_list.size() == 1 )
			{
				layout = layout_it.next();
				layout.draw( g, rect.x, top );
			}
			else
			{
				layout = layout_it.next();
				layout.draw( g, rect.x, top );
				top += text_height - SwingSizeHelper.PI_2;
				layout = layout_it.next();
				layout.draw( g, rect.x, top );
			}
		}
		
	}


	// line feeds
	public ArrayList<TextLayout> BreakLinesWidthLineFeed( String text, Rectangle rect, FontMetrics metrics )
	{
		// A newline at index 0, or none at all, sends the whole text to BreakLines unchanged.
		// Otherwise only the text before the first newline and the text between the first and
		// second newline are laid out, each wrapped into up to two layouts. Example: "A\nB\nC"
		// yields layouts for "A" and "B", and "C" is ignored.
		int line_feed = text.indexOf("\n");
		if( line_feed <= 0 ) 
			return BreakLines( text, rect,  metrics );

		String erste_zeile = StringHelper.SubString( text, 0, line_feed );
		ArrayList<TextLayout> text_layout_list = BreakLines( erste_zeile, rect,  metrics );

		String zweite_zeile = "";
		int second_line_feed = text.indexOf("\n", line_feed+1);
		if( second_line_feed < 0 )
			zweite_zeile = StringHelper.SubString( text, line_feed+1 );
		else
		{
			zweite_zeile = StringHelper.SubString( text, line_feed+1 , second_line_feed );
		}

		if(!zweite_zeile.isEmpty() )
			text_layout_list.addAll(  BreakLines( zweite_zeile, rect,  metrics ) );

		return text_layout_list;
	}


	// ohne line feeds
	public ArrayList<TextLayout>  BreakLines(String text, Rectangle rect, FontMetrics metrics)
	{
		// Builds an attributed string in the metric's font and marks every match of each search
		// word in bold blue on a translucent blue background. It then wraps the text to rect.width
		// and keeps at most two lines. Null or empty text gives an empty list.
		ArrayList<TextLayout> layout_list = new ArrayList<TextLayout>();

		if(text==null || text.isEmpty())
			return layout_list;

		AttributedString attr_string = new AttributedString(text);


		try {
			attr_string.addAttribute(TextAttribute.FONT, metrics.getFont());
			attr_string.addAttribute(TextAttribute.KERNING, 
					TextAttribute.KERNING_ON);

			int index = 0;

			for(index = 0; index < m_wort_list.length; ++index)
			{
				String word = m_wort_list[index];
				if(word.isEmpty() )
					continue;
				// Both spellings of the sharp s first become a placeholder and then an
				// alternation. So "Strasse" or "Straße" becomes "Stra(ss|ß)e", which matches
				// either spelling in the text.
				word = word.replace("ss", "XEOF").replace("ß", "XEOF");
				word = word.replace("XEOF", "(ss|ß)");

				// The word is compiled as it stands. A word that is not a valid pattern throws
				// here, outside the inner try, so the outer catch logs it and the remaining words
				// get no highlighting.
				Matcher m = Pattern.compile(word, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE).matcher(text);

				try
				{
					while (m.find())
					{
						int s = m.start();
						int e = m.end();
						int g = (e - s);

						// Attributes cover the range from start to end. Where matches of different
						// words overlap, the later word's colours and font overwrite the earlier
						// ones.
						attr_string.addAttribute(TextAttribute.BACKGROUND,  new Color(112,154, 208,75), s, s+g );
						attr_string.addAttribute(TextAttribute.FOREGROUND,  new Color(33,89,179), s, s+g );
						attr_string.addAttribute(TextAttribute.FONT, s_content_match_font, s, s+g);
					}
				}
				catch (Exception e)
				{
					System.err.println("Matcher: " + e.getMessage());
				}
			}

		}
		catch (Exception e) {
			LogHelper.LogError(e.getLocalizedMessage());
		}


		// The render context has no transform and has antialiasing and fractional metrics on, so
		// line breaks are measured independently of the target Graphics.
		LineBreakMeasurer maesurer = new LineBreakMeasurer(attr_string.getIterator(), new FontRenderContext(null, true, true) );


		TextLayout layout = maesurer.nextLayout(rect.width);

		int line = 0;

		// The first layout is taken before the loop, so the first line is added without a null
		// check. The loop stops after two lines or when the text runs out.
		do
		{
			++line;

			layout_list.add ( layout  );

			layout = maesurer.nextLayout(rect.width);
		}
		while(layout !=null &&  line < 2);

		return layout_list;
	}




	private LinkedList<Tuple<Integer,Integer>> GetWordTupleMatchList( String text, String[] word_list)
	{
		LinkedList<Tuple<Integer,Integer>> match_list = new LinkedList<Tuple<Integer,Integer>>();
		return match_list;
	}
}
