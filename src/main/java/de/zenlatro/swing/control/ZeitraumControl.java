/*
 * Offers a button whose popup menu picks a date range (start, end, label) and broadcasts the pick
 * through m_zeitraum_changed_signal. The constructor first fills month and calendar-week lists for
 * the current year, then builds the menu from them. Each option setter flips a flag and rebuilds
 * the whole menu. The day, week and year entries compute their range from today when clicked,
 * while the month and week submenu items carry a prebuilt Zeitraum as item data, which OnZeitraum
 * reads back. The button and menu actions reach their handlers through method-name strings.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.helper.PixmapCache;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.swing.util.signal.Signal1;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class ZeitraumControl {

  /**
   * The value passed to listeners; its constructor is protected, and in the shown code only this
   * control creates instances.
   */
  public class Zeitraum {
    Date m_von = null;
    Date m_bis = null;
    String m_text = "";

    protected Zeitraum(String text, Date von, Date bis) {
      m_von = von;
      m_bis = bis;
      m_text = text;
    }

    public Date get_von() {
      return m_von;
    }

    public Date get_bis() {
      return m_bis;
    }

    public String get_text() {
      return m_text;
    }
  }

  private PopmenuControl m_popmenu = null;
  private ButtonControl m_zeitraum_button = null;
  /**
   * Filled once in InitZeitraum for the year current at construction; menu rebuilds reuse these
   * lists without refilling them.
   */
  private final List<Zeitraum> m_monat_list = new LinkedList<Zeitraum>();
  private final List<Zeitraum> m_kw_list = new LinkedList<Zeitraum>();
  private final Signal1<Zeitraum> m_zeitraum_changed_signal = new Signal1<Zeitraum>(Zeitraum.class);
  /**
   * Set only when the week submenu is built; each rebuild replaces it.
   */
  private MenuScroller m_menu_scroller = null;

  private boolean m_showed = false;
  private boolean m_no_morgen = false;
  private boolean m_no_heute = false;
  private boolean m_no_week = false;
  private boolean m_gestern = false;
  private boolean m_alle_zeiten = false;
  private boolean m_letzte_woche = false;

  public ZeitraumControl(AbstractButton zeitraumbutton) {
    m_zeitraum_button = new ButtonControl(zeitraumbutton);
    m_zeitraum_button.ConnectClicked(this, "OnZeitraumClicked()");

    // The lists must be filled before GetZeitraumMenu iterates them, otherwise both submenus come
    // out empty.
    InitZeitraum();
    m_popmenu = GetZeitraumMenu();
  }

  private void InitZeitraum() {
    int jahr = MyCalendar.currentDate().GetYear();
    String jahrtext = StringHelper.Int(jahr);
    for (int monat_index = 1; monat_index <= 12; monat_index++) {
      MyCalendar monat = new MyCalendar(jahr, monat_index, 1);
      m_monat_list.add(new Zeitraum(monat.GetMonatLang() + " " + jahrtext,
          monat.MonatAnfang().GetDate(), monat.MonatEnde().GetDate()));
    }

    // Builds exactly 52 weeks; week n spans the start of day of SetKalenderWoche(n, 1) to the end
    // of day of SetKalenderWoche(n, 7). The label is HTML so that "KW" renders gray in Swing.
    for (int wochen_indes = 1; wochen_indes <= 52; wochen_indes++) {
      MyCalendar wochenanfang = new MyCalendar(jahr, 1, 1);
      wochenanfang.SetKalenderWoche(wochen_indes, 1);
      MyCalendar wochenende = new MyCalendar(jahr, 1, 1);
      wochenende.SetKalenderWoche(wochen_indes, 7);

      m_kw_list.add(new Zeitraum(
          String.format("<html>%s <font color=gray>KW</font> %s</html>", wochen_indes, jahrtext),
          wochenanfang.TagAnfang().GetDate(), wochenende.TagEnde().GetDate()));
    }
  }

  public boolean ShowZeitraumPopup() {
    // From the second show on, keepVisible gets -1 instead of the current week set when the menu
    // was built.
    if (m_showed)
      m_menu_scroller.keepVisible(-1);
    m_popmenu.ShowPopup(m_zeitraum_button.GetComponent());
    m_showed = true;
    // Always returns false.
    return false;
  }

  private PopmenuControl GetZeitraumMenu() {
    PopmenuControl popcontrol = new PopmenuControl();

    String jahr = StringHelper.Int(MyCalendar.currentDate().GetYear());

    // The option flags are read only here, so a flag change shows only after the menu is rebuilt.
    if (!m_no_heute)
      popcontrol.AddMenuItem("Heute", this, "OnHeute()");
    if (!m_no_morgen)
      popcontrol.AddMenuItem("Morgen", this, "OnMorgen()");
    if (m_gestern)
      popcontrol.AddMenuItem("Gestern", this, "OnGestern");

    JMenu kw_menu = null;
    if (!m_no_week) {
      popcontrol.AddMenuItem("Diese Woche", this, "OnDieseWoche()");
      if (m_letzte_woche)
        popcontrol.AddMenuItem("Letzte Woche", this, "OnLetzteWoche()");
      kw_menu = popcontrol.AddMenu("Woche");
      // The current week is matched by position, with the n-th entry taken as week n, so the list
      // must stay in order 1..52; the matching item gets a check icon.
      int woche = MyCalendar.currentDate().GetWeek();
      Iterator<Zeitraum> woche_zeitraum_it = m_kw_list.iterator();
      int laufende_woche = 1;
      while (woche_zeitraum_it.hasNext()) {
        Zeitraum zeitraum = woche_zeitraum_it.next();
        if (laufende_woche == woche)
          popcontrol.AddMenuItem(kw_menu, zeitraum.get_text(), PixmapCache.GetIcon("link_ok8.png"),
              this, "OnZeitraum()", zeitraum);
        else
          popcontrol.AddMenuItem(kw_menu, zeitraum.get_text(), this, "OnZeitraum()", zeitraum);

        laufende_woche += 1;
      }
    }
    JMenu monat_menu = popcontrol.AddMenu("Monat");

    // Matches the current month by position in the same way, relying on list order 1..12.
    int monat = MyCalendar.currentDate().GetMonth();
    Iterator<Zeitraum> monat_zeitraum_it = m_monat_list.iterator();
    int laufender_monat = 1;
    while (monat_zeitraum_it.hasNext()) {
      Zeitraum zeitraum = monat_zeitraum_it.next();
      if (laufender_monat == monat)
        popcontrol.AddMenuItem(monat_menu, zeitraum.get_text(), PixmapCache.GetIcon("link_ok8.png"),
            this, "OnZeitraum()", zeitraum);
      else
        popcontrol.AddMenuItem(monat_menu, zeitraum.get_text(), this, "OnZeitraum()", zeitraum);

      laufender_monat += 1;
    }

    popcontrol.AddMenuItem(String.format("Jahr %s", jahr), this, "OnKalenderjahr()");
    if (kw_menu != null) {
      // The week submenu shows 20 items at a time with a scroll interval of 100 and keeps the
      // current week in view.
      m_menu_scroller = MenuScroller.setScrollerFor(kw_menu, 20, 100);
      m_menu_scroller.keepVisible(MyCalendar.currentDate().GetWeek());
    }

    if (m_alle_zeiten)
      popcontrol.AddMenuItem("Alle Zeiträume", this, "OnAlle()");
    return popcontrol;
  }

  public void OnZeitraum(JMenuItem item) {
    if (item != null) {
      // The item data is the prebuilt Zeitraum given to AddMenuItem; a null item emits nothing.
      Zeitraum zeitraum = (Zeitraum) m_popmenu.GetData(item);
      m_zeitraum_changed_signal.Emit(zeitraum);
    }
  }

  public void OnHeute() {
    // Day and week entries use currentDate() at click time, so they follow the real date while the
    // month and week lists stay fixed.
    Zeitraum zeitraum = new Zeitraum("Tag", MyCalendar.currentDate().TagAnfang().GetDate(),
        MyCalendar.currentDate().TagEnde().GetDate());
    m_zeitraum_changed_signal.Emit(zeitraum);
  }

  public void OnMorgen() {
    Zeitraum zeitraum = new Zeitraum("Tag",
        MyCalendar.currentDate().AddDays(1).TagAnfang().GetDate(),
        MyCalendar.currentDate().AddDays(1).TagEnde().GetDate());
    m_zeitraum_changed_signal.Emit(zeitraum);
  }

  public void OnAlle() {
    // Spans the fixed bounds MyCalendar.Beginn() to MyCalendar.End().
    Zeitraum zeitraum = new Zeitraum("Alle", MyCalendar.Beginn().GetDate(),
        MyCalendar.End().GetDate());
    m_zeitraum_changed_signal.Emit(zeitraum);
  }

  public void OnGestern() {
    Zeitraum zeitraum = new Zeitraum("Tag",
        MyCalendar.currentDate().AddDays(-1).TagAnfang().GetDate(),
        MyCalendar.currentDate().AddDays(-1).TagEnde().GetDate());
    m_zeitraum_changed_signal.Emit(zeitraum);
  }

  public void OnDieseWoche() {
    Zeitraum zeitraum = new Zeitraum("Woche",
        MyCalendar.currentDate().WochenAnfang().TagAnfang().GetDate(),
        MyCalendar.currentDate().WochenEnde().TagEnde().GetDate());
    m_zeitraum_changed_signal.Emit(zeitraum);
  }

  public void OnLetzteWoche() {
    // Takes the date seven days back and widens it to the start and end of that week.
    Zeitraum zeitraum = new Zeitraum("Woche",
        MyCalendar.currentDate().AddDays(-7).WochenAnfang().TagAnfang().GetDate(),
        MyCalendar.currentDate().AddDays(-7).WochenEnde().TagEnde().GetDate());
    m_zeitraum_changed_signal.Emit(zeitraum);
  }

  public void OnKalenderjahr() {
    int jahr = MyCalendar.currentDate().GetYear();

    // Runs from 1 January at start of day to 31 December at end of day of the current year,
    // labelled "Tag".
    Zeitraum zeitraum =
        new Zeitraum("Tag", new MyCalendar(jahr, 1, 1).TagAnfang().GetDate(),
            new MyCalendar(jahr, 12, 31).TagEnde().GetDate());

    m_zeitraum_changed_signal.Emit(zeitraum);
  }

  public void ConnectZeitraumChanged(Object receiver, String slot, Class<Zeitraum> klasse) {
    // Each receiver's named slot gets the picked Zeitraum as its argument.
    m_zeitraum_changed_signal.Connect(receiver, slot, klasse);
  }

  public void OnZeitraumClicked() {
    ShowZeitraumPopup();
  }

  public void SetNoMorgen() {
    m_no_morgen = true;
    // The rebuild replaces the menu and its scroller; the other option setters below work the same
    // way.
    m_popmenu = GetZeitraumMenu();
  }

  public void SetNoHeute() {
    m_no_heute = true;
    m_popmenu = GetZeitraumMenu();
  }

  public void SetNoWeek() {
    m_no_week = true;
    m_popmenu = GetZeitraumMenu();
  }

  public void SetAlleZeiten() {
    m_alle_zeiten = true;
    m_popmenu = GetZeitraumMenu();
  }

  public void SetLetzteWoche() {
    m_letzte_woche = true;
    m_popmenu = GetZeitraumMenu();
  }

  public void SetVisible(boolean visible) {
    m_zeitraum_button.SetVisible(visible);
  }

  public void SetEnabled(boolean enabled) {
    m_zeitraum_button.SetEnabled(enabled);
  }

  public void SetGestern() {
    m_gestern = true;
    m_popmenu = GetZeitraumMenu();
  }
}
