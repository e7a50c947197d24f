/*
 * Each instance holds its configuration in public fields and keeps one value per data type in
 * private fields. The getters and setters read and write the value that matches m_data_typ.
 * GetDataAnzeigeText, IsEmptyInput and IsValid interpret those values for display and checks.
 * Whole numbers and currency share m_long, so switching m_data_typ reinterprets the stored number.
 */
package de.zenlatro.jpa.param;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import de.zenlatro.core.helper.LaenderInfo;
import de.zenlatro.core.helper.StringHelper;

/**
 * Ein Eingabefeld eines Datenblatts (XDataSheetTable, XPDataTable): Beschriftung, Datentyp,
 * Vorgaben und der aktuelle Wert.
 * Datentypen: 2 Text, 3 Datum, 4 Währung, 5 Ganzzahl, 6 Kommazahl, 7 Auswahl, 8 Ankreuzfeld,
 * 9 Titel ohne Wert.
 * Die Vorgaben stehen in den öffentlichen Feldern; die Werte werden über die Methoden gelesen und
 * gesetzt. Gleichheit gilt über m_name, so bleibt ein Feld in HashSets auffindbar, auch wenn sich
 * sein Wert ändert.
 */
public class PDataParam
{
    public static final int TYP_TEXT = 2;
    public static final int TYP_DATUM = 3;
    public static final int TYP_WÄHRUNG = 4;
    public static final int TYP_INT = 5;
    public static final int TYP_DOUBLE = 6;
    public static final int TYP_AUSWAHL = 7;
    public static final int TYP_CHECK = 8;
    public static final int TYP_TITEL = 9;

    // Textflag der Beschriftung
    public static final int TEXT_ANZEIGE_NAME = 15400;

    // Vorgaben
    public String m_name = "";
    public String m_anzeige_name = "";
    public int m_data_typ = TYP_TEXT;
    public boolean m_pflichtfeld = false;
    public String m_info_text = "";
    public String m_tooltip = "";
    // regulärer Ausdruck für Texteingaben, leer: jede Eingabe ist zulässig
    public String m_regex = "";
    public String m_regex_help = "";
    public String m_währung_iso = "EUR";
    /**
     * Both defaults span the full int range, so SetLong clamps any long outside it:
     * SetLong(5000000000) stores 2147483647.
     */
    public int m_int_min = Integer.MIN_VALUE;
    public int m_int_max = Integer.MAX_VALUE;
    public String m_int_suffix = "";
    /**
     * -Double.MAX_VALUE is the lowest finite double; Double.MIN_VALUE would be the smallest
     * positive value.
     */
    public double m_double_min = -Double.MAX_VALUE;
    public double m_double_max = Double.MAX_VALUE;
    /**
     * The number of digits after the comma in GetDataAnzeigeText.
     */
    public int m_double_nachkomma = 2;
    public String m_double_suffix = "";
    public List<String> m_auswahl_list = new ArrayList<>();
    public String m_check_true = "Ja";
    public String m_check_false = "Nein";

    // Werte
    private String m_text = "";
    private Date m_datum = null;
    /**
     * Shared by TYP_INT and TYP_WÄHRUNG, the latter in cents.
     */
    private long m_long = 0;
    private double m_double = 0.0;
    /**
     * -1 means no selection.
     */
    private int m_auswahl_index = -1;
    private boolean m_checked = false;

    /**
     * Only the name, label and type are set here; all other settings keep their defaults until the
     * public fields are assigned.
     */
    public PDataParam(String name, String anzeige_name, int data_typ)
    {
        m_name = name;
        m_anzeige_name = anzeige_name;
        m_data_typ = data_typ;
    }

    public int get_data_typ()
    {
        return m_data_typ;
    }

    public String get_anzeige_name()
    {
        return m_anzeige_name;
    }

    /**
     * 15400 gibt die Beschriftung, andere Flags "".
     */
    public String GetItemText(int textflag, int kontext)
    {
        return textflag == TEXT_ANZEIGE_NAME ? m_anzeige_name : "";
    }

    /**
     * Der Wert als Anzeigetext nach Datentyp; ein leerer Wert gibt "".
     */
    public String GetDataAnzeigeText()
    {
        switch (m_data_typ)
        {
            case TYP_TEXT:
                return m_text;
            case TYP_DATUM:
                return m_datum == null ? "" : StringHelper.datum_ohne_zeit(m_datum);
            case TYP_WÄHRUNG:
                // m_long is a cent amount here.
                return StringHelper.Betrag(m_long) + StringHelper.AddZusatz(GetWährungZeichen(), " " + GetWährungZeichen());
            case TYP_INT:
                return m_long + StringHelper.AddZusatz(m_int_suffix, " " + m_int_suffix);
            case TYP_DOUBLE:
                // Locale.GERMANY uses a comma: with 2 digits, 1234.5 becomes "1234,50", without
                // grouping.
                return String.format(Locale.GERMANY, "%." + m_double_nachkomma + "f", m_double)
                        + StringHelper.AddZusatz(m_double_suffix, " " + m_double_suffix);
            case TYP_AUSWAHL:
                // IsKeineAuswahl checks the index against the current list size, so a list
                // shortened after a selection gives "" instead of an index error.
                return IsKeineAuswahl() ? "" : m_auswahl_list.get(m_auswahl_index);
            case TYP_CHECK:
                // An unchecked box shows m_check_false ("Nein" by default), never "".
                return m_checked ? m_check_true : m_check_false;
            default:
                return "";
        }
    }

    private String GetWährungZeichen()
    {
        // LaenderInfo maps the ISO code, "EUR" by default, to the sign shown after the amount.
        return LaenderInfo.GetWährungZeichen(m_währung_iso);
    }

    public String GetToolTip()
    {
        return m_tooltip;
    }

    public String GetInfoText()
    {
        return m_info_text;
    }

    public boolean IsPflichtfeld()
    {
        return m_pflichtfeld;
    }

    /**
     * Leer sind: Text aus Leerzeichen, fehlendes Datum, keine Auswahl. Zahlen, Ankreuzfelder und
     * Titel sind nie leer.
     */
    public boolean IsEmptyInput()
    {
        switch (m_data_typ)
        {
            case TYP_TEXT:
                return m_text.trim().isEmpty();
            case TYP_DATUM:
                return m_datum == null;
            case TYP_AUSWAHL:
                return IsKeineAuswahl();
            default:
                return false;
        }
    }

    public boolean IsTitel()
    {
        return m_data_typ == TYP_TITEL;
    }

    /**
     * Prüft eine Texteingabe gegen m_regex (ganze Eingabe). Ohne Ausdruck ist jede Eingabe
     * zulässig. Eine leere Eingabe ist immer zulässig; fehlt sie bei einem Pflichtfeld, zeigt
     * das Datenblatt eine Warnung (IsEmptyInput).
     */
    public boolean IsValid(String eingabe)
    {
        // String.matches needs the whole input to match. With m_regex "[0-9]+", "12" passes and
        // "12a" fails.
        return eingabe.isEmpty() || m_regex.isEmpty() || eingabe.matches(m_regex);
    }

    public String GetRegexHelp()
    {
        return m_regex_help;
    }

    public String GetEditText()
    {
        return m_text;
    }

    public void SetEditText(String text)
    {
        // null is stored as "", so m_text is never null and GetDataAnzeigeText and IsEmptyInput
        // need no null check.
        m_text = text == null ? "" : text;
    }

    public Date GetDatum()
    {
        return m_datum;
    }

    public void SetDatum(Date datum)
    {
        // null clears the date, and IsEmptyInput then reports the field as empty.
        m_datum = datum;
    }

    /**
     * Betrag in Cent.
     */
    public long GetWährung()
    {
        return m_long;
    }

    public String GetWährungISOIntern()
    {
        return m_währung_iso;
    }

    public void SetBetrag(long cent)
    {
        // Not clamped to m_int_min..m_int_max, unlike SetLong.
        m_long = cent;
    }

    public long GetLong()
    {
        return m_long;
    }

    /**
     * Wird in den Bereich m_int_min..m_int_max gesetzt.
     */
    public void SetLong(long wert)
    {
        // The inner min caps the value at m_int_max and the outer max lifts it to m_int_min. With
        // the range 1..10, 0 becomes 1 and 42 becomes 10.
        m_long = Math.max(m_int_min, Math.min(m_int_max, wert));
    }

    public int GetIntMinRange()
    {
        return m_int_min;
    }

    public int GetIntMaxRange()
    {
        return m_int_max;
    }

    public String GetIntSuffix()
    {
        return m_int_suffix;
    }

    public double GetDouble()
    {
        return m_double;
    }

    /**
     * Wird in den Bereich m_double_min..m_double_max gesetzt.
     */
    public void SetDouble(double wert)
    {
        // Same clamping as SetLong: with the range 0.0..1.0, 1.5 becomes 1.0.
        m_double = Math.max(m_double_min, Math.min(m_double_max, wert));
    }

    public double GetDoubleMinRange()
    {
        return m_double_min;
    }

    public double GetDoubleMaxRange()
    {
        return m_double_max;
    }

    public int GetDoubleNachkomma()
    {
        return m_double_nachkomma;
    }

    public String GetDoubleSuffix()
    {
        return m_double_suffix;
    }

    public List<String> GetAuswahlAnzeigeList()
    {
        // Returns the list itself, so changes to it affect the display and the index checks.
        return m_auswahl_list;
    }

    public int GetCurrentAuswahlIndex()
    {
        return m_auswahl_index;
    }

    /**
     * Ein Index außerhalb der Liste gilt als "keine Auswahl" (-1).
     */
    public void SetCurrentAuswahlIndex(int index)
    {
        // Checked against the list as it is now. For example, with 3 entries, both 3 and -5 become
        // -1.
        m_auswahl_index = (index >= 0 && index < m_auswahl_list.size()) ? index : -1;
    }

    public boolean IsKeineAuswahl()
    {
        // Rechecks the range, so an index set before the list shrank counts as no selection.
        return m_auswahl_index < 0 || m_auswahl_index >= m_auswahl_list.size();
    }

    public String GetCheckTrueAnzeige()
    {
        return m_check_true;
    }

    public String GetCheckFalseAnzeige()
    {
        return m_check_false;
    }

    public boolean IsChecked()
    {
        return m_checked;
    }

    public void SetChecked(boolean checked)
    {
        m_checked = checked;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof PDataParam param && Objects.equals(m_name, param.m_name);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(m_name);
    }

    @Override
    public String toString()
    {
        // Returns the label, not the value.
        return m_anzeige_name;
    }
}
