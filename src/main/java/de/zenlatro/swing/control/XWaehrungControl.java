/*
 * Keeps a money amount as a long count of cents in m_value and shows it in a text field with a
 * currency sign, using a calculator view as the popup. Typed text goes through TextToBetrag, which
 * strips the sign, dots, spaces and currency sign, pads or cuts the decimals to two digits and
 * clamps the result to the range. ReadBetragFromTextField stores that result and rewrites the
 * field via Fixup. The calculator works in whole units, so InitPopupWidget divides by 100 and
 * OnTaschenrechnerOk multiplies back. m_signal_changed fires only when the cent value really
 * differs.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.ZenlatroParseException;
import de.zenlatro.core.helper.LaenderInfo;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.swing.components.JPopTextField;
import de.zenlatro.swing.widget.TaschenrechnerView;

import java.awt.event.ActionListener;

import javax.swing.JComponent;

public class XWaehrungControl extends XBasicComboControl<Long> {

  static String NO_DIGIT_MATCH = "[^0-9]";
  static String VORZEICHEN = "-";
  static String PUNKT = ".";
  static String KOMMA = ",";

  String m_währungs_zeichen = "€";
  TaschenrechnerView m_taschenrechner = new TaschenrechnerView();

  /**
   * These defaults span the whole long range, so CheckRange clamps nothing until SetRange is
   * called.
   */
  long m_min_range = Long.MIN_VALUE;
  long m_max_range = Long.MAX_VALUE;

  /**
   * Shown instead of 0 while m_is_zero_value is set, and compared trimmed in TextToBetrag so that
   * the same text reads back as 0.
   */
  String m_zero_value = "";
  private boolean m_is_zero_value = false; // Wenn kein String gesetzt ist, ist diese Flag nicht
                                           // gesetzt

  public XWaehrungControl(JPopTextField combobox) {
    super(combobox);
    InitComponents();
  }

  @Override
  protected void InitComponents() {
    SetBetrag(0l);
    // The calculator's result is wired to OnTaschenrechnerOk by its name string, so renaming that
    // method breaks the link.
    m_taschenrechner.ConnectErgebnis(this, "OnTaschenrechnerOk()");
    super.InitComponents();
  }

  /**
   * Clamps into [m_min_range, m_max_range]; with range 0..10000, an input of 12000 becomes 10000
   * and -5 becomes 0.
   */
  protected long CheckRange(long betrag) {
    Long zulässiger_betrag = betrag;
    if (zulässiger_betrag < m_min_range)
      zulässiger_betrag = m_min_range;
    else if (zulässiger_betrag > m_max_range)
      zulässiger_betrag = m_max_range;

    return zulässiger_betrag;
  }

  protected String Fixup(long betrag) {
    if (IsZeroValue() && betrag == 0)
      return m_zero_value;

    String fixup_text = StringHelper.Betrag(betrag);
    fixup_text += StringHelper.AddZusatz(m_währungs_zeichen, " " + m_währungs_zeichen);

    return fixup_text;
  }

  public XWaehrungControl ConnectBetragChanged(Object receiver, String slot) {
    super.ConnectAuswahlChanged(receiver, slot);
    return this;
  }

  public long GetBetrag() {
    // While the field has focus, the typed text may not have been read yet, so it is parsed first
    // without rewriting the field.
    if (m_combobox.hasFocus())
      SilentReadBetragFromTextField();
    return m_value;
  }

  private long GetBetrag(String input, boolean message) throws ZenlatroParseException {
    // Null or empty input gives 0 without reaching TextToBetrag; the message flag plays no part
    // here.
    if (input == null || input.isEmpty())
      return 0;

    Long betrag = TextToBetrag(input);
    return CheckRange(betrag);
  }

  public String GetBetragText() {
    return Fixup(GetBetrag());
  }

  public void SetBetrag(long betrag) {
    m_modified = false;
    SetValue(betrag);
  }

  public void SetRange(long min_range, long max_range) {
    // The arguments are ordered by min and max, so SetRange(500, 100) gives the range 100..500.
    m_min_range = Math.min(min_range, max_range);
    m_max_range = Math.max(min_range, max_range);
  }

  public void SetWaehrungIso(String währung_iso) {
    m_währungs_zeichen = LaenderInfo.GetWährungZeichen(währung_iso);
  }

  @Override
  protected void ConfirmPopupWidget() {
  }

  public void OnTaschenrechnerOk() {
    long old_value = GetBetrag();
    Double ergebnis = m_taschenrechner.GetBetrag();
    // The calculator result is in units, so 12.345 × 100 = 1234.5 rounds to 1235 cents before
    // clamping.
    SetValue(CheckRange(Math.round(ergebnis * 100)));
    HidePopup();
    long new_value = GetBetrag();
    if (old_value != new_value)
      m_signal_changed.Emit();
  }

  @Override
  protected JComponent GetPopupWidget() {
    return m_taschenrechner;
  }

  @Override
  protected void InitActionListener(ActionListener listener) {
    m_taschenrechner.addActionListener(listener);
  }

  @Override
  protected void InitPopupWidget() {
    double eingabe = this.GetBetrag() / 100.0;
    m_taschenrechner.SetBetrag(eingabe);
  }

  @Override
  protected void CheckChangedEditValue(boolean message) {
    long old_betrag = m_value;

    ReadBetragFromTextField(message);

    long new_betrag = GetBetrag();

    if (old_betrag != new_betrag)
      m_signal_changed.Emit();
  }

  public void ReadBetragFromTextField(boolean message) {
    m_nomessage = true;
    try {
      Long betrag = GetBetrag(m_combobox.getText(), message);
      m_value = betrag;
    } catch (ZenlatroParseException e) {
      // passt
    }
    // This also runs after a failed parse, when m_value keeps its old amount, so invalid text is
    // replaced by the formatted previous amount.
    m_combobox.setText(GetBetragText());
    m_nomessage = false;
  }

  /**
   * Reads the field like ReadBetragFromTextField but leaves the text untouched, so it can run
   * while the user is still typing.
   */
  public void SilentReadBetragFromTextField() {
    m_nomessage = true;
    try {
      Long betrag = GetBetrag(m_combobox.getText(), false);
      m_value = betrag;
    } catch (ZenlatroParseException e) {
      // passt
    }

    m_nomessage = false;
  }

  @Override
  protected String ValueToString(Long value) {
    if (IsZeroValue() && value == 0)
      return m_zero_value;

    // Unlike Fixup, this always appends a space and the currency sign.
    return StringHelper.Betrag(value) + " " + m_währungs_zeichen;
  }

  @Override
  protected Long StringToValue(String valuestring) {
    try {
      return TextToBetrag(valuestring);
    } catch (ZenlatroParseException e) {
      // Text that cannot be parsed maps to 0.
      return 0l;
    }
  }

  @Override
  protected Long GetModelObject() {
    return m_value;
  }

  public long TextToBetrag(String input) throws ZenlatroParseException {
    if (IsZeroValue() && m_zero_value.equals(input.trim()))
      return 0;

    if (input.isEmpty())
      return 0;

    int vorzeichen = 1;
    // Only a leading minus negates the amount, but the next line removes every minus sign wherever
    // it stands.
    if (input.trim().startsWith(VORZEICHEN))
      vorzeichen = -1;

    input = input.replace(VORZEICHEN, "");
    input = input.replace(PUNKT, "");
    input = input.replace(" ", "");
    input = input.replace(m_währungs_zeichen, "");
    input = input.trim();

    // For "-1.234,5 €" the cleaned text is "1234,5", the fraction "5" is padded to give "123450",
    // and the sign yields -123450. Without a comma, "12" becomes "1200"; "12," also gives "1200";
    // "1,239" is cut, not rounded, to "123".
    int komma = input.indexOf(KOMMA);
    if (komma < 0)
      input += "00";
    if (komma >= 0 && input.length() > komma) {
      String input_text[] = input.split(KOMMA, -1);
      if (input_text.length != 1 && input_text[1] != null && !input_text[1].isEmpty()) {
        if (input_text[1].length() == 1)
          input = input_text[0] + input_text[1] + "0";
        else if (input_text[1].length() == 2)
          input = input_text[0] + input_text[1];
        else
          input = input_text[0] + input_text[1].substring(0, 2);
      } else
        input = input_text[0] + "00";
    }
    // Vorzeichen davor
    return CheckRange(StringHelper.Betrag(input) * vorzeichen);
  }

  // String, der angezeigt wird, wenn der Wert 0 ist (z.b. -)
  public void SetZeroValue(String zero) {
    m_zero_value = zero;
    m_is_zero_value = true;
    // Re-applies the current amount so the zero text shows at once if the amount is 0; SetBetrag
    // also clears m_modified.
    SetBetrag(GetBetrag());
  }

  public void ClearZeroValue() {
    m_zero_value = "";
    m_is_zero_value = false;
  }

  public boolean IsZeroValue() {
    return m_is_zero_value;
  }

  public void SetDeleteButton(ButtonControl button) {
    // A click resets the amount to 0 and calls EmitChanged whatever the previous amount was.
    button.ConnectClicked(() -> {
      SetBetrag(0);
      EmitChanged();
    });
  }
}
