package de.zenlatro.jpa.verwaltung;

import de.zenlatro.core.helper.MyCalendar;

/**
 * Termine, Wiedervorlagen und Aufgaben auf dem Client: nimmt den Tag an, für den "neu anlegen"
 * gilt (in der Titelleiste gewählt). Hier liest ihn niemand, daher wird er nicht gemerkt.
 */
public class TerminVerwaltungCore
{
    public static void SetCurrentDate(MyCalendar datum)
    {
    }
}
