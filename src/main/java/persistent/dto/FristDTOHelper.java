/*
 * Two queries on a deadline's done state: a boolean that needs both the flag and the date, and the
 * date wrapped as a MyCalendar.
 */
package persistent.dto;

import de.zenlatro.core.helper.MyCalendar;

public class FristDTOHelper
{
    /**
     * Erledigt und das Erledigungsdatum ist bekannt.
     */
    public static boolean IsErledigtMitDate(FristDTO frist)
    {
        return frist.m_erledigt && frist.m_erledigtAm != null;
    }

    /**
     * Erledigungsdatum; ohne Datum MyCalendar.Undefined().
     */
    public static MyCalendar GetErledigungDate(FristDTO frist)
    {
        return new MyCalendar(frist.m_erledigtAm);
    }
}
