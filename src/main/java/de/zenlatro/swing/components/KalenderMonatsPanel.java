/*
 * Draws a clickable month calendar as a Swing panel: a title row with the month and year, weekday
 * labels Mo to So, and a 7 by 6 grid of day cells that also shows trailing days of the previous
 * month and leading days of the next. Every paint recomputes text sizes into a shared
 * MonatPageMetric, and all hit-testing and cell geometry (GetJustifiedBound, GetTitelRect,
 * GetMonatRect, GetGitterRect) derives from those sizes and CELL_WIDTH/CELL_HEIGHT. Mouse presses
 * are turned into grid numbers, which become day offsets from m_monat_anfang. They update
 * m_selected_date and are reported through three Date signals: the selected date changed,
 * selection finished, and the shown month changed.
 */
package de.zenlatro.swing.components;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.helper.PixmapCache;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.signal.Signal1Core;
import de.zenlatro.richclient.painter.GradientPainter;
import de.zenlatro.swing.control.PopmenuControl;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class KalenderMonatsPanel extends JPanel {

  /**
   * Runs SwingBasic.Init once when the class loads, before any instance builds its fonts and
   * colors from the helpers; the constructor calls it again.
   */
  static
  {
    SwingBasic.Init();
  }

  final static int TITELZEILE_HÖHE = SwingSizeHelper.GetScaleInt(30);
  protected final static int DOUBLE_CLICK = 2;
  /**
   * Sentinel returned by hit-tests when the point lies outside the grid; it is negative, so it
   * never equals a grid number 1 to 42.
   */
  protected final static int FLAG_KEINE_AUSWAHL = -1234;
  
  /**
   * Stand-alone demo: shows one panel in a frame and uses the panel's preferred size as the
   * minimum window size, so the full grid stays visible.
   */
  public static void main(String[] args) 
  {
    JFrame frame = new JFrame();
    frame.setLayout(new CardLayout());
    KalenderMonatsPanel panel = new KalenderMonatsPanel();
    frame.add(panel, "bla");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setMinimumSize(panel.getPreferredSize());
    frame.pack();
    frame.setVisible(true);
  }
  
  /**
   * Holds pixel sizes of the title, weekday and digit texts for the current fonts and month name;
   * ComputePageMetric fills it and every layout method reads it.
   */
  class MonatPageMetric
  {
    Dimension m_titel_monat_text_size = new Dimension(0,0);
    Dimension m_titel_jahr_text_size = new Dimension(0,0);
    Dimension m_titel_text_size = new Dimension(0,0);
    int m_titel_text_ascent = 0;
    int m_titel_extra = 0;
    int m_montag_text_width = 0;
    int m_dienstag_text_width = 0;
    int m_mittwoch_text_width = 0;
    int m_donnerstag_text_width = 0;
    int m_freitag_text_width = 0;
    int m_samstag_text_width = 0;
    int m_sonntag_text_width = 0;
    int m_wochentag_text_height = 0;
    int m_wochentag_text_ascent = 0;
    int m_wochentag_extra = 0;
    int m_tag_breite = 0;
    int m_tag_höhe = 0;
    /**
     * Line height of the day-number font; PaintTage uses it to centre digits vertically in a cell.
     */
    int m_ziffer_hoehe = 0;
    int m_ziffer_ascent = 0;
    /**
     * Widths of "8" and "88" in the day font, used as the width of any one- or two-digit day
     * number when centring it horizontally.
     */
    int m_eine_ziffer_breite = 0;
    int m_zwei_ziffer_breite = 0;
    /**
     * False until ComputePageMetric has run at least once; getPreferredSize checks it so that it
     * can size the panel before the first paint.
     */
    boolean m_initialized = false;
    
    /**
     * Resets every measurement to zero and marks the metric uninitialised, so nothing from a
     * previous font or month name survives a recompute.
     */
    public void Clear()
    {
      m_titel_text_size = new Dimension(0,0);
      m_titel_monat_text_size = new Dimension(0,0);
      m_titel_jahr_text_size = new Dimension(0,0);
      m_titel_text_ascent = 0;
      m_titel_extra = 0;
      m_montag_text_width = 0;
      m_dienstag_text_width = 0;
      m_mittwoch_text_width = 0;
      m_donnerstag_text_width = 0;
      m_freitag_text_width = 0;
      m_samstag_text_width = 0;
      m_sonntag_text_width = 0;
      m_wochentag_text_height = 0;
      m_wochentag_text_ascent = 0;
      m_wochentag_extra = 0;
      m_tag_breite = 0;
      m_tag_höhe = 0;
      m_ziffer_hoehe = 0;
      m_ziffer_ascent = 0;
      m_eine_ziffer_breite = 0;
      m_zwei_ziffer_breite = 0;
      m_initialized = false;
    }

    /**
     * Total header height: title text line plus its spacing plus weekday row plus its spacing.
     * Example: heights 16 and 13 with spacings 6 and 5 give 40 pixels.
     */
    public int get_titel_höhe()
    {
      return m_titel_text_size.height + m_titel_extra + m_wochentag_text_height + m_wochentag_extra;
    }
  }

  protected int CELL_HEIGHT = SwingSizeHelper.GetScaleInt(30);
  protected int CELL_WIDTH = SwingSizeHelper.GetScaleInt(30);
  /**
   * The currently selected day; Action methods change it in place, and UnselectDatum sets it to
   * MyCalendar.Undefined().
   */
  MyCalendar m_selected_date = MyCalendar.currentDate();
  /**
   * First day of the displayed month; every grid position is computed relative to this date.
   */
  MyCalendar m_monat_anfang = MyCalendar.currentDate();
  /**
   * First day of the month before the displayed one; PaintTage reads its length to number the
   * leading cells.
   */
  MyCalendar m_vormonat_anfang = MyCalendar.currentDate().AddMonth(-1);
  MonatPageMetric m_metric = new MonatPageMetric();
  /**
   * The year popup is built once, at construction, so its year range is fixed around the year the
   * panel was created.
   */
  PopmenuControl m_popcontrol = GetPopupMenu();
  Signal1Core<Date> m_signal_finished = new Signal1Core<Date>(Date.class);
  Signal1Core<Date> m_signal_selected_date_changed = new Signal1Core<Date>(Date.class);
  Signal1Core<Date> m_signal_show_date_changed= new Signal1Core<Date>(Date.class);
  /**
   * When true, the title shows "<<" and ">>" arrows on a gradient background, and clicks on the
   * arrows or the title text are handled; when false, the title is drawn flat and ignores clicks.
   */
  boolean m_select_titel = true;

  protected Color m_hell_gitter_color = new Color(240, 245, 250);
  protected Color m_dunkel_gitter_color = new Color(190, 195, 200);
  protected Color m_focus_color = new Color(7578833 );
  protected Color m_heute_rahmen_sunken = new Color(90, 105, 120, 0);
  protected Color m_heute_rahmen_raised = new Color(150, 175, 200, 0);
  
  protected Color m_tage_text_hell_color = new Color(200, 200, 200);
  protected Color m_tage_text_color = new Color(40, 40, 40);
  protected Font m_tage_font = SwingFontHelper.GetLabelFont();
  
  protected Font m_titel_font = SwingFontHelper.GetLabelBoldFont();
  protected Color m_wochentag_text_color = new Color(130, 130, 140);
  protected Font m_wochentag_font = SwingFontHelper.GetLabelFont().deriveFont(SwingSizeHelper.GetScaleFloat(Integer.valueOf(10)));
  
  protected Color m_selecttitel_topline_color = new Color(190, 200, 210);
  protected Color m_titel_text_color = new Color(70, 70, 80);
  protected Color m_titel_background_color = new Color(225, 230, 240);
  protected Color m_titel_topline_color = new Color(240, 245, 250);
  protected Color m_titel_bottomline_color = new Color(190, 195, 200);
  protected Color m_tag_im_monat_hintergrund_color = new Color(210, 220, 230);
  protected Color m_tag_not_im_monat_hintergrund_color = new Color(225, 230, 240);
  protected Color m_heute_hintergrund_color = new Color(150, 175, 200);

  /**
   * Colour of the copy of the day number drawn one pixel lower beneath the real text; with alpha 0
   * this copy is invisible.
   */
  protected Color m_text_grundschatten_color = new Color(255, 255, 255, 0);
  protected Color m_heute_text_grundschatten_color = new Color(255, 255, 255, 0);


  /**
   * Both gradient stops use the same colour, so the selectable title background is filled in one
   * colour.
   */
  protected Color[] m_titel_background_gradient = { SwingColorHelper.ADV_4410_FOCUS_COLOR, SwingColorHelper.ADV_4410_FOCUS_COLOR }; 
  protected float[] m_titel_background_fraction = { 0.0f, 1.0f };
  protected GradientPainter m_titel_background_paint = new GradientPainter(m_titel_background_gradient, m_titel_background_fraction);
  
  /**
   * Extra pixels added to the digit baseline, moving day numbers slightly below the exact vertical
   * centre.
   */
  protected int m_ziffer_yoff = 2;

  /**
   * Installs the mouse handling and shows the current month; the metric stays uninitialised until
   * getPreferredSize or the first paint.
   */
  public KalenderMonatsPanel()
  {
    InitPanel();
    InitHeute();
    SwingBasic.Init();
  }
  public void InitHeute()
  {
  }
  /**
   * Makes the panel focusable, routes mouse presses, and shows today's month.
   */
  private void InitPanel()
  {
    setFocusable(true);
    addMouseListener(new MouseAdapter()
    {
      @Override
      public void mousePressed(MouseEvent event)
      {
        // Left press: a grid hit selects a day first. Only if the point is outside the grid and
        // title selection is on are the back arrow, next arrow and title text checked, in that
        // order. Because the arrow zones lie inside the title row, they are tested before the
        // title-text zone.
        if (SwingUtilities.isLeftMouseButton(event)) 
        {
          Point mouse_pos = new Point(event.getX(), event.getY());
          int nummer = GetGitterNummer(mouse_pos);
          if (nummer != FLAG_KEINE_AUSWAHL)
          {
            ActionSelectGitterNummer(nummer);
          }
          else if (isSelectTitel())
          {
            if (IsMonatBack(mouse_pos))
            {
              ActionAddMonat(-1);
            }
            else if (IsMonatNext(mouse_pos))
            {
              ActionAddMonat(1);
            }
            else if (IsTitel(mouse_pos))
            {
              PopupJahr();
            }
          }
        }
        else if (SwingUtilities.isRightMouseButton(event)) 
        {
          // Right press only writes the click position to the debug log.
          Point mouse_pos = new Point(event.getX(), event.getY());
          LogHelper.LogDebug(mouse_pos.toString());
        }
      }
    });

    ShowDatum(MyCalendar.currentDate().GetDate());
  }
  protected void PopupJahr()
  {
    m_popcontrol.ShowPopup(this);
  }
  /**
   * Builds a ten-entry year menu from five years before the current year up to four years after
   * it, because the loop's upper bound is exclusive. Each item carries its year as data and names
   * ActionOnJahr() on this panel. The current year gets a marker icon and the other years a blank
   * icon.
   */
  private PopmenuControl GetPopupMenu()
  {
    PopmenuControl popcontrol = new PopmenuControl();
    int dieses_jahr = MyCalendar.currentDate().GetYear();
    int start_jahr = dieses_jahr - 5;
    int end_jahr = dieses_jahr + 5;

    for (int current_jahr = start_jahr; current_jahr < end_jahr; current_jahr++)
    {
      if (current_jahr == dieses_jahr)
      {
        popcontrol.AddMenuItem(StringHelper.Int(current_jahr), PixmapCache.GetIcon("link_ok8.png"), this, "ActionOnJahr()", current_jahr);
      }
      else
      {
        popcontrol.AddMenuItem(StringHelper.Int(current_jahr), PixmapCache.GetIcon("leer8.png"), this, "ActionOnJahr()", current_jahr);
      }
    }

    return popcontrol;
  }
  /**
   * Handles a chosen year: reads the year stored with the menu item, keeps the shown month,
   * changes only the year, shows that month and reports it through the show-date signal. A null
   * item does nothing.
   */
  public void ActionOnJahr(JMenuItem item)
  {
    if (item != null)
    {
      Integer jahr = ((Integer) m_popcontrol.GetData(item));
      MyCalendar my_date = new MyCalendar(GetShowDatum());
      my_date.SetYear(jahr);
      ShowDatum(my_date.GetDate());
      m_signal_show_date_changed.Emit(m_monat_anfang.GetDate());
    }
  }
  /**
   * Registers a receiver and slot name for m_signal_selected_date_changed, which fires with the
   * newly selected Date.
   */
  public void ConnectSelectedDateChanged(Object receiver, String slot, Class<?> klasse)
  {
    m_signal_selected_date_changed.Connect(receiver, slot, klasse);
  }
  public void ConnectFinished(Object receiver, String slot, Class<?> klasse)
  {
    m_signal_finished.Connect(receiver, slot, klasse);
  }
  public void ConnectShowDateChanged(Object receiver, String slot, Class<?> klasse)
  {
    m_signal_show_date_changed.Connect(receiver, slot, klasse);
  }
  /**
   * Switches the displayed month to the one containing date, without touching the selection or
   * emitting signals. The previous month is found by stepping one day back from the first of the
   * month, which always lands in the previous month, then taking that month's start.
   */
  public void ShowDatum(Date date)
  {
    MyCalendar my_date = new MyCalendar(date);
    m_monat_anfang = my_date.MonatAnfang();
    m_vormonat_anfang = my_date.MonatAnfang().AddDays(-1).MonatAnfang();
    repaint();
  }
  /**
   * Selects date and shows its month; unlike the mouse and keyboard actions it emits no signal, so
   * callers can set the selection programmatically without feedback.
   */
  public void SelectDatum(Date date)
  {
    m_selected_date.SetDate(date);
    ShowDatum(date);
  }
  public Date GetShowDatum()
  {
    return m_monat_anfang.GetDate();
  }
  public Date GetSelectedDatum()
  {
    return m_selected_date.GetDate();
  }
  /**
   * Converts a clicked grid number into a day of the shown month by adding the first-day offset.
   * Example: offset -2 and cell 1 give day -1, which SelectTag resolves to the second-to-last day
   * of the previous month. After that, the selected-date signal is emitted and then the finished
   * signal.
   */
  protected void ActionSelectGitterNummer(int nummer)
  {
    int tag_offset = GetFirstDayOffset(m_monat_anfang);
    int tag = nummer + tag_offset;
    SelectTag(tag);
    m_signal_selected_date_changed.Emit(m_selected_date.GetDate());
    m_signal_finished.Emit(m_selected_date.GetDate());
  }
  /**
   * Re-emits the current selection as both changed and finished, in the same order as a mouse
   * selection.
   */
  protected void ActionEnter()
  {
    m_signal_selected_date_changed.Emit(m_selected_date.GetDate());
    m_signal_finished.Emit(m_selected_date.GetDate());
  }
  /**
   * Sets the selection to month start plus (tag - 1) days, so tag 1 is the first of the month.
   * Tags of 0 or below, or past the month end, land in the adjacent months.
   */
  protected void SelectTag(int tag)
  {
    m_selected_date.SetDate(m_monat_anfang);
    m_selected_date.AddDays(tag-1);
    repaint();
  }

  /**
   * Moves both month anchors by monat_diff in place and reports the new month; the selected date
   * stays where it was, even if it falls outside the new view.
   */
  protected void ActionAddMonat(int monat_diff)
  {
    m_monat_anfang.AddMonth(monat_diff);
    m_vormonat_anfang.AddMonth(monat_diff);
    m_signal_show_date_changed.Emit(m_monat_anfang.GetDate());
    repaint();
  }
  protected void ActionAddWeek(int week_diff)
  {
    int day_diff = week_diff * 7;
    ActionAddDay(day_diff);
  }
  /**
   * Moves the selection by day_diff days and makes the view follow it: both month anchors are
   * recomputed from the new selected date. Then the shown month and the selected date are both
   * emitted.
   */
  protected void ActionAddDay(int day_diff)
  {
    m_selected_date.AddDays(day_diff);
    m_monat_anfang.SetDate(m_selected_date.GetFirstDayOfMonth());
    m_vormonat_anfang.SetDate(m_selected_date.GetFirstDayOfMonth().AddMonth(-1));
    m_signal_show_date_changed.Emit(m_monat_anfang.GetDate());
    m_signal_selected_date_changed.Emit(m_selected_date.GetDate());
    repaint();
  }
  /**
   * Maps a point inside the day grid to a cell number 1 to 42, counted row by row. Example: with
   * 30-pixel cells, an offset of (65, 40) gives column 2 and row 1, so the number is 1*7+2+1 = 10.
   * Outside the grid the result is FLAG_KEINE_AUSWAHL.
   */
  protected int GetGitterNummer(Point mouse_pos)
  {
    Rectangle monat_rect = GetMonatRect();
    if (monat_rect.contains(mouse_pos))
    {
      int x_off = mouse_pos.x - monat_rect.x;
      int y_off = mouse_pos.y - monat_rect.y;
      int spalte = x_off / CELL_WIDTH;
      int zeile = y_off / CELL_HEIGHT;
      return ((zeile * 7) + spalte + 1);
    }
    return FLAG_KEINE_AUSWAHL;
  }
  /**
   * The back-arrow zone is a strip about 20 scaled pixels wide, starting 5 pixels in from the left
   * of the title row and 5 pixels shorter than it, around where "<<" is drawn.
   */
  protected boolean IsMonatBack(Point mouse_pos)
  {
    Rectangle back_rect = GetTitelRect();
    back_rect.width = SwingSizeHelper.GetScaleInt(20);
    back_rect.height -= SwingSizeHelper.GetScaleInt(5);
    back_rect.x += SwingSizeHelper.GetScaleInt(5);
    return back_rect.contains(mouse_pos);
  }
  /**
   * The next-arrow zone spans the last 25 scaled pixels of the title row's width, 5 pixels shorter
   * than the row, covering where ">>" is drawn.
   */
  protected boolean IsMonatNext(Point mouse_pos)
  {
    Rectangle back_rect = GetTitelRect();
    back_rect.x += back_rect.width - SwingSizeHelper.GetScaleInt(25);
    back_rect.height -= SwingSizeHelper.GetScaleInt(5);
    return back_rect.contains(mouse_pos);
  }
  /**
   * The title-text zone is a strip of the measured month-year text width, centred in the title
   * row; it only matches what is painted after ComputePageMetric has measured the current title.
   */
  protected boolean IsTitel(Point mouse_pos)
  {
    Rectangle titel_rect = GetTitelRect();
    titel_rect.x += (titel_rect.width - m_metric.m_titel_text_size.width) / 2;
    titel_rect.width = m_metric.m_titel_text_size.width;
    return titel_rect.contains(mouse_pos);
  }
  protected int GetTagesNummer(Point mouse_pos)
  {
    int tage_offset = GetFirstDayOffset(m_monat_anfang);
    int gitter_nummer = GetGitterNummer(mouse_pos);
    if (gitter_nummer != FLAG_KEINE_AUSWAHL)
    {
      return (gitter_nummer - tage_offset) - 7;
    }
    return FLAG_KEINE_AUSWAHL;
  }
  /**
   * Re-measures the title, the weekday labels and the digit widths with the current fonts and
   * month name. Spacing below the title and below the weekday row is 40% of each text height,
   * rounded; for example, a 16-pixel title gives 6 pixels. It must run before any layout method,
   * because all of them read m_metric.
   */
  private void ComputePageMetric()
  {
    m_metric.Clear();
    
    String monat_jahr_text = GetMonatJahrText();
    String monat_text = GetMonatText();
    String jahr_text = GetJahrText();
    FontMetrics fm = getFontMetrics(GetTitelFont());
    m_metric.m_titel_monat_text_size = new Dimension(fm.stringWidth(monat_text), fm.getHeight());
    m_metric.m_titel_jahr_text_size = new Dimension(fm.stringWidth(jahr_text), fm.getHeight());
    m_metric.m_titel_text_size = new Dimension(fm.stringWidth(monat_jahr_text), fm.getHeight());
    m_metric.m_titel_text_ascent = fm.getAscent();
    m_metric.m_titel_extra = (int)Math.round(m_metric.m_titel_text_size.getHeight() * 0.4);
    
    fm = getFontMetrics(GetWochentagFont());
    m_metric.m_wochentag_text_height = fm.getHeight();
    m_metric.m_wochentag_extra = (int)Math.round(m_metric.m_wochentag_text_height * 0.4);
    m_metric.m_wochentag_text_ascent = fm.getAscent();
    m_metric.m_montag_text_width = fm.stringWidth("Mo");
    m_metric.m_dienstag_text_width = fm.stringWidth("Di");
    m_metric.m_mittwoch_text_width = fm.stringWidth("Mi");
    m_metric.m_donnerstag_text_width = fm.stringWidth("Do");
    m_metric.m_freitag_text_width = fm.stringWidth("Fr");
    m_metric.m_samstag_text_width = fm.stringWidth("Sa");
    m_metric.m_sonntag_text_width = fm.stringWidth("So");
    m_metric.m_tag_breite = CELL_WIDTH;
    m_metric.m_tag_höhe = CELL_HEIGHT;

    fm = getFontMetrics(GetTageFon());
    m_metric.m_ziffer_hoehe = fm.getHeight();
    m_metric.m_ziffer_ascent = fm.getAscent();
    m_metric.m_eine_ziffer_breite = fm.stringWidth("8");
    m_metric.m_zwei_ziffer_breite = fm.stringWidth("88");
    
    m_metric.m_initialized = true;
  }
  /**
   * Returns the calendar area in panel coordinates: at most seven cells wide, at most six cell
   * rows plus the header tall, centred horizontally, with its top at 0. Example: 30-pixel cells in
   * a 300-pixel-wide panel give width 210 at x = 45. getBounds is relative to the parent, so x and
   * y are replaced.
   */
  private Rectangle GetJustifiedBound()
  {
    Rectangle rect = getBounds();
    int titel_höhe = m_metric.get_titel_höhe();
    rect.width = Math.min(CELL_WIDTH * 7, rect.width);
    rect.height = Math.min(CELL_HEIGHT * 6, rect.height) + titel_höhe;
    rect.x = (getWidth()-rect.width) / 2;
    rect.y = 0;
    return rect;
  }
  protected Color GetTitelTextColor()
  {
    return m_titel_text_color;
  }
  protected Color GetWochentagTextColor()
  {
    return m_wochentag_text_color;
  }
  protected Font GetTitelFont()
  {
    return m_titel_font;
  }
  protected Font GetWochentagFont()
  {
    return m_wochentag_font;
  }
  /**
   * The header strip at the top of the calendar area; its height is the same as get_titel_höhe,
   * covering the title line and the weekday row.
   */
  protected Rectangle GetTitelRect()
  {
    Rectangle titel_rect = GetJustifiedBound();
    int titelzeile_höhe = m_metric.m_titel_text_size.height + m_metric.m_titel_extra + m_metric.m_wochentag_text_height + m_metric.m_wochentag_extra;
    titel_rect.setSize(titel_rect.width, titelzeile_höhe);
    return titel_rect;
  }
  /**
   * The day grid area: the calendar area moved below the header and shortened by the header
   * height, so its height is at most six cell rows.
   */
  protected Rectangle GetMonatRect()
  {
    Rectangle monat_rect = GetJustifiedBound();
    int titel_höhe = m_metric.get_titel_höhe();
    monat_rect.setLocation(monat_rect.x, monat_rect.y + titel_höhe);
    monat_rect.setSize(monat_rect.width, monat_rect.height - titel_höhe);
    return monat_rect;
  }
  /**
   * Returns the cell rectangle for day number tag of the shown month; subtracting the negative
   * offset shifts the day into grid numbering, the inverse of tag = gitter + offset in PaintTage.
   */
  protected Rectangle GetTagesRect(int tag)
  {
    int tage_offset = GetFirstDayOffset(m_monat_anfang);
    return GetGitterRect(tag - tage_offset);
  }
  protected Rectangle GetTagesRect(MyCalendar datum)
  {
    int tag_vom_anfang = datum.GetDayDiff(m_monat_anfang);
    return GetTagesRect(tag_vom_anfang);
  }
  /**
   * Turns a 1-based grid number into its cell rectangle. Example: number 10 gives row (10-1)/7 = 1
   * and column 10-7-1 = 2, so the cell starts two widths right and one height down from the grid's
   * top-left.
   */
  private Rectangle GetGitterRect(int nummer)
  {
    Rectangle page_rect = GetMonatRect();
    int zeile = (nummer - 1) / 7;
    int spalte = nummer - (zeile * 7) - 1;
    int spalte_links = Math.round(CELL_WIDTH * spalte);
    int zeile_oben = Math.round(CELL_HEIGHT * zeile);
    int spalte_rechts = spalte_links + CELL_WIDTH;
    int zeile_unten = zeile_oben + CELL_HEIGHT;

    return new Rectangle(page_rect.x + spalte_links, page_rect.y + zeile_oben, spalte_rechts - spalte_links, zeile_unten - zeile_oben);

  }
  /**
   * Title text: the long month name and long year of the shown month, joined by a space;
   * ComputePageMetric measures exactly this string.
   */
  private String GetMonatJahrText()
  {
    return m_monat_anfang.GetMonatLang() + " " + m_monat_anfang.GetJahrLang();
  }
  private String GetMonatText()
  {
    return m_monat_anfang.GetMonatLang();
  }
  private String GetJahrText()
  {
    return m_monat_anfang.GetJahrLang();
  }
  // A month starting on weekday 1 gets a full leading week of the previous month
  private int GetFirstDayOffset(MyCalendar erster_tag)
  {
    // Returns a value of 0 or below that is added to a grid number to get the day of the month.
    // For weekday 3 the result is -2, so cells 1 and 2 show previous-month days and cell 3 shows
    // day 1.
    int first_day_of_month = erster_tag.GetDayOfWeek();
    if (first_day_of_month == 1)
    {
      return -7;
    }
    return -first_day_of_month + 1;
  }
  /**
   * Fills the whole component with the configured dark dialog background before anything else is
   * drawn.
   */
  protected void PaintBackground(Graphics g)
  {
    Rectangle this_rect = getBounds();
    this_rect.x = 0;
    this_rect.y = 0;
    
    g.setColor(SwingBasic.GetPropertyColor("Dialog.background.dark.color"));
    g.fillRect(this_rect.x, this_rect.y, this_rect.width, this_rect.height);
  }
  /**
   * Paints in dependency order: background, then a fresh metric (the month name may have changed),
   * then the title, the grid lines and finally the day numbers on top.
   */
  @Override
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
 
    PaintBackground(g);
    
    Graphics2D g2d = (Graphics2D)g;
    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

    ComputePageMetric();
    PaintTitelRect(g);
    PaintMonatGitter(g);
    PaintTage(g);
    PaintZeiteinheiten(g);
  }

  private void PaintZeiteinheiten(Graphics g)
  {
  }
  /**
   * Draws all 42 cells in two passes per cell. The first pass fills the cell background (today,
   * selected, in-month or outside-month colour) and, for in-month days, draws the number in the
   * shadow colour one pixel lower. The second pass draws the visible number in a colour, and
   * sometimes a font, chosen by the day's status.
   */
  private void PaintTage(Graphics g)
  {
    // Horizontal inset that centres a one-digit number. Example: cell 30 and digit width 7 give 1
    // + 11 = 12 pixels.
    int ein_ziffer_xoff = 1 + (CELL_WIDTH - m_metric.m_eine_ziffer_breite) / 2;
    int zwei_ziffer_xoff = 1 + (CELL_WIDTH - m_metric.m_zwei_ziffer_breite) / 2;
    // Baseline that centres the digit line vertically, plus m_ziffer_yoff. Example: cell 30, line
    // height 16 and ascent 12 give 7 + 12 + 2 = 21.
    int ziffer_yoff = (CELL_HEIGHT - m_metric.m_ziffer_hoehe) / 2 + m_metric.m_ziffer_ascent + m_ziffer_yoff;
    g.setColor(GetTageTextColor());
    int tage_offset = GetFirstDayOffset(m_monat_anfang);
    int tage_im_monat = m_monat_anfang.GetDaysInMonth();
    int tage_im_vormonat = m_vormonat_anfang.GetDaysInMonth();
    int current_tag = MyCalendar.currentDate().GetDay();
    // The selected date as a 1-based day number relative to this month's start; it equals a cell's
    // tag only when the selection lies in the shown month.
    int selected_tag = m_selected_date.GetDayDiff(m_monat_anfang)+1;
 
    for (int gitter = 1; gitter <= 42; gitter++)
    {
      g.setFont(GetTageFon());
      Rectangle rect = GetGitterRect(gitter);
      int tag = gitter + tage_offset;
      Color text_grundschatten_color = m_text_grundschatten_color;
      Color im_monat_color = m_tag_im_monat_hintergrund_color;
      Color not_im_monat_color = m_tag_not_im_monat_hintergrund_color;
      // Today's colour applies only when the shown month is the current month and today is not
      // also selected; a selected day uses the focus colour instead, so the selection wins.
      if (IsHeuteMonat() && (current_tag == tag) && (selected_tag != tag))
      {
        im_monat_color = m_heute_hintergrund_color;
        text_grundschatten_color = m_heute_text_grundschatten_color;
      }
      else if (selected_tag == tag)
      {
        im_monat_color = SwingColorHelper.ADV_FOCUS_COLOR;
      }
      if ((0 < tag) && (tag < 10))
      {
        g.setColor(im_monat_color);
        g.fillRect(rect.x, rect.y, rect.width, rect.height);
        g.setColor(text_grundschatten_color);
        g.drawString(Integer.toString(tag), rect.x + ein_ziffer_xoff, rect.y + ziffer_yoff+1);
      }
      else if ((tag >= 10) && (tag <= tage_im_monat))
      {
        g.setColor(im_monat_color);
        g.fillRect(rect.x, rect.y, rect.width, rect.height);
        g.setColor(text_grundschatten_color);
        g.drawString(Integer.toString(tag), rect.x + zwei_ziffer_xoff, rect.y + ziffer_yoff+1);
      }
      else
      {
        // Cells outside the shown month get only the pale fill here, with no shadow text.
        g.setColor(not_im_monat_color);
        g.fillRect(rect.x, rect.y, rect.width, rect.height);
      }
        
      // Converts out-of-month tags into the real day numbers of the neighbouring months. Example:
      // with a 31-day previous month, tag -1 becomes 30; in a 30-day month, tag 32 becomes 2 of
      // the next month. Both are drawn in the light text colour.
      if (tag < 1)
      {
        tag = tage_im_vormonat + tag;
        g.setColor(GetTageTextHellColor());
      }
      else if (tag > tage_im_monat)
      {
        tag = tag - tage_im_monat;
        g.setColor(GetTageTextHellColor());
      }
      else if (selected_tag == tag)
      {
        g.setFont(GetTitelFont());
        g.setColor(Color.white);
      }
      else if (IsHeuteMonat() && (current_tag == tag))
      {
        g.setFont(GetTitelFont());
        g.setColor(SwingColorHelper.ADV_FOCUS_COLOR);
      }
      else
      {
        g.setColor(GetTageTextColor());
      }
      
      // After the conversion every tag is positive, so this only picks the one- or two-digit
      // centring offset.
      if ((0 < tag) && (tag < 10))
      {
        g.drawString(Integer.toString(tag), rect.x + ein_ziffer_xoff, rect.y + ziffer_yoff);
      }
      else
      {
        g.drawString(Integer.toString(tag), rect.x + zwei_ziffer_xoff, rect.y + ziffer_yoff);
      }
    }
  }
  private void PaintHeuteRahmen(Graphics g)
  {
    int pt1 = SwingSizeHelper.PI_1;
    int pt2 = SwingSizeHelper.PI_2;
    if (IsHeuteMonat() )
    {
      int tage_offset = GetFirstDayOffset(m_monat_anfang);
      int heute_gitter = MyCalendar.currentDate().GetDay() - tage_offset;
      Rectangle heute_gitter_rect = GetGitterRect( heute_gitter );
      g.setColor(m_heute_rahmen_sunken);
      g.drawLine(heute_gitter_rect.x + pt1, heute_gitter_rect.y + pt1, heute_gitter_rect.x + pt1 + heute_gitter_rect.width - pt2, heute_gitter_rect.y + pt1);
      g.drawLine(heute_gitter_rect.x + pt1, heute_gitter_rect.y + pt1, heute_gitter_rect.x + pt1, heute_gitter_rect.y + heute_gitter_rect.height - pt1);
      g.setColor(m_heute_rahmen_raised);
      g.drawLine(heute_gitter_rect.x + pt1 + heute_gitter_rect.width - pt1, heute_gitter_rect.y + pt2, heute_gitter_rect.x + pt1 + heute_gitter_rect.width - pt1, heute_gitter_rect.y + heute_gitter_rect.height);
      g.drawLine(heute_gitter_rect.x + pt2, heute_gitter_rect.y + heute_gitter_rect.height, heute_gitter_rect.x + pt2 + heute_gitter_rect.width - pt2, heute_gitter_rect.y + heute_gitter_rect.height);
    }
  }
  private Color GetSelectedColor()
  {
    return m_focus_color;
  }
  private Font GetTageFon()
  {
    return m_tage_font;
  }
  private Color GetTageTextColor()
  {
    return m_tage_text_color;
  }
  private Color GetTageTextHellColor()
  {
    return m_tage_text_hell_color;
  }
  
  /**
   * Draws the header. With title selection on, it uses the gradient fill with a top line and the
   * two arrows; otherwise, a flat fill with a top line and side lines. In both cases it then draws
   * the centred month-year text and one weekday label centred in each column. The arrow positions
   * match the zones tested by IsMonatBack and IsMonatNext.
   */
  private void PaintTitelRect(Graphics g)
  {
    Rectangle titel_rect = GetTitelRect();
    int width = CELL_WIDTH * 7;
    int xoffset = (width - m_metric.m_titel_text_size.width) / 2;
    // Baseline of the title text: its ascent plus half of the spacing below it, splitting that
    // spacing above and below the text.
    int yoffset = m_metric.m_titel_text_ascent + (m_metric.m_titel_extra / 2);
    if (isSelectTitel())
    {
      Graphics2D g2d = (Graphics2D)g;
      m_titel_background_paint.paint(g2d, this, titel_rect.x, titel_rect.y, titel_rect.width + 2, titel_rect.height + 2);
      g.setColor(m_selecttitel_topline_color);

      g.drawLine(titel_rect.x, titel_rect.y, titel_rect.x + titel_rect.width, titel_rect.y);

      g.setColor(GetTitelTextColor());
      g.setFont(GetTitelFont());
      
      g.drawString("<<", titel_rect.x + SwingSizeHelper.GetScaleInt(Integer.valueOf(10)), titel_rect.y + yoffset + SwingSizeHelper.PI_4);
      g.drawString(">>", titel_rect.x + width - SwingSizeHelper.GetScaleInt(Integer.valueOf(20)), titel_rect.y + yoffset + SwingSizeHelper.PI_4);
    }
    else
    {
      g.setColor(m_titel_background_color);
      g.fillRect(titel_rect.x, titel_rect.y, titel_rect.width+SwingSizeHelper.PI_2, titel_rect.height+SwingSizeHelper.PI_2);

      g.setColor(m_titel_topline_color);
      g.drawLine(titel_rect.x, titel_rect.y, titel_rect.x + titel_rect.width, titel_rect.y);

      g.setColor(m_titel_bottomline_color);
      g.drawLine(titel_rect.x, titel_rect.y, titel_rect.x, titel_rect.y + titel_rect.height + SwingSizeHelper.PI_2);
      g.drawLine(titel_rect.x + titel_rect.width, titel_rect.y, titel_rect.x + titel_rect.width, titel_rect.y + titel_rect.height + SwingSizeHelper.PI_2);
    }

    g.setColor(GetTitelTextColor());
    g.setFont(GetTitelFont());
    g.drawString(GetMonatJahrText(), titel_rect.x + xoffset, titel_rect.y + yoffset + SwingSizeHelper.PI_4);
   
    g.setFont(GetWochentagFont());
    g.setColor(GetWochentagTextColor());
    int montag_offset = (m_metric.m_tag_breite - m_metric.m_montag_text_width) / 2;
    int dienstag_offset = (m_metric.m_tag_breite - m_metric.m_dienstag_text_width) / 2;
    int mittwoch_offset = (m_metric.m_tag_breite - m_metric.m_mittwoch_text_width) / 2;
    int donnerstag_offset = (m_metric.m_tag_breite - m_metric.m_donnerstag_text_width) / 2;
    int freitag_offset = (m_metric.m_tag_breite - m_metric.m_freitag_text_width) / 2;
    int samstag_offset = (m_metric.m_tag_breite - m_metric.m_samstag_text_width) / 2;
    int sonntag_offset = (m_metric.m_tag_breite - m_metric.m_sonntag_text_width) / 2;
    // Baseline of the weekday row: below the title line and its spacing, plus the weekday ascent
    // and half of the weekday spacing.
    int wochen_offset = m_metric.m_titel_text_size.height + m_metric.m_titel_extra + m_metric.m_wochentag_text_ascent + (m_metric.m_wochentag_extra / 2);
    g.drawString("Mo", titel_rect.x + montag_offset + (0 * m_metric.m_tag_breite), titel_rect.y + wochen_offset);
    g.drawString("Di", titel_rect.x + dienstag_offset + (1 * m_metric.m_tag_breite), titel_rect.y + wochen_offset);
    g.drawString("Mi", titel_rect.x + mittwoch_offset + (2 * m_metric.m_tag_breite), titel_rect.y + wochen_offset);
    g.drawString("Do", titel_rect.x + donnerstag_offset + (3 * m_metric.m_tag_breite), titel_rect.y + wochen_offset);
    g.drawString("Fr", titel_rect.x + freitag_offset + (4 * m_metric.m_tag_breite), titel_rect.y + wochen_offset);
    g.drawString("Sa", titel_rect.x + samstag_offset + (5 * m_metric.m_tag_breite), titel_rect.y + wochen_offset);
    g.drawString("So", titel_rect.x + sonntag_offset + (6 * m_metric.m_tag_breite), titel_rect.y + wochen_offset);

  }
  /**
   * Draws the grid lines and, when the selection lies in the shown month, fills the selected cell
   * with the focus colour. Light lines are drawn one pixel right of and below the dark lines; the
   * light vertical lines cover only the six inner borders, while the dark ones include both outer
   * edges. A null colour skips its set of lines.
   */
  private void PaintMonatGitter(Graphics g)
  {
    Graphics2D g2d = (Graphics2D)g;
    Rectangle page_rect = GetMonatRect();
    int height = CELL_HEIGHT * 6;
    int width = CELL_WIDTH * 7;
    
    if (m_hell_gitter_color != null)
    {
      g.setColor(m_hell_gitter_color);
      for (int spalten = 1; spalten < 7; spalten++)
      {
        int spalte_off = Math.round(CELL_WIDTH * spalten);
        g.drawLine(page_rect.x + spalte_off + 1, page_rect.y, page_rect.x + spalte_off + 1, page_rect.y + height);
      }
      // Seven horizontal lines bound the six cell rows, including the top edge of the first row.
      for (int zeilen = 0; zeilen < 7; zeilen++)
      {
        int zeile_off = Math.round(CELL_HEIGHT * zeilen);
        g.drawLine(page_rect.x, page_rect.y + zeile_off + 1, page_rect.x + width, page_rect.y + zeile_off + 1);
      }
    }
    if (m_dunkel_gitter_color != null)
    {
      g.setColor(m_dunkel_gitter_color);
      for (int spalten = 0; spalten < 8; spalten++)
      {
        int spalte_off = Math.round(CELL_WIDTH * spalten);
        g.drawLine(page_rect.x + spalte_off, page_rect.y, page_rect.x + spalte_off, page_rect.y + height);
      }
      for (int zeilen = 0; zeilen < 7; zeilen++)
      {
        int zeile_off = Math.round(CELL_HEIGHT * zeilen);
        g.drawLine(page_rect.x, page_rect.y + zeile_off, page_rect.x + width, page_rect.y + zeile_off);
      }
    }
    if (IsSelectedMonat())
    {
      int selected_tag = m_selected_date.GetDayDiff(m_monat_anfang) + 1;
      Rectangle tages_rect = GetTagesRect( selected_tag );
      if ( page_rect.intersects(tages_rect) )
      {
        g.setColor(SwingColorHelper.ADV_FOCUS_COLOR);
        g2d.fill(tages_rect);
      }
    }
  }
  /**
   * True when the selected date falls in the shown month and year; comparing the month alone would
   * also match the same month in another year.
   */
  private boolean IsSelectedMonat()
  {
    return (m_selected_date.GetMonth() == m_monat_anfang.GetMonth()) && 
        (m_selected_date.GetYear() == m_monat_anfang.GetYear());
  }
  /**
   * True when the shown month is the month containing today; today's highlight in PaintTage
   * depends on this.
   */
  private boolean IsHeuteMonat()
  {
    MyCalendar current_date =  MyCalendar.currentDate();
    return (current_date.GetMonth() == m_monat_anfang.GetMonth()) && 
        (current_date.GetYear() == m_monat_anfang.GetYear());
  }
  /**
   * Preferred size is exactly seven by six cells plus the header and PI_1. Example: 30-pixel cells
   * and a 40-pixel header give 210 by 180 + 40 + PI_1. It measures the metric first if no paint
   * has done so yet.
   */
  @Override
  public Dimension getPreferredSize()
  {
    if (!m_metric.m_initialized)
    {
      ComputePageMetric();
    }
    return new Dimension(CELL_WIDTH * 7, CELL_HEIGHT * 6 + m_metric.get_titel_höhe()+SwingSizeHelper.PI_1);
  }
  
  public void setSelectTitel(boolean select)
  {
    m_select_titel = select;
  }
  public boolean isSelectTitel()
  {
    return m_select_titel;
  }
  /**
   * Clears the selection by setting it to MyCalendar.Undefined() and repaints; no signal is
   * emitted.
   */
  public void UnselectDatum()
  {
    m_selected_date.SetDate(MyCalendar.Undefined());
    repaint();
  }
}
