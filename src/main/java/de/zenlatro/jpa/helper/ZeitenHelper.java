package de.zenlatro.jpa.helper;

/**
 * Texte für Zeitdauern.
 */
public class ZeitenHelper
{
    /**
     * Minuten als Text: "45 Min.", "2 Std.", "1 Std. 30 Min."; negative Werte mit "-" davor.
     */
    public static String GetStundenMinutenText(long minuten)
    {
        String vorzeichen = minuten < 0 ? "-" : "";
        long betrag = Math.abs(minuten);
        long stunden = betrag / 60;
        long rest = betrag % 60;

        if (stunden == 0)
            return vorzeichen + rest + " Min.";
        if (rest == 0)
            return vorzeichen + stunden + " Std.";
        return vorzeichen + stunden + " Std. " + rest + " Min.";
    }
}
