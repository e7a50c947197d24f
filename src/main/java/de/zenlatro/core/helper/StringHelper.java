/*
 * German-style formatting and parsing of text, numbers, amounts and dates as static helpers.
 * Formatters build a fresh DecimalFormat with German symbols on each call. Parsers first normalise
 * the text (removing separators, turning the comma into a point), check it against a regex and
 * only then call the Java parser, mapping its failures to ZenlatroParseException. The two date
 * readers share DATUM_PATTERN and ToDate, which expands two-digit years and rejects impossible
 * dates through a non-lenient calendar. Date output goes through MyCalendar.
 */
package de.zenlatro.core.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Texte und deutsche Zahl-, Betrags- und Datumsformate.
 * X(wert) formatiert, X(String) liest ein; die strengen Leser werfen ZenlatroParseException.
 * Betraege sind long in Cent: 123456 <-> "1.234,56".
 */
public class StringHelper
{
    /** Zweistellige Jahre ab hier gehoeren ins 20. Jahrhundert ("30" = 1930, "29" = 2029). */
    static final int JAHRHUNDERT_GRENZE = 30;

    /**
     * Group 1 is the day, group 2 the month and group 3 a four- or two-digit year. The lookahead
     * (?!\d) rejects a three-digit year such as "01.02.202" instead of matching "20". Groups 4 to
     * 6 are an optional H:mm[:ss] time after whitespace.
     */
    static final Pattern DATUM_PATTERN = Pattern.compile(
            "(\\d{1,2})\\.(\\d{1,2})\\.(\\d{4}|\\d{2})(?!\\d)(?:\\s+(\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?");
    /**
     * There is no leading digit boundary, so find() in "123:45" picks "23:45".
     */
    static final Pattern ZEIT_PATTERN = Pattern.compile("(\\d{1,2}):(\\d{2})(?::(\\d{2}))?");

    // Allgemeine Texte
    // =========================================================================

    /** null oder "" */
    public static boolean IsEmpty(String text)
    {
        return (text == null) || text.isEmpty();
    }

    /** null oder nur Leerzeichen */
    public static boolean IsBlank(String text)
    {
        // trim removes all characters up to U+0020, so tabs and newlines also count as blank.
        return (text == null) || text.trim().isEmpty();
    }

    /** null wird "" */
    public static String GetText(String text)
    {
        return (text == null) ? "" : text;
    }

    /** Leerer oder blanker Text wird null (z.B. kein Tooltip). */
    public static String GetStringOrNull(String text)
    {
        return IsBlank(text) ? null : text;
    }

    /** toString ohne NullPointerException; null bleibt null. */
    public static String ToString(Object object)
    {
        return (object == null) ? null : object.toString();
    }

    /** zusatz, wenn pruef nicht leer ist, sonst "". */
    public static String AddZusatz(String pruef, String zusatz)
    {
        return IsEmpty(pruef) ? "" : zusatz;
    }

    /** Wie String.format. */
    public static String Format(String format, Object... args)
    {
        return String.format(format, args);
    }

    public static boolean StringContainsIgnoreCase(String text, String teil)
    {
        if ((text == null) || (teil == null))
            return false;
        return text.toLowerCase().contains(teil.toLowerCase());
    }

    /** Teiltext ab von; Indizes ausserhalb werden begrenzt. */
    public static String SubString(String text, int von)
    {
        return SubString(text, von, GetText(text).length());
    }

    /** Teiltext [von, bis); Indizes ausserhalb werden begrenzt, null ergibt "". */
    public static String SubString(String text, int von, int bis)
    {
        text = GetText(text);
        // von is clamped to [0, length] and bis to [von, length], so reversed or negative indices
        // give text instead of an exception: ("Hallo", 3, 1) gives "".
        von = Math.max(0, Math.min(von, text.length()));
        bis = Math.max(von, Math.min(bis, text.length()));
        return text.substring(von, bis);
    }

    public static StringBuilder SubString(StringBuilder text, int von, int bis)
    {
        // The builder is converted with toString, so it must not be null.
        return new StringBuilder(SubString(text.toString(), von, bis));
    }

    /** Text bis vor das erste Vorkommen von bis; ohne Vorkommen der ganze Text. */
    public static String SubStringBis(String text, String bis)
    {
        text = GetText(text);
        int pos = text.indexOf(bis);
        // Only the cut text is trimmed; without a match the text comes back unchanged: ("Abc - x",
        // "-") gives "Abc".
        return (pos < 0) ? text : text.substring(0, pos).trim();
    }

    /** Auf hoechstens max Zeichen kuerzen, gekuerzte Texte enden mit "…". */
    public static String TextBegrenzen(String text, int max)
    {
        text = GetText(text);
        if (text.length() <= max)
            return text;
        // The ellipsis counts toward max, so ("Beispiel", 5) gives "Beis…". With max 0,
        // substring(0, -1) throws.
        return text.substring(0, max - 1) + "…";
    }

    /** Ersetzt den Bereich [start, end) durch einfuegen. */
    public static String InsertText(String text, String einfuegen, int start, int end)
    {
        // Both parts go through the clamping SubString, so ("abcdef", "X", 2, 4) gives "abXef" and
        // indices outside the text do not throw.
        return SubString(text, 0, start) + einfuegen + SubString(text, end);
    }

    /** Langen Pfad auf max Zeichen kuerzen, "..." in der Mitte. */
    public static String FormatPathName(String pfad, int max)
    {
        if (pfad.length() <= max)
            return pfad;
        // The three dots count toward max, and an odd remainder goes to the end: max 10 keeps 3
        // characters in front and 4 at the end.
        int vorne = (max - 3) / 2;
        int hinten = max - 3 - vorne;
        return pfad.substring(0, vorne) + "..." + pfad.substring(pfad.length() - hinten);
    }

    /** Trenner nach den angegebenen Blocklaengen einfuegen ("DE12  3456  ..."); der Rest folgt am Ende. */
    public static String FormatTextBlock(String text, int[] abstaende, String trenner)
    {
        StringBuilder ergebnis = new StringBuilder();
        int pos = 0;
        // ("DE1234567890", {4, 4}, " ") gives "DE12 3456", and the remainder adds " 7890".
        for (int laenge : abstaende)
        {
            // Stops once the text is used up, so short text gets no trailing separator.
            if (pos >= text.length())
                break;
            if (pos > 0)
                ergebnis.append(trenner);
            int ende = Math.min(pos + laenge, text.length());
            ergebnis.append(text, pos, ende);
            pos = ende;
        }
        if (pos < text.length())
        {
            if (pos > 0)
                ergebnis.append(trenner);
            ergebnis.append(text.substring(pos));
        }
        return ergebnis.toString();
    }

    public static String[] GetSplitArray(String text, String trenner)
    {
        // Pattern.quote makes "." or "|" split as literal characters. String.split drops trailing
        // empty parts, so "a;b;;" with ";" gives two elements.
        return text.split(Pattern.quote(trenner));
    }

    public static String ArrayToString(String[] array, String trenner)
    {
        return String.join(trenner, array);
    }

    /** Mit fuehrenden Nullen auf stellen Ziffern ("08"). */
    public static String ConvertMitNullen(int wert, int stellen)
    {
        // The width includes the sign: (-5, 3) gives "-05".
        return String.format("%0" + stellen + "d", wert);
    }

    // Ganze Zahlen
    // =========================================================================

    /** "1234" ohne Tausenderpunkt. */
    public static String Int(int wert)
    {
        return Integer.toString(wert);
    }

    /** "1234"; null ergibt "". */
    public static String Long(Long wert)
    {
        return (wert == null) ? "" : wert.toString();
    }

    /** Mit Vorzeichen: "+3", "-3", "0". */
    public static String Number(int wert)
    {
        return (wert > 0) ? "+" + wert : Integer.toString(wert);
    }

    /** Mit Tausenderpunkt: "1.234". */
    public static String Ganzzahl(int wert)
    {
        return new DecimalFormat("#,##0", GermanSymbols()).format(wert);
    }

    /**
     * Liest die Ziffern des Texts; andere Zeichen (Wochentag, Leerzeichen, Tausenderpunkte) werden
     * ueberlesen, so ergibt "Mo 01" den Tag 1. Ein Minus davor macht die Zahl negativ.
     */
    public static int Int(String text) throws ZenlatroParseException
    {
        // Keeps only digits and minus signs, so "Mo 01" gives 1 and "01.02" gives 102. The regex
        // then rejects a minus inside the number, such as "1-2".
        String ziffern = GetText(text).replaceAll("[^0-9-]", "");
        if (!ziffern.matches("-?\\d+"))
            throw new ZenlatroParseException(text);
        try
        {
            return Integer.parseInt(ziffern);
        }
        catch (NumberFormatException e)
        {
            // Reached by digit strings beyond the int range, e.g. "9999999999".
            throw new ZenlatroParseException(text);
        }
    }

    /** Wie Int(String), liefert aber 0 statt eines Fehlers. */
    public static int IntExt(String text)
    {
        try
        {
            return Int(text);
        }
        catch (ZenlatroParseException e)
        {
            // Every failure maps to 0, including empty or null text, which fails the regex.
            return 0;
        }
    }

    /** Liest "1.234" oder "1234" (Leerzeichen erlaubt); leerer Text ergibt 0. */
    public static int Ganzzahl(String text) throws ZenlatroParseException
    {
        // Dots are removed everywhere, so "1.2.3" reads as 123; trim removes only surrounding
        // whitespace.
        String zahl = GetText(text).replace(".", "").trim();
        if (zahl.isEmpty())
            return 0;
        if (!zahl.matches("-?\\d+"))
            throw new ZenlatroParseException(text);
        try
        {
            return Integer.parseInt(zahl);
        }
        catch (NumberFormatException e)
        {
            throw new ZenlatroParseException(text);
        }
    }

    // Kommazahlen
    // =========================================================================

    /** Bis zu 10 Nachkommastellen, ohne Nullen am Ende: "3,5", "1.234". */
    public static String Double(double wert)
    {
        // The pattern allows up to ten fraction digits and drops trailing zeros, so 1234.5 gives
        // "1.234,5".
        return new DecimalFormat("#,##0.##########", GermanSymbols()).format(wert);
    }

    /** Genau nachkomma Stellen: "3,14", "1.234,50". */
    public static String Double(Double wert, int nachkomma)
    {
        DecimalFormat format = new DecimalFormat("#,##0", GermanSymbols());
        format.setMinimumFractionDigits(nachkomma);
        format.setMaximumFractionDigits(nachkomma);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(wert);
    }

    /** Liest deutsche Schreibweise "1.234,56" (Punkte sind Tausenderpunkte); leerer Text ergibt 0. */
    public static double Double(String text) throws ZenlatroParseException
    {
        // Dots are removed as thousands separators before the comma becomes the decimal point, so
        // "1.234,56" gives 1234.56, but "3.5" gives 35.
        String zahl = GetText(text).replace(" ", "").replace(".", "").replace(',', '.');
        if (zahl.isEmpty())
            return 0;
        // After conversion, "5,", ",5" and "5" are accepted; exponents and a plus sign are not.
        if (!zahl.matches("-?(\\d+(\\.\\d*)?|\\.\\d+)"))
            throw new ZenlatroParseException(text);
        return java.lang.Double.parseDouble(zahl);
    }

    /** Kaufmaennisch runden: 3.14159 mit 2 Stellen ergibt 3.14. */
    public static double RoundDouble(double wert, int stellen)
    {
        // BigDecimal.valueOf uses the shortest decimal text of the double, so 2.675 rounds to
        // 2.68.
        return BigDecimal.valueOf(wert).setScale(stellen, RoundingMode.HALF_UP).doubleValue();
    }

    // Betraege (Cent)
    // =========================================================================

    /** 123456 Cent ergibt "1.234,56", -5 ergibt "-0,05". */
    public static String Betrag(long cent)
    {
        // The sign is handled separately so amounts under one euro keep it: -5 gives "-", then
        // 5/100 = "0" and ",05".
        String vorzeichen = (cent < 0) ? "-" : "";
        long betrag = Math.abs(cent);
        // Integer division gives the euro part with thousands dots, and the remainder gives the
        // two-digit cents.
        return vorzeichen + new DecimalFormat("#,##0", GermanSymbols()).format(betrag / 100)
                + String.format(",%02d", betrag % 100);
    }

    /** Liest den schon bereinigten Centtext ("123450"); alles andere ist ein Fehler. */
    public static long Betrag(String cent_text) throws ZenlatroParseException
    {
        String zahl = GetText(cent_text).trim();
        // Only an optional minus and digits pass; surrounding whitespace is trimmed first.
        if (!zahl.matches("-?\\d+"))
            throw new ZenlatroParseException(cent_text);
        try
        {
            return java.lang.Long.parseLong(zahl);
        }
        catch (NumberFormatException e)
        {
            throw new ZenlatroParseException(cent_text);
        }
    }

    /**
     * Liest einen angezeigten Betrag wie "1.234,5 €" oder "-12" in Cent (123450, -1200).
     * Mehr als zwei Nachkommastellen werden abgeschnitten.
     */
    public static long BetragExt(String text) throws ZenlatroParseException
    {
        // Everything except digits, comma and minus is removed, so "1.234,5 €" becomes "1234,5". A
        // point used as a decimal mark disappears: "12.50" becomes 125000 cents.
        String zahl = GetText(text).replaceAll("[^0-9,-]", "");
        Matcher matcher = Pattern.compile("(-?)(\\d+)(?:,(\\d*))?").matcher(zahl);
        if (!matcher.matches())
            throw new ZenlatroParseException(text);
        String nachkomma = (matcher.group(3) == null) ? "" : matcher.group(3);
        // Padding and then cutting to two digits turns "5" into "50", "" into "00" and "567" into
        // "56", so extra digits are dropped rather than rounded.
        nachkomma = (nachkomma + "00").substring(0, 2);
        // The euros and cents are joined and parsed as one number: "1234" + "50" gives 123450.
        long cent = Betrag(matcher.group(2) + nachkomma);
        return matcher.group(1).isEmpty() ? cent : -cent;
    }

    // Datum und Zeit
    // =========================================================================

    /** "dd.MM.yyyy" */
    public static String datum_ohne_zeit(Date datum)
    {
        // A null Date becomes Undefined in MyCalendar and formats as "01.01.1800".
        return new MyCalendar(datum).GetDatum();
    }

    /** "HH:mm:ss" */
    public static String time(Date zeit)
    {
        MyCalendar cal = new MyCalendar(zeit);
        return String.format("%s:%02d", cal.GetZeit(), cal.GetSecond());
    }

    /** Liest genau "d.M.yy" oder "d.M.yyyy"; unmoegliche Tage (31.02.) sind ein Fehler. */
    public static Date datum(String text) throws ZenlatroParseException
    {
        Matcher matcher = DATUM_PATTERN.matcher(GetText(text).trim());
        // matches() requires the whole trimmed text to be a date, and a time in group 4 is
        // rejected.
        if (!matcher.matches() || (matcher.group(4) != null))
            throw new ZenlatroParseException(text);
        return ToDate(matcher, text);
    }

    /**
     * Sucht das erste Datum im Text, z.B. in "Mo 01.02.24" oder "01.02.2024 14:30" (die Uhrzeit
     * zaehlt mit). Ohne Datum ein Fehler.
     */
    public static Date datumExt(String text) throws ZenlatroParseException
    {
        Matcher matcher = DATUM_PATTERN.matcher(GetText(text));
        // find() takes the first date anywhere in the text; a time right after it is included.
        if (!matcher.find())
            throw new ZenlatroParseException(text);
        return ToDate(matcher, text);
    }

    /** Sucht die erste Uhrzeit "H:mm[:ss]" im Text; der Tag ist der 01.01.1970. */
    public static MyCalendar timeExt(String text) throws ZenlatroParseException
    {
        Matcher matcher = ZEIT_PATTERN.matcher(GetText(text));
        if (!matcher.find())
            throw new ZenlatroParseException(text);
        // Minutes up to 99 pass the pattern, and the lenient MyCalendar carries them over: "10:75"
        // gives 11:15.
        int sekunde = (matcher.group(3) == null) ? 0 : java.lang.Integer.parseInt(matcher.group(3));
        return new MyCalendar(1970, 1, 1).SetHour(java.lang.Integer.parseInt(matcher.group(1)))
                .SetMinute(java.lang.Integer.parseInt(matcher.group(2))).SetSecond(sekunde);
    }

    private static Date ToDate(Matcher matcher, String text) throws ZenlatroParseException
    {
        int tag = java.lang.Integer.parseInt(matcher.group(1));
        int monat = java.lang.Integer.parseInt(matcher.group(2));
        int jahr = java.lang.Integer.parseInt(matcher.group(3));
        // Only two-digit years are expanded; four-digit years are used as written.
        if (matcher.group(3).length() == 2)
            jahr += (jahr >= JAHRHUNDERT_GRENZE) ? 1900 : 2000;
        GregorianCalendar cal = new GregorianCalendar();
        // clear() makes seconds and milliseconds zero unless they are set below.
        cal.clear();
        // A non-lenient calendar does not carry 31.02. or hour 25 over. The check happens only in
        // getTime, which throws IllegalArgumentException.
        cal.setLenient(false);
        cal.set(jahr, monat - 1, tag);
        if (matcher.group(4) != null)
        {
            cal.set(Calendar.HOUR_OF_DAY, java.lang.Integer.parseInt(matcher.group(4)));
            cal.set(Calendar.MINUTE, java.lang.Integer.parseInt(matcher.group(5)));
            if (matcher.group(6) != null)
                cal.set(Calendar.SECOND, java.lang.Integer.parseInt(matcher.group(6)));
        }
        try
        {
            return cal.getTime();
        }
        catch (IllegalArgumentException e)
        {
            throw new ZenlatroParseException(text);
        }
    }

    private static DecimalFormatSymbols GermanSymbols()
    {
        DecimalFormatSymbols symbole = new DecimalFormatSymbols(Locale.GERMANY);
        // The separators are set explicitly rather than taken from locale data.
        symbole.setGroupingSeparator('.');
        symbole.setDecimalSeparator(',');
        symbole.setMinusSign('-');
        return symbole;
    }
}
