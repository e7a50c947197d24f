/*
 * Pins StringHelper's German number, amount and date formats and its parsers, including which
 * inputs throw ZenlatroParseException.
 */
package de.zenlatro.core.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Date;

import org.junit.jupiter.api.Test;

class StringHelperTest
{
    /**
     * Formats a parsed Date through MyCalendar so checks compare plain dd.MM.yyyy text.
     */
    private static String Datum(Date date)
    {
        return new MyCalendar(date).GetDatum();
    }

    @Test
    void AmountIsFormattedFromCents()
    {
        // Amounts are in cents: 123456 becomes 1.234,56, with dots between groups and a comma
        // before two decimals.
        assertEquals("1.234,56", StringHelper.Betrag(123456L));
        assertEquals("-0,05", StringHelper.Betrag(-5L));
        assertEquals("0,00", StringHelper.Betrag(0L));
        assertEquals("1.000.000,00", StringHelper.Betrag(100000000L));
    }

    @Test
    void AmountTextParsesToCents() throws ZenlatroParseException
    {
        // BetragExt accepts a euro sign and one decimal: 1.234,5 means 1234.50, so 123450 cents.
        assertEquals(123450L, StringHelper.BetragExt("1.234,5 €"));
        assertEquals(-123456L, StringHelper.BetragExt("-1.234,56 €"));
        assertEquals(1200L, StringHelper.BetragExt("12"));
        // The third decimal is cut, not rounded: 1,239 gives 123 cents, where rounding would give
        // 124.
        assertEquals(123L, StringHelper.BetragExt("1,239"));
        // The String form of Betrag takes only plain cent digits; 12,50 throws below.
        assertEquals(123450L, StringHelper.Betrag("123450"));
        // Round trip: formatting cents and adding " €" must parse back to the same value, negative
        // and large values included.
        for (long cent : new long[] { 0, 7, -99, 123456, 987654321 })
            assertEquals(cent, StringHelper.BetragExt(StringHelper.Betrag(cent) + " €"));
    }

    @Test
    void BadAmountThrows()
    {
        assertThrows(ZenlatroParseException.class, () -> StringHelper.Betrag("12,50"));
        assertThrows(ZenlatroParseException.class, () -> StringHelper.BetragExt("abc"));
        assertThrows(ZenlatroParseException.class, () -> StringHelper.BetragExt("1,2,3"));
    }

    @Test
    void NumbersAreFormattedTheGermanWay()
    {
        assertEquals("1234", StringHelper.Int(1234));
        assertEquals("1.234.567", StringHelper.Ganzzahl(1234567));
        assertEquals("3,14", StringHelper.Double(3.14159, 2));
        assertEquals("1.234,50", StringHelper.Double(1234.5, 2));
        assertEquals("0,5", StringHelper.Double(0.5));
        // Number adds a plus to positive values.
        assertEquals("+3", StringHelper.Number(3));
        assertEquals("-3", StringHelper.Number(-3));
        // ConvertMitNullen pads with leading zeros to the given width.
        assertEquals("08", StringHelper.ConvertMitNullen(8, 2));
        // RoundDouble returns a double, not text.
        assertEquals(3.14, StringHelper.RoundDouble(3.14159, 2));
    }

    @Test
    void NumbersParseBack() throws ZenlatroParseException
    {
        assertEquals(1234567, StringHelper.Ganzzahl(StringHelper.Ganzzahl(1234567)));
        assertEquals(-42, StringHelper.Ganzzahl("-42"));
        assertEquals(1234.56, StringHelper.Double("1.234,56"));
        assertEquals(1234.5, StringHelper.Double(StringHelper.Double(1234.5, 2)));
        // A trailing space is accepted.
        assertEquals(12.0, StringHelper.Double("12 "));
        assertEquals(-12, StringHelper.Int("-12"));
        // Der Tagesteil von "Mo 01.02.24" in DatumControl/XDatumControl.TagMonatParseCheck
        assertEquals(1, StringHelper.Int("Mo 01"));
        // IntExt gives 0 for text it cannot read instead of throwing.
        assertEquals(0, StringHelper.IntExt("abc"));
        assertEquals(30, StringHelper.IntExt("30"));
    }

    @Test
    void BadNumbersThrow()
    {
        assertThrows(ZenlatroParseException.class, () -> StringHelper.Int("abc"));
        // An empty string throws rather than giving 0, unlike IntExt.
        assertThrows(ZenlatroParseException.class, () -> StringHelper.Int(""));
        assertThrows(ZenlatroParseException.class, () -> StringHelper.Ganzzahl("12a"));
        assertThrows(ZenlatroParseException.class, () -> StringHelper.Double("1,2,3"));
        assertThrows(ZenlatroParseException.class, () -> StringHelper.Double("zwei"));
    }

    @Test
    void DateFormatsAndParsesBack() throws ZenlatroParseException
    {
        Date datum = StringHelper.datum("01.02.2024");
        assertEquals("01.02.2024", StringHelper.datum_ohne_zeit(datum));
        // Day and month may have one digit and the year two.
        assertEquals("01.02.2024", Datum(StringHelper.datum("1.2.24")));
        assertEquals("29.02.2024", StringHelper.datum_ohne_zeit(StringHelper.datum("29.02.2024")));
        assertEquals("01.01.2029", Datum(StringHelper.datum("01.01.29")));
        // Two-digit years: 29 maps to 2029 and 30 to 1930.
        assertEquals("01.01.1930", Datum(StringHelper.datum("01.01.30")));
        assertEquals("08:05:00", StringHelper.time(new MyCalendar(2024, 1, 1).SetHour(8).SetMinute(5).GetDate()));
    }

    @Test
    void DisplayedDatesAndTimesAreFound() throws ZenlatroParseException
    {
        // datumExt skips the weekday in front and picks up a time after the date.
        assertEquals("01.02.2024", Datum(StringHelper.datumExt("Mo 01.02.24")));
        MyCalendar mit_zeit = new MyCalendar(StringHelper.datumExt("Fr 01.03.2024 14:30"));
        assertEquals("01.03.2024", mit_zeit.GetDatum());
        assertEquals("14:30", mit_zeit.GetZeit());
        MyCalendar zeit = StringHelper.timeExt("14:30 Uhr");
        assertEquals(14, zeit.GetHour());
        assertEquals(30, zeit.GetMinute());
        // 9:05 is earlier than 14:30, so compareTo gives exactly -1 here.
        assertEquals(-1, StringHelper.timeExt("9:05").compareTo(zeit));
    }

    @Test
    void BadDatesThrow()
    {
        assertThrows(ZenlatroParseException.class, () -> StringHelper.datum("31.02.2024"));
        // The date must exist: 31.02 never does, and 29.02 only in leap years; month 13 and
        // trailing text also fail.
        assertThrows(ZenlatroParseException.class, () -> StringHelper.datum("29.02.2023"));
        assertThrows(ZenlatroParseException.class, () -> StringHelper.datum("01.13.2024"));
        assertThrows(ZenlatroParseException.class, () -> StringHelper.datum("01.02.2024 x"));
        assertThrows(ZenlatroParseException.class, () -> StringHelper.datumExt("kein Datum"));
        assertThrows(ZenlatroParseException.class, () -> StringHelper.timeExt("bald"));
    }
}
