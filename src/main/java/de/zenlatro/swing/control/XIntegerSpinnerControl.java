/*
 * Edits an int in a text field, with an optional suffix and a choice of two number formats.
 * OnEditValueChanged strips the suffix, parses with StringHelper.Ganzzahl and clamps to
 * m_minrange..m_maxrange. It then stores and signals a real change or rewrites badly formatted
 * text; unparseable text brings up a warning dialog and restores the old value. Arrow keys step by
 * m_step, Shift steps by m_shift_step, and SetValue clamps every result. SetRange and the format
 * setters call OnEditValueChanged so the display follows them.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.ZenlatroParseException;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.message.MessageInfo;
import de.zenlatro.core.message.Modus;
import de.zenlatro.swing.components.JUpDownTextField;
import de.zenlatro.swing.util.NumberDocumentFilter;
import de.zenlatro.swing.widget.SwingMessageDialog;

import javax.swing.text.AbstractDocument;

/**
 * Steuerelement mit dem ganzzahlige Werte in Textfeld eingegeben werden können,
 * bzw. mit Auf-/Ab-Button skaliert weden können
 *
 *
 */
public class XIntegerSpinnerControl extends XBasicUpDownControl<Integer> {

   /**
    * Warning shown by OnEditValueChanged when the text cannot be parsed.
    */
   protected static MessageInfo me_kein_zahlformat(String text) {
      String hinweis = String.format("Der Text '%s' ist kein gültiges Zahlenformat.", text);
      return new MessageInfo("Zahl eingeben", hinweis, "Abbruch", Modus.Warnung);
   }

   /**
    * Each control gets its own filter, because SetSuffix configures it.
    */
   final private NumberDocumentFilter m_number_format_filter = new NumberDocumentFilter();
   int m_minrange = Integer.MIN_VALUE;
   int m_maxrange = Integer.MAX_VALUE;
   boolean m_dezimal_point = true;
   int m_step = 1;
   int m_shift_step = 10;
   String m_suffix = "";

   public XIntegerSpinnerControl(JUpDownTextField spinner) {
      super(spinner);

      // m_value starts at 0 so the first OnEditValueChanged has an old value to compare. That call
      // then parses the field text and renders it in this control's format.
      m_value = 0;
      ((AbstractDocument) spinner.getDocument()).setDocumentFilter(m_number_format_filter);
      SetRange(Integer.MIN_VALUE, Integer.MAX_VALUE); // initialer Wert
      OnEditValueChanged(false);
   }

   public XIntegerSpinnerControl SetRange(int min_range, int max_range) {

      m_nomessage = true;
      // A reversed range becomes min..min + 1, e.g. SetRange(10, 5) gives 10..11.
      if (max_range < min_range)
         max_range = min_range + 1; // Abstand

      m_minrange = min_range;
      m_maxrange = max_range;

      // The current value is clamped into the new range; if that changed it, the text is parsed
      // again so display and model match. m_nomessage stays true for the whole call.
      if (!CheckRange()) { // Range hat Anzeigewert beeinflusst
         OnEditValueChanged(false);
      }

      m_nomessage = false;

      return this;
   }

   /**
    * Stellt sicher, das der aktuelle Wert sich innerhalb des Wertebereichs befindet.
    * Auswirkung nur auf das interne Modell
    *
    * @return Gibt true zurück, wenn keine Änderung vorgenommen wurde.
    */
   private boolean CheckRange() {
      // E.g. value 50 with range 0..20 stores 20 and returns false; value 15 stays and returns
      // true.
      boolean ok = true;
      int old_value = GetValue();
      int new_value = old_value;
      new_value = Math.min(new_value, m_maxrange);
      new_value = Math.max(new_value, m_minrange);

      if (old_value != new_value) {
         SetValue(new_value);
         ok = false;
      }
      return ok;
   }

   @Override
   protected Integer CheckRange(Integer check_value) {
      check_value = Math.min(check_value, m_maxrange);
      check_value = Math.max(check_value, m_minrange);
      return check_value;
   }

   /**
    * Method SetValue.
    *
    * @param currentvalue int
    */
   public void SetValue(int currentvalue) {

      m_nomessage = true;

      // Clamped here as well, so callers and step handlers can pass any value, e.g. value 8 plus
      // step 5 in range 0..10 stores 10.
      currentvalue = Math.min(m_maxrange, currentvalue);
      currentvalue = Math.max(m_minrange, currentvalue);

      super.SetValue(Integer.valueOf(currentvalue));
      m_nomessage = false;
   }

   /**
    * Dezimal-punkt für die Zahlenanzeige deaktivieren
    */
   public void SetNoDecimalPoint() {
      // OnEditValueChanged re-reads the text and, when the value is the same, rewrites it in the
      // new format without a signal.
      m_dezimal_point = false;
      OnEditValueChanged(false);
   }

   /**
    * Dezimal-punkt für die Zahlenanzeige aktivieren
    */
   public void SetDecimalPoint() {
      m_dezimal_point = true;
      OnEditValueChanged(false);
   }

   @Override
   public void OnEditValueChanged(boolean message) {
      m_nomessage = true;

      // The suffix is removed before parsing, e.g. with suffix " kg" the text "12 kg" is parsed as
      // "12".
      String value_text = m_component.getText().replace(m_suffix, "");
      int old_value = GetValue();
      int new_value = 0;
      try {
         new_value = StringHelper.Ganzzahl(value_text);
         new_value = CheckRange((Integer) new_value);
      } catch (final ZenlatroParseException e) {
         SwingMessageDialog.Do(me_kein_zahlformat(value_text));
         new_value = old_value;
         SetValue(new_value); // Zurücksetzen auf akt Wert
         m_nomessage = false;
         return;
      }

      // The signal fires only on a real change; otherwise the method only rewrites text that
      // differs from ValueToString.
      if (old_value != new_value) { // echte Änderung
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
   protected String ValueToString(Integer value) { // NO_UCD
      if (m_dezimal_point)
         return StringHelper.Ganzzahl(value) + m_suffix;
      return StringHelper.Int(value) + m_suffix;
   }

   @Override
   protected Integer StringToValue(String valuestring) {
      try {
         // Unlike OnEditValueChanged, a parse failure here gives 0 and shows no dialog.
         return StringHelper.Ganzzahl(valuestring.replace(m_suffix, ""));
      } catch (final ZenlatroParseException e) {
         return 0;
      }
   }

   /**
    * @param step
    */
   public void SetStep(int step) {
      // With one argument, the plain step and the Shift step become the same.
      m_step = step;
      m_shift_step = step;
   }

   /**
    * @param step
    * @param shift_step
    */
   public void SetStep(int step, int shift_step) {
      m_step = step;
      m_shift_step = shift_step;
   }

   public int GetStep() {
      return m_step;
   }

   @Override
   protected boolean OnShiftKeyUp() {
      // A step is taken only while inside the bound. The key or mouse listener emits
      // m_signal_changed when true is returned, unlike SetValue.
      if (GetValue() < m_maxrange) {
         SetValue(GetValue() + m_shift_step);
         return true;
      }
      return false;
   }

   @Override
   protected boolean OnShiftKeyDown() {
      if (GetValue() > m_minrange) {
         SetValue(GetValue() - m_shift_step);
         return true;
      }
      return false;
   }

   @Override
   protected boolean OnKeyUp() {
      // Steps only while inside the bound; the clamping SetValue stops an overshooting step at the
      // bound.
      if (GetValue() < m_maxrange) {
         SetValue(GetValue() + m_step);
         return true;
      }
      return false;
   }

   @Override
   protected boolean OnKeyDown() {
      if (GetValue() > m_minrange) {
         SetValue(GetValue() - m_step);
         return true;
      }
      return false;
   }

   public void SetCurrentValue(int value) {
      // Clears the base class flag m_modified before the clamped store.
      m_modified = false;
      SetValue(value);
   }

   public void SetSuffix(String suffix) {
      // The filter and the parsing use the new suffix at once; the text already shown is not
      // rewritten here.
      m_number_format_filter.SetSuffix(suffix);
      m_suffix = suffix;
   }

}
