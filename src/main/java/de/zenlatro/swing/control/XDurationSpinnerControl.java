/*
 * Keeps a duration as total seconds in the base up/down control and shows it as hours and minutes,
 * e.g. 480000 seconds as "133h 20m" through MINUTEN_DARSTELLUNG. Typed text goes through
 * StringToValue and CheckRange in OnEditValueChanged, and every stored value passes the clamping
 * SetValue. SelectStunden and SelectMinuten highlight one part of the text and record which part
 * is active. OnKeyUp and OnKeyDown read that record to step by an hour or a minute, and the Tab
 * handling reads it to move between the two parts. m_traversal_focus_in links focus traversal with
 * the next Tab key press.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.swing.components.JUpDownTextField;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.util.MatcherDocumentFilter;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Objects;

import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;

/**
 * Bedienelement für Zeitdauer in Minuten
 *
 */
public class XDurationSpinnerControl extends XBasicUpDownControl<Integer> {

   private static final MatcherDocumentFilter DURATION_DOCUMENT_FILTER =
         new MatcherDocumentFilter("[^0-9,\\,\\s\\:mh]");

   /**
    * 999 * 3600 + 59 * 60 = 3599940 seconds, the value shown as "999h 59m"; StringToValue never
    * returns more than this.
    */
   public final static int MAX_MINUTENANZEIGE_IN_SECONDS = 999 * 3600 + 59 * 60;
   /**
    * 3599999 seconds, which adds the 59 seconds the display cannot show; SetRange clamps both
    * bounds to 0..MAX_SECONDS.
    */
   public final static int MAX_SECONDS = MAX_MINUTENANZEIGE_IN_SECONDS + 59;
   public final static int MIN_SECONDS = 0;

   /** Anzahl Sekunden einer Minute */
   private final int m_step = 60;
   /**
    * One hour in seconds, used for Shift steps and for plain steps while the hours part is
    * selected.
    */
   private final int m_shift_step = 3600;

   /**
    * Bounds read by CheckRange; SetRange keeps 0 <= m_min_duration <= m_max_duration <=
    * MAX_SECONDS.
    */
   private int m_min_duration = MIN_SECONDS;
   private int m_max_duration = MAX_SECONDS;

   /**
    * Set by OnFocusIn on traversal focus and by TabBackward; while it is set, OnKeyPressed
    * consumes the next Tab once and clears it, and OnFocusOut clears it too.
    */
   private boolean m_traversal_focus_in = false;
   /**
    * After any SelectStunden or SelectMinuten call exactly one of these two flags is true; before
    * the first call both are false, so the up and down keys step by a minute.
    */
   private boolean m_stunden_selected;
   private boolean m_minuten_selected;

   public final static String MINUTEN_DARSTELLUNG = "%sh %sm";

   public XDurationSpinnerControl(JUpDownTextField spinner) {
      // The base constructor runs before the initial SetMinutes(8000), which stores 480000 seconds
      // clamped to the default range 0..MAX_SECONDS.
      super(spinner);
      // initialer Startwert 8000 Minuten
      SetMinutes(8000);

      ((AbstractDocument) spinner.getDocument()).setDocumentFilter(DURATION_DOCUMENT_FILTER);
      SwingBasic.SetFocusDispatchTabEvent(spinner);
      // With start and end both at 0, no text is highlighted and the caret sits at the start.
      GetComponent().setSelectionStart(0);
      GetComponent().setSelectionEnd(0);
   }

   /**
    * Integer division drops the remainder, e.g. 480000 / 3600 = 133.
    */
   public int GetNurStunde() {
      int sekunden = GetGesamtSekunden();
      int stunden = sekunden / 3600;
      return stunden;
   }

   /**
    * Minutes within the current hour: 480000 / 60 = 8000, minus 133 * 60 = 7980, gives 20.
    */
   public int GetNurMinute() {
      int sekunden = GetGesamtSekunden();
      int stunden = sekunden / 3600;
      int minuten = sekunden / 60;
      minuten -= stunden * 60;
      return minuten;
   }

   /**
    * Only SetSeconds, SetTime or steps from such a value can leave seconds here; parsed text and
    * SetMinutes always give whole minutes.
    */
   public int GetNurSekunde() {
      int sekunden = GetGesamtSekunden() % 60;
      return sekunden;
   }

   public int GetGesamtSekunden() {
      return GetCurrentValue();
   }

   public int GetGesamtMinuten() {
      return GetGesamtSekunden() / 60;
   }

   /**
    * Setzt den zulässigen Bereich für den Zeitwert.
    * Min und Max wird so gesetzt, dass auf jeden Fall max >= min gilt.
    *
    * @param mintime_in_seconds Minimale Zeit in Sekunden
    * @param maxtime_in_seconds Maximale Zeit in Sekunden
    */
   public void SetRange(int mintime_in_seconds, int maxtime_in_seconds) {
      // Each bound is clamped to 0..MAX_SECONDS and the pair is swapped if reversed, e.g.
      // SetRange(7200, 60) gives 60..7200. The current value is not clamped here; the new range
      // applies from the next SetValue or edit.
      mintime_in_seconds = Math.max(0, mintime_in_seconds); // darf 0 sein, nicht negativ
      mintime_in_seconds = Math.min(MAX_SECONDS, mintime_in_seconds); // nicht größer als MAX_SECONDS

      maxtime_in_seconds = Math.max(0, maxtime_in_seconds); // darf 0 sein, nicht negativ
      maxtime_in_seconds = Math.min(MAX_SECONDS, maxtime_in_seconds); // nicht größer als MAX_SECONDS

      if (maxtime_in_seconds < mintime_in_seconds) { // min und max tauschen
         int merken = maxtime_in_seconds;
         maxtime_in_seconds = mintime_in_seconds;
         mintime_in_seconds = merken;
      }

      m_min_duration = mintime_in_seconds;
      m_max_duration = maxtime_in_seconds;
   }

   public void SetTime(int stunde, int minute, int sekunde) {
      // E.g. SetTime(1, 30, 15) gives 3600 + 1800 + 15 = 5415 seconds, which SetValue then clamps.
      int time_in_seconds = stunde * 3600 + minute * 60 + sekunde;
      SetSeconds(time_in_seconds);
   }

   /**
    * Setzt eine Zeitangabe in Minuten.
    *
    * @param minutes
    */
   public void SetMinutes(int minutes) {
      // Clears the base class flag m_modified, as SetSeconds does, then stores minutes * 60
      // through the clamping SetValue.
      m_modified = false;
      SetValue(minutes * 60);
   }

   /**
    * Setzt eine Zeitangabe in Sekunden.
    *
    * @param seconds
    */
   public void SetSeconds(int seconds) {

      m_modified = false;
      SetValue(seconds);
   }

   @Override
   public void SetValue(Integer value) { // NO_UCD (use default)

      // Every write through this class is clamped, including the key handlers' steps, so a step
      // that would pass a bound stops at it.
      value = CheckRange(value); // stellt sicher, dass m_min_duration <= value <= m_max_duration

      super.SetValue(value);
   }

   boolean IsStundenSelection() {
      return m_stunden_selected;
   }

   boolean IsMinutenSelection() {
      return m_minuten_selected;
   }

   public void SelectStunden() {

      // Stunden markieren
      int h_pos = GetComponent().getText().indexOf("h");
      // Needs at least one digit before the 'h'; for "133h 20m" this selects positions 0 to 3, the
      // hour digits. The flags below change even when no 'h' is found.
      if (h_pos > 0) {
         GetComponent().setSelectionStart(0);
         GetComponent().setSelectionEnd(h_pos);
      }

      // Cursor wieder einschalten
      GetComponent().getCaret().setVisible(true);
      m_minuten_selected = false;
      m_stunden_selected = true;
   }

   public void SelectMinuten() {

      String text = GetComponent().getText();

      // Minuten markieren
      int h_pos = text.indexOf("h");
      // The 'm' is searched after the 'h', and h_pos + 2 skips the 'h' and the space; for "133h
      // 20m" h_pos is 3 and m_pos is 7, so "20" at 5..7 is selected.
      int m_pos = text.indexOf("m", h_pos + 1);
      if (h_pos > 0 && m_pos > h_pos + 2) {
         GetComponent().setSelectionStart(h_pos + 2);
         GetComponent().setSelectionEnd(m_pos);
      }

      // Cursor wieder einschalten
      GetComponent().getCaret().setVisible(true);
      m_minuten_selected = true;
      m_stunden_selected = false;
   }

   @Override
   public void OnEditValueChanged(boolean message) {

      // Held true for the whole update and reset on both exit paths.
      m_nomessage = true;

      String value_text = m_component.getText();
      int old_value = GetValue();
      int new_value = 0;
      // Any exception while parsing restores the previous value silently, without the warning
      // dialog the integer control shows.
      try {
         new_value = StringToValue(value_text);
         new_value = CheckRange(new_value);
      } catch (final Exception e) {
         // Zurücksetzen auf akt Wert
         new_value = old_value;
         SetValue(new_value);
         m_nomessage = false;
         return;
      }

      // The changed signal fires only when the clamped value differs. Otherwise text that differs
      // from the ValueToString form is rewritten without a signal, e.g. "1:30" when 5400 is
      // already stored.
      if (old_value != new_value) { // echte Änderung (Modell hat andern Wert)
         SetValue(new_value);
         m_signal_changed.Emit(); // Geänderte Werte melden
      } else {
         if (!value_text.equals(ValueToString(new_value))) {
            // Richtig stellen, wenn falsches Format (z.B führende 0 fehlen)
            SetValue(new_value);
         }
      }
      m_nomessage = false;
   }

   @Override
   protected Integer CheckRange(Integer value) {
      value = Math.max(m_min_duration, value); // von unten begrenzen
      value = Math.min(m_max_duration, value); // von oben begrenzen
      return value;
   }

   @Override
   protected String ValueToString(Integer value) {
      // Both divisions are integer divisions, so the results are already whole. Hours are not
      // limited to two digits and leftover seconds are not shown, e.g. 3599999 shows as "999h
      // 59m".
      int minuten = (int) Math.floor(value / 60) % 60;
      int stunden = (int) Math.floor(value / 3600);
      return String.format(MINUTEN_DARSTELLUNG, StringHelper.ConvertMitNullen(stunden, 2), StringHelper.ConvertMitNullen(minuten, 2));
   }

   @Override
   protected Integer StringToValue(String valuestring) {
      int stunden = 0;
      int minuten = 0;
      // E.g. "2h 15m" becomes "2h 15", then "2hh15", splits into "2" and "15", and gives 8100
      // seconds. "1:30" becomes "1h30" and gives 5400. With limit 3 a third part is kept but
      // ignored.
      valuestring = valuestring.replaceAll("m", ""); // kommt zum Schluss
      valuestring = valuestring.replaceAll("[^0-9]", "h"); // alles was keine Ziffer ist wird zu 'h'
      String[] split_zeit = valuestring.split("h+", 3); // Einer oder mehrer 'h' werden getrennt

      if (split_zeit.length > 0) { // Stundenwert übernehmen
         stunden = StringHelper.IntExt(split_zeit[0]);
      }
      if (split_zeit.length > 1) { // Minutenwert übernehmen
         minuten = StringHelper.IntExt(split_zeit[1]);
      }

      int sekunden = stunden * 3600 + minuten * 60;
      // Clamped to 0..MAX_MINUTENANZEIGE_IN_SECONDS here; CheckRange applies the control's own
      // range afterwards.
      sekunden = Math.min(MAX_MINUTENANZEIGE_IN_SECONDS, sekunden); // Max Wert nicht überscheiten
      sekunden = Math.max(0, sekunden);
      return sekunden;
   }

   @Override
   protected boolean OnKeyUp() {
      // With hours selected the step is m_shift_step, otherwise m_step. Because SetValue rewrites
      // the text, the reselection is queued with invokeLater and runs after the current event.
      // Returning false at the bound tells the caller that no step was taken.
      boolean is_selected_stunden = IsStundenSelection();
      if (GetValue() < m_max_duration) {
         // The caret is hidden during the step; SelectStunden and SelectMinuten switch it back on.
         GetComponent().getCaret().setVisible(false);
         // Standard-Schritt setzen
         if (is_selected_stunden) {
            SetValue(GetValue() + m_shift_step);
            SwingUtilities.invokeLater(() -> SelectStunden());
         } else {
            SetValue(GetValue() + m_step);
            SwingUtilities.invokeLater(() -> SelectMinuten());
         }
         return true;
      }
      return false;
   }

   @Override
   protected boolean OnKeyDown() {
      boolean is_selected_stunden = IsStundenSelection();
      if (GetValue() > m_min_duration) {
         GetComponent().getCaret().setVisible(false);
         // Standard-Schritt setzen
         if (is_selected_stunden) {
            SetValue(GetValue() - m_shift_step);
            SwingUtilities.invokeLater(() -> SelectStunden());
         } else {
            SetValue(GetValue() - m_step);
            SwingUtilities.invokeLater(() -> SelectMinuten());
         }
         return true;
      }
      return false;
   }

   @Override
   protected boolean OnShiftKeyUp() {
      // Shift steps are always one hour, whichever part is selected, and they do not reselect.
      if (GetValue() < m_max_duration) {
         SetValue(GetValue() + m_shift_step);
         return true;
      }
      return false;
   }

   @Override
   protected boolean OnShiftKeyDown() {
      if (GetValue() > m_min_duration) {
         SetValue(GetValue() - m_shift_step);
         return true;
      }
      return false;
   }

   @Override
   protected void OnTextfieldClicked() {

      int h_pos = GetComponent().getText().indexOf("h");
      // A caret right of the 'h' picks the minutes; anything else, including text without an 'h',
      // picks the hours.
      if (h_pos > 0 && GetComponent().getCaretPosition() > h_pos) {
         SelectMinuten();
      } else {
         SelectStunden();
      }
   }

   @Override
   protected void OnFocusIn(FocusEvent event) {
      // Forward traversal starts on the hours and backward traversal on the minutes; other focus
      // causes leave the selection and the flag unchanged.
      if (event.getCause() == FocusEvent.Cause.TRAVERSAL_FORWARD) {
         SelectStunden();
         m_traversal_focus_in = true;
      } else if (event.getCause() == FocusEvent.Cause.TRAVERSAL_BACKWARD) {
         SelectMinuten();
         m_traversal_focus_in = true;
      }
   }

   @Override
   protected void OnFocusOut(FocusEvent event) {
      m_traversal_focus_in = false;

      if (event.getCause() == FocusEvent.Cause.TRAVERSAL_FORWARD) {
         // A forward exit sizes the field to its text length in columns; a backward exit moves the
         // caret to 0.
         GetComponent().setColumns(GetComponent().getText().length());
      } else if (event.getCause() == FocusEvent.Cause.TRAVERSAL_BACKWARD) {
         GetComponent().setCaretPosition(0);
      }
   }

   @Override
   public void OnKeyPressed(KeyEvent event) {

      System.out.println("key: " + event.getKeyCode());
      // The left and right arrows switch parts instead of moving the caret, and both are consumed.
      if (event.getKeyCode() == KeyEvent.VK_LEFT) { // Pfeil Links
         SelectStunden();
         event.consume();
      } else if (event.getKeyCode() == KeyEvent.VK_RIGHT) { // Pfeil Rechts
         SelectMinuten();
         event.consume();
      } else if (event.getKeyCode() == KeyEvent.VK_TAB) { // Tab-Taste

         // The first Tab after traversal focus is swallowed once. After that, Tab from the hours
         // moves to the minutes and Shift+Tab from the minutes moves to the hours, both consumed.
         // From the other part the event is left unconsumed.
         if (m_traversal_focus_in) {
            m_traversal_focus_in = false;
            event.consume();
         } else if (!event.isShiftDown()) {

            boolean selected_minuten = IsMinutenSelection();
            if (!selected_minuten) {
               SelectMinuten();
               event.consume();
            }

         } else {
            boolean selected_stunden = IsStundenSelection();
            if (!selected_stunden) {
               SelectStunden();
               event.consume();
            }
         }
      }
   }

   private void TabBackward() {
      // Selects the minutes unless the field was entered by traversal; in that case a minutes
      // selection moves to the hours. Either way the traversal flag ends set.
      boolean is_minuten = IsMinutenSelection();
      if (!m_traversal_focus_in) {
         SelectMinuten();
      } else if (is_minuten) {
         SelectStunden();
      }
      m_traversal_focus_in = true;
   }

   private boolean IsSelection() { // NO_UCD (unused code)
      int start = GetComponent().getSelectionStart();
      int end = GetComponent().getSelectionEnd();
      return (start < end);
   }

}
