/*
 * Splits minutes into hours and remaining minutes and leaves out whichever part is zero.
 */
package de.zenlatro.jpa.helper;

/**
 * Texte für Zeitdauern.
 */
public class ZeitenHelper
{
    /**
     * Minuten als Text: "45 Min.", "2 Std.", "1 Std. 30 Min.".
     */
    public static String GetStundenMinutenText(long minuten)
    {
        long stunden = minuten / 60;
        long rest = minuten % 60;

        if (stunden == 0)
            return rest + " Min.";
        if (rest == 0)
            return stunden + " Std.";
        // 90 gives 1 and 30, so "1 Std. 30 Min."; 0 gives "0 Min.".
        return stunden + " Std. " + rest + " Min.";
    }
}
