/*
 * Gives the country code of the default locale and the currency symbol for an ISO 4217 code, using
 * java.util.Locale and Currency.
 */
package de.zenlatro.core.helper;

import java.util.Currency;
import java.util.Locale;

/**
 * Laender- und Waehrungsangaben.
 */
public class LaenderInfo
{
    /** ISO-Code des Landes der Standard-Locale, ohne Angabe "DE". */
    public static String GetCurrentLandISO()
    {
        String land = Locale.getDefault().getCountry();
        return land.isEmpty() ? "DE" : land;
    }

    /** Waehrungszeichen zum ISO-Code ("EUR" ergibt "€"); ohne Code "". */
    public static String GetWährungZeichen(String iso)
    {
        if (StringHelper.IsEmpty(iso))
            return "";
        // Currency.getInstance throws IllegalArgumentException for an unknown code; the symbol is
        // the German-locale form.
        return Currency.getInstance(iso).getSymbol(Locale.GERMANY);
    }
}
