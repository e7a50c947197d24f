/*
 * Keeps one date in a static field shared by all callers of the class, without any
 * synchronisation.
 */
package de.zenlatro.jpa.verwaltung;

import de.zenlatro.core.helper.MyCalendar;

/**
 * Termine, Wiedervorlagen und Aufgaben auf dem Client: nimmt den Tag an, für den "neu anlegen"
 * gilt (in der Titelleiste gewählt). Das Programm, das den Eintrag anlegt, liest ihn mit
 * GetCurrentDate.
 */
public class TerminVerwaltungCore
{
    private static MyCalendar s_current_date = null;

    public static void SetCurrentDate(MyCalendar datum)
    {
        s_current_date = datum;
    }

    public static MyCalendar GetCurrentDate()
    {
        // Returns null until SetCurrentDate has been called, and null again after
        // SetCurrentDate(null).
        return s_current_date;
    }
}
