/*
 * Custom-paints one phone-message entry in a JLabel: the caller, callback number, case file, call
 * date and time, status, priority, note, who took the call and who it is for. SetTelefonEintrag
 * copies a TelefonEintragResult into plain string and int fields, and paintComponent later lays
 * those out in either a three-row or a one-row variant. Fonts, margins, colors and measured text
 * metrics are static, so all instances share them. Each constructor call rewrites the margins,
 * fonts and colors, while InitMetric measures text only once, on its first call.
 */
package de.zenlatro.swing.components;

import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.param.TelefonEintragResult;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.FontMetricHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.JLabel;

import persistent.IObjectInfo;

public class XTelefonEintragComponent extends JLabel
{
  private static final int ICON_SIZE = SwingSizeHelper.PI_26;
  private static final int RIGHT_MARGIN = SwingSizeHelper.PI_8;

  /**
   * Not final because every constructor call overwrites these margins. Static height getters
   * called before any instance exists use the values assigned here.
   */
  private static int BEARBEITER_MARGIN = SwingSizeHelper.PI_4;
  private static int DATUM_ZEIT_MARGIN = SwingSizeHelper.PI_4;
  private static int LEFT_MARGIN = SwingSizeHelper.PI_4;
  private static int TOP_MARGIN = SwingSizeHelper.PI_4;
  private static int AUFGENOMMEN_MARGIN = SwingSizeHelper.PI_8;
  private static int BOTTOM_MARGIN = SwingSizeHelper.PI_4;


  // Metriken
  private static Font s_regular_font = SwingFontHelper.GetLabelFont(13f);
  /**
   * Each constructor call reassigns these fonts. InitMetric measures them only once, using
   * whichever fonts are current at its first call.
   */
  private static Font s_bold_font = SwingFontHelper.GetLabelBoldFont(13f);

  private static Font s_name_nummer_font = SwingFontHelper.GetLabelBoldFont(14f);
  private static Font s_small_font = SwingFontHelper.GetLabelFont(11f);

  /**
   * Zero means not measured yet; InitMetric only tests s_block_width as the sentinel for all five
   * values.
   */
  private static int s_regular_height = 0;
  private static int s_block_width = 0;
  private static int s_name_nummer_height = 0;
  private static int s_datum_width = 0;
  private static int s_small_height = 0;

  // Farben
  private static Color s_regular_color = Color.green;
  /**
   * The constructor replaces these colors, so any instance painting sees the constructor's values.
   */
  private static Color s_notiz_color = new Color( 113, 135, 169 );
  private static Color s_name_nummer_color = new Color( 59 , 59, 59 );
  private static Color s_small_color = new Color( 33, 60, 94 );
  private static Color s_line_color = new Color( 224, 238, 248 );
  
  /**
   * Status squares shown by GetStatusPrioIcon, loaded once per class and sized to PI_16.
   */
  private static ZenlatroIcon m_icon_grau = (new ZenlatroIcon("tool/QuadratGrauA7.svg")).SetPresentationSize(SwingSizeHelper.PI_16, SwingSizeHelper.PI_16);
  private static ZenlatroIcon m_icon_rot = (new ZenlatroIcon("tool/QuadratRot.svg")).SetPresentationSize(SwingSizeHelper.PI_16, SwingSizeHelper.PI_16);
  private static ZenlatroIcon m_icon_orange = (new ZenlatroIcon("tool/QuadratOrange.svg")).SetPresentationSize(SwingSizeHelper.PI_16, SwingSizeHelper.PI_16);
  private static ZenlatroIcon m_icon_grün = (new ZenlatroIcon("tool/QuadratGruen.svg")).SetPresentationSize(SwingSizeHelper.PI_16, SwingSizeHelper.PI_16);
  
  /**
   * Person icons chosen by GetPersonIcon(int), sized to PI_20 and painted in the left icon column.
   */
  private static ZenlatroIcon m_person_grau        = (new ZenlatroIcon("PersonEinfach.svg")).SetPresentationSize(SwingSizeHelper.PI_20, SwingSizeHelper.PI_20);
  private static ZenlatroIcon m_person_mandant     = (new ZenlatroIcon("PersonMandant.svg")).SetPresentationSize(SwingSizeHelper.PI_20, SwingSizeHelper.PI_20);
  private static ZenlatroIcon m_person_gegner      = (new ZenlatroIcon("PersonGegner.svg")).SetPresentationSize(SwingSizeHelper.PI_20, SwingSizeHelper.PI_20);
  private static ZenlatroIcon m_person_anwalt      = (new ZenlatroIcon("PersonAnwalt.svg")).SetPresentationSize(SwingSizeHelper.PI_20, SwingSizeHelper.PI_20);
  
  // Inhalt
  private String m_anruf_für = "";
  /**
   * Holds the full "Aufgenommen von …" line, not just the name; SetTelefonEintrag adds the prefix.
   */
  private String m_aufgenommen_von = "";
  private String m_anrufer = "";
  private String m_rückruf_nummer = "";
  private String m_anruf_datum = "";
  private String m_anruf_zeit =  "";
  private String m_rückruf_datum = "";
  /**
   * Status code 0 to 9, read by GetStatusText and GetStatusPrioIcon.
   */
  private int m_status = 0;
  /**
   * Priority code: 1 low, 3 high, any other value is shown as medium.
   */
  private int m_prio = 0;
  private int m_person_icon_farbe = 0;
  
  private String m_notiz = "";
  private boolean m_is_eigener_eintrag = false;
  /**
   * Null when the caller UID is null or cannot be resolved; in that case no person icon is
   * painted.
   */
  private Icon m_person_icon = null;
  /**
   * Chooses PaintSmallTelefonEintrag over PaintTelefonEintrag.
   */
  private boolean m_small_size = false;
  private String m_akte = "";
  
  public XTelefonEintragComponent()
  {
    BEARBEITER_MARGIN = SwingSizeHelper.PI_6;
    DATUM_ZEIT_MARGIN = SwingSizeHelper.PI_2;
    LEFT_MARGIN = SwingSizeHelper.PI_4;
    TOP_MARGIN = SwingSizeHelper.PI_6;
    AUFGENOMMEN_MARGIN = SwingSizeHelper.PI_3;
    BOTTOM_MARGIN = SwingSizeHelper.PI_2;

    // Metriken
    s_regular_font = SwingFontHelper.GetLabelFont(13f);
    s_bold_font = SwingFontHelper.GetLabelBoldFont(13f);

    s_name_nummer_font = SwingFontHelper.GetLabelBoldFont(14f);
    s_small_font = SwingFontHelper.GetLabelFont(11f);
    // Only measures if no earlier call has filled the metrics.
    InitMetric();

    // Farben
    s_regular_color = new Color( 72, 90, 118);
    s_notiz_color = new Color( 113, 135, 169 );
    s_name_nummer_color = new Color( 20 , 30, 60  );
    s_small_color = new Color( 91, 114, 150 );
    s_line_color = new Color( 224, 238, 248 );
    
  }

  public int GetRegularHeight()
  {
    InitMetric();
    return s_regular_height;
  }

  public int GetSmallHeight()
  {
    InitMetric();
    return s_small_height;
  }

  public int GetNameHeight()
  {
    InitMetric();
    return s_name_nummer_height;
  }

  public int GetBlockWidth()
  {
    InitMetric();
    return s_block_width;
  }
  
  /**
   * Measures the fixed-width columns. The date column is as wide as a sample date-time string. The
   * status block is as wide as "Anrufer meldet sich" plus PI_21, leaving room for the status
   * square painted in front of the text.
   */
  private static void InitMetric()
  {
    if( s_block_width == 0 )
    {
      FontMetrics date_metric = FontMetricHelper.GetFontMetrics(s_regular_font);
      s_datum_width = date_metric.stringWidth( "20.12.2013 - 09:30 Uhr" );
      s_block_width = date_metric.stringWidth( "Anrufer meldet sich" ) + SwingSizeHelper.PI_21;
      s_regular_height = date_metric.getHeight();
  
      FontMetrics titel_metric = FontMetricHelper.GetFontMetrics(s_name_nummer_font);
      s_name_nummer_height = titel_metric.getHeight();
  
      FontMetrics content_metric = FontMetricHelper.GetFontMetrics(s_small_font);
      s_small_height = content_metric.getHeight();
    }
  }
  
  /**
   * Height of the three-row layout: name row, callback number row, then the small note row, plus
   * the margins between them. With assumed margins 6, 2, 3, 2 and heights 17, 16, 13, it gives
   * 6+17+2+16+3+13+2 = 59.
   */
  public static int GetPrefRegularHeight()
  {
    InitMetric();
    return TOP_MARGIN + s_name_nummer_height 
               + DATUM_ZEIT_MARGIN + s_regular_height
               + AUFGENOMMEN_MARGIN + s_small_height
               + BOTTOM_MARGIN;
  }
  
  /**
   * Height of the one-row layout, which uses only the regular text height.
   */
  public static int GetPrefSmallHeight()
  {
    InitMetric();
    return TOP_MARGIN + s_regular_height 
        + DATUM_ZEIT_MARGIN + 2 // Linie
        + BOTTOM_MARGIN;
  }
  
  
  /**
   * Sets the component's background color.
   * 
   * @param color The new background color
   */
  @Override
  public void setBackground( Color color )
  {
    super.setBackground( color );
  }
  
  
  @Override
  protected void paintComponent( Graphics g )
  {
    // The Swing graphics passed to paintComponent is a Graphics2D, so the cast holds; antialiasing
    // is set before any text is drawn.
    super.paintComponent( g );
    Graphics2D g2d = (Graphics2D) g;

    ZenlatroPaintHelper.SetAntialiasing( g2d );

    if( m_small_size )
      PaintSmallTelefonEintrag(g2d);
    else
      PaintTelefonEintrag(g2d);
  }
  
  /**
   * Columns are placed from the right edge inward: first the status block, then the date column
   * left of it. The space left after the icon column is split into two halves, the name column and
   * the column at akte_x. Example: width 800, block 150, date 140, margin 8, PI_21 = 21 and PI_12
   * = 12 give (800−150−140−8−21)/2−12 = 228.
   */
  private void PaintTelefonEintrag(Graphics2D g)
  {
    int name_y = TOP_MARGIN;
    int links_x  = LEFT_MARGIN + ICON_SIZE;
    int block_x  = getWidth() - s_block_width - RIGHT_MARGIN;
    int datum_x  = getWidth() - s_datum_width - s_block_width - RIGHT_MARGIN;
    // Second row: the callback number, and "Aufgenommen von" in the right-hand half.
    int nummer_y = name_y + s_name_nummer_height + DATUM_ZEIT_MARGIN;
    
    int name_width = getWidth() - s_block_width - s_datum_width - RIGHT_MARGIN - SwingSizeHelper.PI_21;
    name_width = (name_width / 2) - SwingSizeHelper.PI_12;
    int akte_x = links_x + name_width + SwingSizeHelper.PI_9;
    int datum_zeit_y = TOP_MARGIN;
    
    g.setColor( s_name_nummer_color );
    DrawNameNummer( g, m_anrufer, links_x, name_y, name_width, s_name_nummer_height );
    DrawBold( g, m_rückruf_nummer, links_x, nummer_y, s_block_width, s_name_nummer_height );
    

    g.setColor( s_regular_color );
    if( !m_akte.isEmpty() )
      DrawRegular( g, m_akte, akte_x, datum_zeit_y, name_width, s_regular_height );

    g.setColor( s_regular_color );
    DrawRegular( g, m_anruf_datum + " - " + m_anruf_zeit + " Uhr", datum_x, datum_zeit_y, s_datum_width, s_regular_height );

    g.setColor( s_regular_color );
    String status_text = GetStatusText();
    // Text is shifted by PI_21 into the block, and the status square is drawn at block_x − PI_1 in
    // that gap.
    DrawRegular(g, status_text, block_x + SwingSizeHelper.PI_21, datum_zeit_y, s_block_width, s_regular_height );
    
    Icon icon = GetStatusPrioIcon(m_status, m_prio);
    if( icon != null )
      icon.paintIcon(this, g, block_x - SwingSizeHelper.PI_1, datum_zeit_y + SwingSizeHelper.PI_2 );
    
    icon = GetPersonIcon();
    if( icon != null )
      icon.paintIcon(this, g, LEFT_MARGIN, name_y );
    
    // Third row: the note, "Für …" and the priority under the date column.
    int notiz_y = nummer_y + AUFGENOMMEN_MARGIN + s_small_height;
    int notiz_width = name_width;
    if( !m_notiz.isEmpty() )
    {
      g.setColor( s_regular_color );
      DrawSmall( g, m_notiz, links_x, notiz_y, notiz_width, s_small_height );
    }
    
    String prio_text = "";
    // Priority 0 and 2 both read "mittel". GetStatusPrioIcon, however, draws no square for 0 and
    // an orange one for 2.
    switch( m_prio )
    {
      case 1: prio_text = "gering"; break;
      case 3: prio_text = "hoch"; break;
      default: prio_text = "mittel"; break;
    }
    
    
    int bearbeiter_y =  notiz_y + s_small_height + AUFGENOMMEN_MARGIN;
    g.setColor( s_regular_color );
    DrawSmall( g, m_aufgenommen_von, akte_x, nummer_y, name_width, s_small_height );

    DrawSmall( g, "Für " + m_anruf_für, akte_x, notiz_y, name_width, s_small_height );

    DrawSmall( g, "Priorität: " + prio_text, datum_x, notiz_y, name_width, s_small_height );

    g.setColor( s_line_color );
    // One-pixel separator along the bottom edge, so stacked entries are visibly divided.
    g.drawLine( 0, getHeight() - 1, getWidth(), getHeight() - 1 );
  }
  
// Kleine Version
  private void PaintSmallTelefonEintrag(Graphics2D g)
  {
    int name_y = TOP_MARGIN;
    int links_x  = LEFT_MARGIN + ICON_SIZE;
    int block_x  = getWidth() - s_block_width - RIGHT_MARGIN;
    int datum_x  = getWidth() - s_datum_width - s_block_width - RIGHT_MARGIN;
    int nummer_y = name_y + s_name_nummer_height + DATUM_ZEIT_MARGIN;
    
    int name_width = getWidth() - s_block_width - s_datum_width - RIGHT_MARGIN - SwingSizeHelper.PI_21;

    // Without a case file, the caller name takes the whole width left of the date column instead
    // of half of it.
    if( !m_akte.isEmpty() )
      name_width = (name_width / 2) - SwingSizeHelper.PI_12;
    int datum_zeit_y = TOP_MARGIN;
    
    g.setColor( s_name_nummer_color );
    // One row only: the caller is drawn in the 13-point bold font rather than the 14-point name
    // font, and no number, note or priority is drawn.
    DrawBold( g, m_anrufer, links_x, name_y, name_width, s_name_nummer_height );
    
    g.setColor( s_regular_color );
    if( !m_akte.isEmpty() )
      DrawRegular( g, m_akte, links_x + name_width + SwingSizeHelper.PI_9, datum_zeit_y, name_width, s_regular_height );

    g.setColor( s_regular_color );
    DrawRegular( g, m_anruf_datum + " - " + m_anruf_zeit + " Uhr", datum_x, datum_zeit_y, s_datum_width, s_regular_height );

    g.setColor( s_regular_color );
    String status_text = GetStatusText();
    DrawRegular(g, status_text, block_x + SwingSizeHelper.PI_21, datum_zeit_y, s_block_width, s_regular_height );
    
    Icon icon = GetStatusPrioIcon(m_status, m_prio);
    if( icon != null )
      icon.paintIcon(this, g, block_x - SwingSizeHelper.PI_1, datum_zeit_y + SwingSizeHelper.PI_2 );
    
    icon = GetPersonIcon();
    if( icon != null )
      icon.paintIcon(this, g, LEFT_MARGIN, name_y );
  }
  
  /**
   * Codes outside 0 to 9 yield an empty string, so the status text is blank and only the square,
   * if any, is shown.
   */
  private String GetStatusText()
  {
    String status = "";
    switch( m_status )
    {
      case 0:status = "Telefonat offen "; break;
      case 1:status = "Telefonat hinfällig "; break;
      case 2:status = "Telefonat erfolgt "; break;
      case 3:status = "Telefonat abgelehnt "; break;
      case 4:status = "Anrufer meldet sich "; break;
      case 5:status = "Anrufer mailt "; break;
      case 6:status = "Anrufer schickt Fax "; break;
      case 7:status = "Rückrufwunsch "; break;
      case 8:status = "Rückruf erfolgt "; break;
      case 9:status = "Rückruf abgelehnt "; break;
    }
    return status;
  }
  
  /**
   * True when the entry is addressed to the logged-in user, as computed at the end of
   * SetTelefonEintrag.
   */
  private boolean IsFürAnmeldeBearbeiter()
  {
    return m_is_eigener_eintrag;
  }
  
  private Icon GetPersonIcon()
  {
    return m_person_icon;
  }
  
  /**
   * A closed status (1, 2, 3, 8, 9) always gets grey, whatever the priority. Otherwise the
   * priority picks the color. Example: status 0 with prio 3 gives red; status 8 with prio 3 gives
   * grey; status 0 with prio 0 gives null, so nothing is drawn.
   */
  public static Icon GetStatusPrioIcon(  int status, int prio )
  {
    switch( status )
    {
      case 1: 
      case 2: 
      case 3: 
      case 8:
      case 9:
        return m_icon_grau;
    }
    
    switch( prio )
    {
      case 1:
        return m_icon_grün;
      case 2:
        return m_icon_orange;
      case 3:
        return m_icon_rot;
      default:
        return null;  
    }
  }
  
  /**
   * The Draw helpers only differ in font; the text color is whatever the caller set on g
   * beforehand.
   */
  public void DrawSmall( Graphics2D g, String text, int x, int y, int width, int height )
  {
    ZenlatroPaintHelper.DrawBoundedText( g, text, x, y, width, height, s_small_font );
  }
  
  public void DrawNameNummer( Graphics2D g, String text, int x, int y, int width, int height )
  {
    ZenlatroPaintHelper.DrawBoundedText( g, text, x, y, width, height, s_name_nummer_font );
  }
  
  public void DrawRegular( Graphics2D g, String text, int x, int y, int width, int height )
  {
    ZenlatroPaintHelper.DrawBoundedText( g, text, x, y, width, height, s_regular_font );
  }
  public void DrawBold( Graphics2D g, String text, int x, int y, int width, int height )
  {
    ZenlatroPaintHelper.DrawBoundedText( g, text, x, y, width, height, s_bold_font );
  }
  
  /**
   * Unlike the other Draw helpers, this one sets its own color and draws multi-line text through
   * the paint helper.
   */
  public void DrawNotiz( Graphics2D g, String text, int x, int y, int width, int height )
  {
    g.setColor( s_notiz_color );
    ZenlatroPaintHelper.DrawMultiLineText( g, text, x, y, width, height, s_regular_font, 2 );
  }
  
  /**
   * vo and its calendar values must be non-null, since they are dereferenced directly. The fields
   * are only read at the next paint.
   */
  public void SetTelefonEintrag( TelefonEintragResult vo, boolean small )
  {
    IObjectInfo akte = vo.get_akte();
    
    m_small_size = small;
    m_anruf_für = vo.get_anruf_für_name();
    m_aufgenommen_von = "Aufgenommen von " + vo.get_aufgenommen_von_name();
    m_anrufer = vo.get_anrufer_text();
    m_rückruf_nummer = vo.get_rückruf_nummer();
    m_anruf_datum = vo.get_anruf_datum().GetDatumKurz();
    m_anruf_zeit = vo.get_anruf_datum().GetZeit();
    // With no case file the string stays empty, and both paint methods then skip that column.
    m_akte = akte != null ? vo.get_akte().GetItemText(18441) : "";

    MyCalendar rückruf_datum = vo.get_rückruf_datum();
    // Callback date text: undefined gives "(Kein Datum)", a start-of-day value gives the date
    // marked "(ohne Zeit)", otherwise date and time.
    if( rückruf_datum.IsUndefined() )
      m_rückruf_datum = "(Kein Datum)";
    else 
    {
      if( rückruf_datum.IsTagAnfang() )
        m_rückruf_datum = rückruf_datum.GetDatumKurz() + " (ohne Zeit)";
      else 
        m_rückruf_datum = String.format( "%s um %s h", rückruf_datum.GetDatumKurz(), rückruf_datum.GetZeit() );
    }
    m_status = vo.get_status();
    m_prio = vo.get_prio();
    m_notiz = vo.get_notiz();

    // The icon color must be stored before SetEintragAnrufer, which reads m_person_icon_farbe
    // again when the caller resolves.
    m_person_icon_farbe = vo.get_person_icon_farbe();
    m_person_icon = GetPersonIcon(m_person_icon_farbe);

    // May clear the icon chosen on the line above.
    SetEintragAnrufer(vo.get_anrufer_uid());
    
    // Compares the logged-in user's UID with the entry's recipient UID.
    m_is_eigener_eintrag = Network.GetClientManager().GetAnmeldeBearbeiter().GetZenlatroUID().equals(vo.get_anruf_für());
  }
  
  /**
   * Keeps an icon only for a caller UID that the client manager can resolve to an object;
   * otherwise the icon is null.
   */
  private void SetEintragAnrufer(ZenlatroUID anrufer_uid)
  {
    if( anrufer_uid.IsNull() )
    {
      m_person_icon = null;
      return;
    }
    
    IObjectInfo anrufer = Network.GetClientManager().GetObjectInfoFromZenlatroUID( anrufer_uid );
    if( anrufer == null )
    {
      m_person_icon = null;
      return;
    }
    m_person_icon = GetPersonIcon(m_person_icon_farbe);
  }
  
  /**
   * Never returns null: codes 1 to 6 map to client, opponent or lawyer icons, and any other code,
   * including 0, maps to the grey icon.
   */
  public static Icon GetPersonIcon(int farb_flag)
  {
    Icon icon;
    
    switch( farb_flag )
    {
      case 1:  icon = m_person_mandant; break;
      case 2:   
      case 6:  icon = m_person_gegner; break;
      case 3:
      case 4:
      case 5:  icon = m_person_anwalt; break;
      default: icon = m_person_grau; break;
    }
    return icon;
  }
}
