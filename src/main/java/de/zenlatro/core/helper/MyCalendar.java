/*
 * Mutable date and time wrapper around one GregorianCalendar with ISO week rules (Monday first, at
 * least four days in week one). It translates 1-based months and Monday-based weekdays to and from
 * the calendar's own constants. Constructors and the Set and Add methods write into the shared
 * m_calendar, and getters read its fields. Day-level comparisons go through a LocalDate built from
 * year, month and day, so the time of day is ignored. Three marker instants computed at class load
 * mark "no date" and the valid bounds, and every null input is mapped to the Undefined marker.
 */
package de.zenlatro.core.helper;

import java.time.LocalDate;
import java.time.temporal.ChronoField;
import java.time.temporal.IsoFields;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Veraenderbares Datum mit Uhrzeit fuer die deutsche Oberflaeche.
 * Monate zaehlen ab 1, Wochentage von 1 = Montag bis 7 = Sonntag, Kalenderwochen nach ISO.
 * Add* und Set* aendern das Objekt selbst und geben es zurueck; MonatAnfang, MonatEnde,
 * GetFirstDayOfMonth und GetLastDayOfMonth liefern ein neues Objekt.
 * Undefined() ist die Marke "kein Datum", Beginn() und End() sind die kleinste und groesste Grenze.
 */
public class MyCalendar implements Comparable<MyCalendar>
{
    static final String[] MONATE = { "Januar", "Februar", "März", "April", "Mai", "Juni", "Juli",
            "August", "September", "Oktober", "November", "Dezember" };
    static final String[] WOCHENTAGE = { "Montag", "Dienstag", "Mittwoch", "Donnerstag", "Freitag",
            "Samstag", "Sonntag" };

    // Marken: Undefined liegt vor Beginn, End ist der erste Tag nach dem letzten zulaessigen Tag
    static final long UNDEFINED_MILLIS = Millis(1800, 1, 1);
    static final long BEGINN_MILLIS = Millis(1900, 1, 1);
    static final long END_MILLIS = Millis(3000, 1, 1);

    /**
     * Each instance owns its calendar, which is never returned; GetDate hands out a new Date.
     */
    private final GregorianCalendar m_calendar = new GregorianCalendar();

    // Konstruktoren
    // =========================================================================

    /** Jetzt, mit Uhrzeit. */
    public MyCalendar()
    {
        // InitIso runs in every constructor, so the week rules do not depend on the default
        // locale.
        InitIso();
    }

    /** Kopie; null ergibt Undefined. */
    public MyCalendar(MyCalendar other)
    {
        InitIso();
        // SetDate replaces the current instant the calendar was created with.
        SetDate(other);
    }

    /** Tag um 00:00, Monat 1..12. */
    public MyCalendar(int jahr, int monat, int tag)
    {
        InitIso();
        // clear() removes the current time, so the result is exactly 00:00:00.000. The calendar is
        // lenient, so out-of-range values roll over: (2024, 13, 1) becomes 1 January 2025.
        m_calendar.clear();
        m_calendar.set(jahr, monat - 1, tag);
    }

    /** Kopie des Date; null ergibt Undefined. */
    public MyCalendar(Date date)
    {
        InitIso();
        SetDate(date);
    }

    private void InitIso()
    {
        m_calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Together with the Monday start, this matches ISO 8601 week numbering.
        m_calendar.setMinimalDaysInFirstWeek(4);
    }

    private static long Millis(int jahr, int monat, int tag)
    {
        // Builds a throwaway instance only to read its milliseconds for the marker constants.
        return new MyCalendar(jahr, monat, tag).GetTime();
    }

    // Fabriken (immer neue Objekte)
    // =========================================================================

    /** Heute um 00:00. */
    public static MyCalendar currentDate()
    {
        // TagAnfang changes the new instance in place and returns it, giving today at
        // 00:00:00.000.
        return new MyCalendar().TagAnfang();
    }

    /** Jetzt mit Uhrzeit. */
    public static MyCalendar currentDateTime()
    {
        return new MyCalendar();
    }

    public static MyCalendar Undefined()
    {
        // Each call returns a fresh object, so callers can change it without affecting the marker
        // constant.
        return new MyCalendar(new Date(UNDEFINED_MILLIS));
    }

    public static MyCalendar Beginn()
    {
        return new MyCalendar(new Date(BEGINN_MILLIS));
    }

    public static MyCalendar End()
    {
        return new MyCalendar(new Date(END_MILLIS));
    }

    /** Anzahl Tage im Monat (Monat 1..12). */
    public static int GetMaxDayInMonth(int monat, int jahr)
    {
        // Day 1 avoids the rollover a later day could cause in a short month. getActualMaximum
        // then gives 28 to 31, e.g. (2, 2024) gives 29.
        return new MyCalendar(jahr, monat, 1).GetDaysInMonth();
    }

    /** Ein echtes Datum: nicht null, nicht Undefined, zwischen Beginn und End. */
    public static boolean IsValid(Date date)
    {
        // Null is rejected before construction; the constructor would turn it into Undefined,
        // which fails the same test.
        return (date != null) && new MyCalendar(date).IsValid();
    }

    // Setzen
    // =========================================================================

    public void SetDate(MyCalendar other)
    {
        // Only the instant is copied; this instance keeps its own week settings.
        m_calendar.setTimeInMillis(other == null ? UNDEFINED_MILLIS : other.GetTime());
    }

    public void SetDate(Date date)
    {
        m_calendar.setTimeInMillis(date == null ? UNDEFINED_MILLIS : date.getTime());
    }

    /** Uhrzeit aus date uebernehmen, eigenes Datum behalten. */
    public void SetOnlyTime(Date date)
    {
        GregorianCalendar zeit = new GregorianCalendar();
        zeit.setTime(date);
        // The fields are read from a new calendar in the default time zone, and SetTime leaves
        // year, month and day untouched.
        SetTime(zeit.get(Calendar.HOUR_OF_DAY), zeit.get(Calendar.MINUTE), zeit.get(Calendar.SECOND),
                zeit.get(Calendar.MILLISECOND));
    }

    /** Uhrzeit auf jetzt setzen, Datum behalten. */
    public MyCalendar ActualTime()
    {
        SetOnlyTime(new Date());
        return this;
    }

    public MyCalendar SetYear(int jahr)
    {
        m_calendar.set(Calendar.YEAR, jahr);
        return this;
    }

    /** Monat 1..12. */
    public MyCalendar SetMonth(int monat)
    {
        m_calendar.set(Calendar.MONTH, monat - 1);
        return this;
    }

    /** Wie SetMonth. */
    public void SetMonat(int monat)
    {
        SetMonth(monat);
    }

    public MyCalendar SetDay(int tag)
    {
        m_calendar.set(Calendar.DAY_OF_MONTH, tag);
        return this;
    }

    public MyCalendar SetHour(int stunde)
    {
        m_calendar.set(Calendar.HOUR_OF_DAY, stunde);
        return this;
    }

    public MyCalendar SetMinute(int minute)
    {
        m_calendar.set(Calendar.MINUTE, minute);
        return this;
    }

    public MyCalendar SetSecond(int sekunde)
    {
        m_calendar.set(Calendar.SECOND, sekunde);
        return this;
    }

    /** ISO-Kalenderwoche kw des eigenen Jahres, Wochentag 1 = Montag .. 7 = Sonntag; Uhrzeit bleibt. */
    public void SetKalenderWoche(int kw, int wochentag)
    {
        // January 4 always lies in ISO week 1, so setting the week and then the weekday from there
        // lands in the requested week of the week-based year. The result can fall in the previous
        // calendar year: year 2020, kw 1, wochentag 1 gives 2019-12-30. A week outside 1..53 or a
        // weekday outside 1..7 throws DateTimeException.
        LocalDate tag = LocalDate.of(GetYear(), 1, 4)
                .with(IsoFields.WEEK_OF_WEEK_BASED_YEAR, kw)
                .with(ChronoField.DAY_OF_WEEK, wochentag);
        SetLocalDate(tag);
    }

    private void SetTime(int stunde, int minute, int sekunde, int milli)
    {
        m_calendar.set(Calendar.HOUR_OF_DAY, stunde);
        m_calendar.set(Calendar.MINUTE, minute);
        m_calendar.set(Calendar.SECOND, sekunde);
        // Milliseconds are set too, so TagAnfang and TagEnde produce exact boundaries.
        m_calendar.set(Calendar.MILLISECOND, milli);
    }

    private void SetLocalDate(LocalDate tag)
    {
        // Only year, month and day are set, so the time fields keep their values.
        m_calendar.set(tag.getYear(), tag.getMonthValue() - 1, tag.getDayOfMonth());
    }

    // Rechnen
    // =========================================================================

    public MyCalendar AddDays(int tage)
    {
        // add() carries over month and year boundaries: 31.12. plus 1 gives 01.01. of the next
        // year. Negative values go back in time.
        m_calendar.add(Calendar.DAY_OF_MONTH, tage);
        return this;
    }

    /** Am Monatsende wird auf den letzten Tag des Zielmonats gekuerzt (31.01. + 1 = 29.02.). */
    public MyCalendar AddMonth(int monate)
    {
        m_calendar.add(Calendar.MONTH, monate);
        return this;
    }

    public MyCalendar AddSeconds(int sekunden)
    {
        m_calendar.add(Calendar.SECOND, sekunden);
        return this;
    }

    /** 00:00:00.000 des eigenen Tages. */
    public MyCalendar TagAnfang()
    {
        SetTime(0, 0, 0, 0);
        return this;
    }

    /** 23:59:59.999 des eigenen Tages. */
    public MyCalendar TagEnde()
    {
        // The 999 milliseconds make every instant of the day compare before or equal, for use as
        // an inclusive period end.
        SetTime(23, 59, 59, 999);
        return this;
    }

    /** Montag der eigenen Woche. */
    public MyCalendar WochenAnfang()
    {
        // GetDayOfWeek is 1 on Monday, so this moves 0 to 6 days back; on a Thursday (4) it moves
        // back 3. The time of day is kept.
        return AddDays(1 - GetDayOfWeek());
    }

    /** Sonntag der eigenen Woche. */
    public MyCalendar WochenEnde()
    {
        return AddDays(7 - GetDayOfWeek());
    }

    /** Neues Objekt: erster Tag des Monats, 00:00. */
    public MyCalendar MonatAnfang()
    {
        // The copy is needed because SetDay changes the object it is called on; this instance
        // stays unchanged.
        return new MyCalendar(this).SetDay(1).TagAnfang();
    }

    public MyCalendar GetFirstDayOfMonth()
    {
        return MonatAnfang();
    }

    /** Neues Objekt: letzter Tag des Monats, 23:59:59.999 (Ende eines Zeitraums). */
    public MyCalendar MonatEnde()
    {
        // The day count is read from this instance, which is in the same month as the copy:
        // February 2023 gives the 28th at 23:59:59.999.
        return new MyCalendar(this).SetDay(GetDaysInMonth()).TagEnde();
    }

    public MyCalendar GetLastDayOfMonth()
    {
        return MonatEnde();
    }

    // Abfragen
    // =========================================================================

    /** Neues Date-Objekt, das eigene bleibt unberuehrt. */
    public Date GetDate()
    {
        return new Date(GetTime());
    }

    public long GetTime()
    {
        return m_calendar.getTimeInMillis();
    }

    public int GetYear()
    {
        return m_calendar.get(Calendar.YEAR);
    }

    /** 1..12 */
    public int GetMonth()
    {
        return m_calendar.get(Calendar.MONTH) + 1;
    }

    public int GetDay()
    {
        return m_calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int GetHour()
    {
        return m_calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int GetMinute()
    {
        return m_calendar.get(Calendar.MINUTE);
    }

    public int GetSecond()
    {
        return m_calendar.get(Calendar.SECOND);
    }

    /** 1 = Montag .. 7 = Sonntag */
    public int GetDayOfWeek()
    {
        // Calendar.DAY_OF_WEEK runs from 1 = Sunday to 7 = Saturday. Adding 5, taking mod 7 and
        // adding 1 maps Sunday to (1+5)%7+1 = 7 and Monday to (2+5)%7+1 = 1.
        return (m_calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    /** ISO-Kalenderwoche 1..53 */
    public int GetWeek()
    {
        // This is the week of the week-based year, so early January can report 52 or 53:
        // 2021-01-01 is in week 53.
        return GetLocalDate().get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
    }

    public int GetDaysInMonth()
    {
        return m_calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Ganze Kalendertage this - other. */
    public int GetDayDiff(MyCalendar other)
    {
        // Going through LocalDate drops the time of day, so 02.01. 00:01 minus 01.01. 23:59 gives
        // 1. A null other throws NullPointerException.
        return (int) (GetLocalDate().toEpochDay() - other.GetLocalDate().toEpochDay());
    }

    /** Ganze Kalendertage other - this. */
    public int GetDaysTo(MyCalendar other)
    {
        return other.GetDayDiff(this);
    }

    private LocalDate GetLocalDate()
    {
        return LocalDate.of(GetYear(), GetMonth(), GetDay());
    }

    public boolean Before(MyCalendar other)
    {
        return GetTime() < other.GetTime();
    }

    /** von <= this <= bis, tageweise, beide Enden eingeschlossen. */
    public boolean InBetweenEqual(MyCalendar von, MyCalendar bis)
    {
        // Because the check is day-based, the times stored in von and bis play no role.
        return (GetDayDiff(von) >= 0) && (GetDayDiff(bis) <= 0);
    }

    public boolean IsHeute()
    {
        // currentDate() builds a new instance on every call.
        return GetDayDiff(currentDate()) == 0;
    }

    /** Tag liegt vor heute. */
    public boolean IsVergangenheitDate()
    {
        return GetDayDiff(currentDate()) < 0;
    }

    /** Uhrzeit 00:00:00, also "nur Datum". */
    public boolean IsTagAnfang()
    {
        // Milliseconds are not checked, so 00:00:00.500 also counts as the start of the day.
        return (GetHour() == 0) && (GetMinute() == 0) && (GetSecond() == 0);
    }

    public boolean IsUndefined()
    {
        // The test is exact millisecond equality, so an Undefined value changed by any Add or Set
        // call no longer counts as undefined.
        return GetTime() == UNDEFINED_MILLIS;
    }

    public boolean IsDeleted()
    {
        return IsUndefined();
    }

    /** Nicht Undefined und zwischen Beginn und End (eingeschlossen). */
    public boolean IsValid()
    {
        // Both markers themselves pass this test; any instant before Beginn, including 31.12.1899,
        // fails.
        return !IsUndefined() && (GetTime() >= BEGINN_MILLIS) && (GetTime() <= END_MILLIS);
    }

    // Texte
    // =========================================================================

    /** "dd.MM.yyyy" */
    public String GetDatum()
    {
        return String.format("%02d.%02d.%04d", GetDay(), GetMonth(), GetYear());
    }

    /** "dd.MM.yy" */
    public String GetDatumKurz()
    {
        // The year mod 100 is zero-padded: 2005 gives "05".
        return String.format("%02d.%02d.%02d", GetDay(), GetMonth(), GetYear() % 100);
    }

    /** "HH:mm" */
    public String GetZeit()
    {
        return String.format("%02d:%02d", GetHour(), GetMinute());
    }

    /** "Januar" .. "Dezember" */
    public String GetMonatLang()
    {
        // GetMonth always returns 1..12, so the index stays inside MONATE.
        return MONATE[GetMonth() - 1];
    }

    /** "2024" */
    public String GetJahrLang()
    {
        return Integer.toString(GetYear());
    }

    /** "Montag" .. "Sonntag" */
    public String GetWochentag()
    {
        return WOCHENTAGE[GetDayOfWeek() - 1];
    }

    @Override
    public int compareTo(MyCalendar other)
    {
        // Unlike GetDayDiff, this compares the full instant including the time, which matches
        // Before.
        return Long.compare(GetTime(), other.GetTime());
    }

    /** Datum und Uhrzeit bis zur Millisekunde. */
    @Override
    public String toString()
    {
        // Example output: "05.03.2024 14:07:09.042".
        return String.format("%s %s:%02d.%03d", GetDatum(), GetZeit(), GetSecond(),
                m_calendar.get(Calendar.MILLISECOND));
    }
}
