/*
 * Pins MyCalendar's conventions: months from 1, weekdays with Monday as 1, ISO weeks, German text
 * formats, in-place arithmetic on the same object, and the Undefined, Beginn and End markers.
 */
package de.zenlatro.core.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Test;

class MyCalendarTest
{
    @Test
    void MonthsCountFromOneAndWeekdayOneIsMonday()
    {
        MyCalendar donnerstag = new MyCalendar(2024, 2, 1);
        assertEquals(2, donnerstag.GetMonth());
        assertEquals("Februar", donnerstag.GetMonatLang());
        // Monday is 1 and Sunday 7: 01.02.2024 is a Thursday, 05.02 a Monday and 04.02 a Sunday.
        assertEquals(4, donnerstag.GetDayOfWeek());
        assertEquals("Donnerstag", donnerstag.GetWochentag());
        assertEquals(1, new MyCalendar(2024, 2, 5).GetDayOfWeek());
        assertEquals(7, new MyCalendar(2024, 2, 4).GetDayOfWeek());
        assertEquals("01.02.2024", donnerstag.GetDatum());
        assertEquals("01.02.24", donnerstag.GetDatumKurz());
    }

    @Test
    void WeekNumberFollowsIso()
    {
        assertEquals(1, new MyCalendar(2024, 1, 1).GetWeek());
        // 01.01.2021 is a Friday and so belongs to week 53 of 2020; Monday 30.12.2024 already
        // starts week 1 of 2025.
        assertEquals(53, new MyCalendar(2021, 1, 1).GetWeek());
        assertEquals(1, new MyCalendar(2024, 12, 30).GetWeek());

        MyCalendar kw1 = new MyCalendar(2021, 1, 1);
        kw1.SetKalenderWoche(1, 1);
        assertEquals("04.01.2021", kw1.GetDatum());
        MyCalendar kw10 = new MyCalendar(2024, 1, 1);
        // Week 1 of 2024 starts on Monday 01.01 and week 10 on 04.03; day 7 is the Sunday six days
        // later, 10.03.
        kw10.SetKalenderWoche(10, 7);
        assertEquals("10.03.2024", kw10.GetDatum());
    }

    @Test
    void WeekStartIsMondayAndWeekEndIsSunday()
    {
        assertEquals("29.01.2024", new MyCalendar(2024, 2, 1).WochenAnfang().GetDatum());
        assertEquals("04.02.2024", new MyCalendar(2024, 2, 1).WochenEnde().GetDatum());
        // A Sunday is its own week end.
        assertEquals("04.02.2024", new MyCalendar(2024, 2, 4).WochenEnde().GetDatum());
    }

    @Test
    void MonthStartAndEndAreNewObjects()
    {
        MyCalendar tag = new MyCalendar(2024, 2, 17).SetHour(14).SetMinute(30);
        MyCalendar anfang = tag.MonatAnfang();
        MyCalendar ende = tag.MonatEnde();

        assertNotSame(tag, anfang);
        assertEquals("01.02.2024 00:00", anfang.GetDatum() + " " + anfang.GetZeit());
        // Month end is the last day at 23:59, here the 29th of a leap year, and the source date
        // keeps its 14:30.
        assertEquals("29.02.2024 23:59", ende.GetDatum() + " " + ende.GetZeit());
        assertEquals("17.02.2024 14:30", tag.GetDatum() + " " + tag.GetZeit());
        assertEquals(28, new MyCalendar(2023, 2, 10).GetDaysInMonth());
        assertEquals(29, MyCalendar.GetMaxDayInMonth(2, 2024));
        // 1900 is divisible by 100 but not by 400, so it is no leap year.
        assertEquals(28, MyCalendar.GetMaxDayInMonth(2, 1900));
    }

    @Test
    void AddChangesTheObjectAcrossMonthAndYearEnds()
    {
        MyCalendar silvester = new MyCalendar(2024, 12, 31);
        assertSame(silvester, silvester.AddDays(1));
        assertEquals("01.01.2025", silvester.GetDatum());

        assertEquals("29.02.2024", new MyCalendar(2024, 3, 1).AddDays(-1).GetDatum());
        // Adding a month to 31.01 clamps to the last day of February instead of rolling into
        // March.
        assertEquals("29.02.2024", new MyCalendar(2024, 1, 31).AddMonth(1).GetDatum());
        assertEquals("15.12.2024", new MyCalendar(2025, 1, 15).AddMonth(-1).GetDatum());
        // Sixty seconds from 23:59 carry through minute, hour, day, month and year.
        MyCalendar neujahr = new MyCalendar(2024, 12, 31).SetHour(23).SetMinute(59).AddSeconds(60);
        assertEquals("01.01.2025 00:00", neujahr.GetDatum() + " " + neujahr.GetZeit());
    }

    @Test
    void SettersChainOnTheSameObject()
    {
        MyCalendar schalttag = new MyCalendar(2024, 2, 29);
        assertSame(schalttag, schalttag.SetYear(1970).SetMonth(1).SetDay(1));
        assertEquals("01.01.1970", schalttag.GetDatum());

        MyCalendar zeit = new MyCalendar(1970, 1, 1).SetHour(8).SetMinute(5).SetSecond(15);
        assertEquals("08:05", zeit.GetZeit());
        assertEquals(15, zeit.GetSecond());
        assertFalse(zeit.IsTagAnfang());
        assertTrue(zeit.TagAnfang().IsTagAnfang());
    }

    @Test
    void DayDifferenceCountsCalendarDays()
    {
        MyCalendar april = new MyCalendar(2024, 4, 1).SetHour(1);
        MyCalendar maerz = new MyCalendar(2024, 3, 30).SetHour(23);
        // Calendar days, not 24-hour blocks: 30.03 23:00 to 01.04 01:00 is 26 hours but 2 days.
        // GetDayDiff is this minus the other; GetDaysTo is the other minus this.
        assertEquals(2, april.GetDayDiff(maerz));
        assertEquals(-2, april.GetDaysTo(maerz));
        assertEquals(2, maerz.GetDaysTo(april));

        MyCalendar von = new MyCalendar(2024, 3, 1);
        MyCalendar bis = new MyCalendar(2024, 3, 31);
        // bis is 31.03 at 00:00, yet 18:00 that day still counts, so the range check includes the
        // whole end day.
        assertTrue(new MyCalendar(2024, 3, 31).SetHour(18).InBetweenEqual(von, bis));
        assertTrue(von.InBetweenEqual(von, bis));
        assertFalse(april.InBetweenEqual(von, bis));
    }

    @Test
    void UndefinedIsAFreshMarkerOutsideBeginnAndEnd()
    {
        MyCalendar undefiniert = MyCalendar.Undefined();
        assertTrue(undefiniert.IsUndefined());
        assertFalse(undefiniert.IsValid());
        // Changing one Undefined result leaves the next call unaffected, so each call gives a
        // fresh object.
        undefiniert.AddDays(5);
        assertTrue(MyCalendar.Undefined().IsUndefined());

        assertTrue(MyCalendar.Undefined().Before(MyCalendar.Beginn()));
        assertTrue(MyCalendar.Beginn().Before(MyCalendar.End()));
        assertTrue(MyCalendar.Beginn().IsValid());
        assertTrue(new MyCalendar((Date) null).IsUndefined());
        // A null Date gives an undefined calendar, and a null MyCalendar gives a deleted one.
        assertTrue(new MyCalendar((MyCalendar) null).IsDeleted());
        assertFalse(MyCalendar.IsValid(null));
        assertTrue(MyCalendar.IsValid(new Date()));
    }

    @Test
    void TodayAndCopiesDoNotShareState()
    {
        MyCalendar heute = MyCalendar.currentDate();
        assertTrue(heute.IsHeute());
        // currentDate starts at the beginning of the day, so it is not yet in the past.
        assertTrue(heute.IsTagAnfang());
        assertTrue(MyCalendar.currentDate().AddDays(-1).IsVergangenheitDate());
        assertFalse(heute.IsVergangenheitDate());

        MyCalendar kopie = new MyCalendar(heute);
        kopie.AddDays(3);
        assertEquals(3, kopie.GetDayDiff(heute));

        Date date = heute.GetDate();
        // Changing the returned Date leaves heute unchanged, so GetDate hands out its own copy.
        date.setTime(0);
        assertTrue(heute.IsHeute());
    }
}
