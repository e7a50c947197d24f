/*
 * Paints one phone entry as a list cell: paintComponent draws the selection fill when selected,
 * then, if an entry is set, PaintTelefonEintrag draws a person icon, a status/priority square, the
 * bold caller name and two small lines with date/file and status text. Fonts, icons and measured
 * line sizes are static and shared by all instances; InitMetric fills the sizes on first use.
 * SetDto and SetSelected only store state, so they must be called before the next paint to take
 * effect.
 */
package de.zenlatro.swing.components;

import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;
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

import javax.swing.Icon;
import javax.swing.JLabel;

import persistent.dto.TelefoneintragDTO;
import persistent.dto.TelefoneintragDTOHelper;

public class XTelefonDTOListComponent extends JLabel
{
	
	
	private static Font s_regular_font = SwingFontHelper.GetLabelBoldFont(13.0F);
	private static Font s_small_font = SwingFontHelper.GetLabelFont(12.0F);

	/**
	 * These sizes stay 0 until InitMetric runs; s_block_width also serves as its "already
	 * measured" marker.
	 */
	private static int  s_regular_height = 0;
	private static int  s_block_width    = 0;
	private static int  s_datum_width    = 0;
	private static int s_small_height   = 0;
	
	private static Color s_regular_color = Color.black;
	private static Color s_small_color   = SwingColorHelper.DunkelGrau_A3;
	
	private  static ZenlatroIcon m_icon_grau   = new ZenlatroIcon("tool/QuadratGrauA7.svg").SetPresentationSize(SwingSizeHelper.PI_16, SwingSizeHelper.PI_16);
	private  static ZenlatroIcon m_icon_rot    = new ZenlatroIcon("tool/QuadratRot.svg").SetPresentationSize(SwingSizeHelper.PI_16, SwingSizeHelper.PI_16);
	private  static ZenlatroIcon m_icon_orange = new ZenlatroIcon("tool/QuadratOrange.svg").SetPresentationSize(SwingSizeHelper.PI_16, SwingSizeHelper.PI_16);
	private  static ZenlatroIcon m_icon_grün   = new ZenlatroIcon("tool/QuadratGruen.svg").SetPresentationSize(SwingSizeHelper.PI_16, SwingSizeHelper.PI_16);
	
	private  static ZenlatroIcon m_person_grau    = new ZenlatroIcon("PersonEinfach.svg").SetPresentationSize(SwingSizeHelper.PI_20, SwingSizeHelper.PI_20);
	private  static ZenlatroIcon m_person_mandant = new ZenlatroIcon("PersonMandant.svg").SetPresentationSize(SwingSizeHelper.PI_20, SwingSizeHelper.PI_20);
	private  static ZenlatroIcon m_person_gegner  = new ZenlatroIcon("PersonGegner.svg").SetPresentationSize(SwingSizeHelper.PI_20, SwingSizeHelper.PI_20);
	private  static ZenlatroIcon m_person_anwalt  = new ZenlatroIcon("PersonAnwalt.svg").SetPresentationSize(SwingSizeHelper.PI_20, SwingSizeHelper.PI_20);

	private TelefoneintragDTO m_dto		  = null;
	
	private boolean           m_selected  = false;
	
	public XTelefonDTOListComponent()
	{
		InitMetric();
	}
	

	/**
	 * Runs the measuring only while s_block_width is 0, so after the first call from the
	 * constructor or GetPrefRegularHeight all instances reuse the stored values.
	 */
	private static void InitMetric()
	{
		if (s_block_width == 0)
		{
			// block_width ist zunächst die minimum block_width
			FontMetrics regular_metric = FontMetricHelper.GetFontMetrics(s_regular_font);
		
			// Measured with the bold regular font although the date line is drawn in the small
			// font, so the date box gets the width of this sample text in the larger font.
			s_datum_width = regular_metric.stringWidth("20.12.2013 - 09:30 Uhr");
			s_block_width = regular_metric.stringWidth("Anrufer meldet sich") + SwingSizeHelper.PI_12; // - min text + min gap text
			s_regular_height = regular_metric.getHeight();
			
			FontMetrics small_metric = FontMetricHelper.GetFontMetrics(s_small_font);
			s_small_height = small_metric.getHeight();
			
		}
	}
	
	public static int GetPrefRegularHeight()
	{
		InitMetric();
		
		// Matches the layout in PaintTelefonEintrag: top padding, one regular line for the name,
		// two small lines for date and status, bottom padding.
		return SwingSizeHelper.PI_6 + s_regular_height + s_small_height + s_small_height + SwingSizeHelper.PI_6;
	}
	
	
	@Override
	public void setBackground(Color color)
	{
		super.setBackground(color);
		
	}



	public void SetDto(TelefoneintragDTO dto)
	{
		m_dto = dto;
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
	    // The label paints first, so the selection fill and the entry are drawn on top of it.
	    super.paintComponent(g);
	   
	    Graphics2D g2d = (Graphics2D)g;
	    ZenlatroPaintHelper.SetAntialiasing(g2d);
	    
	    if(m_selected)
	    {
	    	g2d.setColor(SwingColorHelper.TABLE_SELECTION_COLOR);
	    	g2d.fillRect(0, 0, getWidth(), getHeight());
	    }
	   
	    if(m_dto != null)
	    {
	    	PaintTelefonEintrag(g2d);
	    }
	    
	}


	private void PaintTelefonEintrag(Graphics2D g)
	{
		int name_y = SwingSizeHelper.PI_6;
		
		int icon_x   = SwingSizeHelper.PI_6;
		int name_x   = icon_x + SwingSizeHelper.PI_20 + SwingSizeHelper.PI_6;
		// Leaves room on the right for a gap, the 16-pixel status square and a final gap;
		// status_icon_x below places the square right after that gap.
		int name_width = getWidth() - name_x - SwingSizeHelper.PI_6 - SwingSizeHelper.PI_16 - SwingSizeHelper.PI_6;
		
		int datum_x = name_x;
		int status_x = name_x;
		
		int datum_y = (name_y + s_regular_height);
		int status_y = datum_y + s_small_height;
		
		int status_icon_x = name_x + name_width + SwingSizeHelper.PI_6;
	    
		Icon icon = GetPersonIcon(m_dto.m_display_anrufer_farbcode);
		
		if(icon != null)
		{
		    icon.paintIcon(this, g, icon_x, (name_y + SwingSizeHelper.PI_2) );
		}
	    
		// May be null when neither status nor priority selects a square; then nothing is drawn
		// there.
		Icon status_icon = GetStatusPrioIcon(m_dto.m_status, m_dto.m_prio);
		if(status_icon != null )
		{
			status_icon.paintIcon(this, g, status_icon_x, (name_y + SwingSizeHelper.PI_2));
		}
		
		g.setColor(s_regular_color);
		DrawRegular(g, m_dto.m_anrufer, name_x, name_y, name_width, s_regular_height);
		
		g.setColor(s_small_color);
		String eintrag     = TelefoneintragDTOHelper.GetAnrufDatumZeit(m_dto);
		String akte_text   = TelefoneintragDTOHelper.GetAkte(m_dto);
		
		int    width       = s_datum_width;
		
		// Without a file reference the date line is bounded by s_datum_width; with one, the
		// appended text gets the whole width from datum_x to the right edge.
		if(!akte_text.isEmpty())
		{
			eintrag = eintrag + " - Akte: " + akte_text;
			width = getWidth() - datum_x;
		}
		
		DrawSmall(g, eintrag, datum_x, datum_y, width, s_small_height);
		
		// The status line uses the same fixed width as a plain date line.
		DrawSmall(g, TelefoneintragDTOHelper.GetStatusText(m_dto), status_x, status_y, s_datum_width, s_small_height);
	}

	/**
	 * Codes 1 give the client icon, 2 and 6 the opponent icon, 3 to 5 the lawyer icon, any other
	 * value the grey person, so the result is never null.
	 */
	public static Icon GetPersonIcon(int farb_flag)
	{
		Icon icon;
		
		switch(farb_flag)
		{
		case 1:
			icon = m_person_mandant;
			break;
		case 2:
		case 6:
			icon = m_person_gegner;
			break;
		case 3:
		case 4:
		case 5:
			icon = m_person_anwalt;
			break;
		default:
			icon = m_person_grau;
			break;
		}
		
		return icon;
	}
	
	public static Icon GetStatusPrioIcon(int status, int prio)
	{
		// Statuses 1, 2, 3, 8 and 9 give grey whatever the priority; otherwise priority 1, 2 or 3
		// gives green, orange or red. Example: status 4 with priority 3 gives red, status 2 with
		// priority 3 gives grey, status 4 with priority 0 gives null.
		switch(status)
		{
		case 1:
		case 2:
		case 3:
		case 8:
		case 9:
			return m_icon_grau;
		}
		
		switch(prio)
		{
		case 1:
			return m_icon_grün;
		case 2:
			return m_icon_orange;
		case 3:
			return m_icon_rot;
		}
		
		return null;
	}
	


	/**
	 * Uses the small font; the caller sets the colour on g beforehand, as PaintTelefonEintrag
	 * does.
	 */
	public void DrawSmall(Graphics2D g, String text, int x, int y, int width, int height)
	{
		ZenlatroPaintHelper.DrawBoundedText(g, text, x, y, width, height, s_small_font);
	}
	
	public void DrawRegular(Graphics2D g, String text, int x, int y, int width, int height)
	{
		ZenlatroPaintHelper.DrawBoundedText(g, text, x, y, width, height, s_regular_font);
	}


	/**
	 * Only stores the flag; the selection fill appears at the next paint.
	 */
	public void SetSelected(boolean isSelected)
	{
		m_selected = isSelected;
	}
}
