package de.zenlatro.jpa.verwaltung;

import de.zenlatro.core.helper.MyCalendar;

/**
 * Termine, Wiedervorlagen und Aufgaben auf dem Client: merkt den Tag, für den "neu anlegen"
 * gilt (in der Titelleiste gewählt).
 */
public class TerminVerwaltungCore
{
    private static MyCalendar s_current_date = MyCalendar.currentDate();

    /**
     * Merkt eine Kopie des Tages.
     */
    public static synchronized void SetCurrentDate(MyCalendar datum)
    {
        s_current_date = new MyCalendar(datum);
    }

    /**
     * Der gemerkte Tag als Kopie; ohne SetCurrentDate der Tag des Programmstarts.
     */
    public static synchronized MyCalendar GetCurrentDate()
    {
        return new MyCalendar(s_current_date);
    }
}
