/*
 * Formats an appointment's start time; the null check returns early, so a MyCalendar is only built
 * from a real date.
 */
package persistent.dto;

import de.zenlatro.core.helper.MyCalendar;

public class TerminDTOHelper
{
    /**
     * Beginn des Termins als "HH:mm", leer ohne Datum.
     */
    public static String GetTerminZeitText(TerminDTO termin)
    {
        if (termin.m_datum == null)
        {
            return "";
        }
        return new MyCalendar(termin.m_datum).GetZeit();
    }
}
