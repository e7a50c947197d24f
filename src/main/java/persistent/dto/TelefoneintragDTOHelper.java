/*
 * Formats a phone note's call time, file text and status for display, returning an empty string
 * where there is nothing to show.
 */
package persistent.dto;

import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.helper.StringHelper;

public class TelefoneintragDTOHelper
{
    /**
     * Indexed by m_status: 0 is Telefonat offen, 2 Telefonat erfolgt, 9 Rückruf abgelehnt; the
     * order must match the status numbers.
     */
    private static final String[] STATUS_TEXTE = { "Telefonat offen", "Telefonat hinfällig", "Telefonat erfolgt",
            "Telefonat abgelehnt", "Anrufer meldet sich", "Anrufer mailt", "Anrufer schickt Fax", "Rückrufwunsch",
            "Rückruf erfolgt", "Rückruf abgelehnt" };

    /**
     * z.B. "20.12.2013 - 09:30 Uhr", leer ohne Datum.
     */
    public static String GetAnrufDatumZeit(TelefoneintragDTO eintrag)
    {
        if (eintrag.m_anruf_datum == null)
        {
            return "";
        }
        MyCalendar anruf = new MyCalendar(eintrag.m_anruf_datum);
        return anruf.GetDatum() + " - " + anruf.GetZeit() + " Uhr";
    }

    /**
     * Text der Akte, "" ohne Akte.
     */
    public static String GetAkte(TelefoneintragDTO eintrag)
    {
        return StringHelper.GetText(eintrag.m_akte_text);
    }

    /**
     * Unbekannter Status: leerer Text.
     */
    public static String GetStatusText(TelefoneintragDTO eintrag)
    {
        // Guards the array access: -1 or 10 would throw ArrayIndexOutOfBoundsException, so any
        // value outside 0..9 gives empty text.
        if (eintrag.m_status < 0 || eintrag.m_status >= STATUS_TEXTE.length)
        {
            return "";
        }
        return STATUS_TEXTE[eintrag.m_status];
    }
}
