/*
 * Pins fixed inputs against expected outputs for DateUtils period boundaries and ages, UnitUtils
 * metric/British conversions, and BytesUtils two-byte sample encoding. Dates are parsed and
 * printed in the default time zone to the millisecond, so a boundary that is not exactly midnight
 * fails.
 */
package com.lanriren.planetoid.util;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The calendar, unit and byte rules the statistics, profile and ECG file jobs rest on.
 */
public class ConversionUtilsTest {

    private static Date date(String text) throws Exception {
        // Minute precision is enough for inputs; parsing uses the default time zone, as DateUtils'
        // results are printed in it too.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(text);
    }

    private static String format(Date date) {
        // Milliseconds are printed so a boundary a few ms off midnight is caught.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(date);
    }

    @Test
    public void periodsStartAtMidnightOfTheirFirstDay() throws Exception {
        // 2024-03-31 is a Sunday and the last day of a month, and the month before it is a leap
        // February, so one date tests three edges.
        Date sunday = date("2024-03-31 18:45");
        assertEquals("2024-03-01 00:00:00.000", format(DateUtils.getMonthFirst(sunday)));
        assertEquals("2024-04-01 00:00:00.000", format(DateUtils.getNextMonthFirst(sunday)));
        // December's next month rolls the year over.
        assertEquals("2025-01-01 00:00:00.000", format(DateUtils.getNextMonthFirst(date("2024-12-15 10:00"))));
        // Weeks run Monday to Sunday, so a Sunday belongs to the week that began six days before.
        assertEquals("2024-03-25 00:00:00.000", format(DateUtils.getWeekFirst(sunday)));
        assertEquals("2024-03-31 00:00:00.000", format(DateUtils.getWeekLast(sunday)));
        // A Monday at exactly midnight is the first instant of its own week.
        assertEquals("2024-03-25 00:00:00.000", format(DateUtils.getWeekFirst(date("2024-03-25 00:00"))));
        assertEquals("2024-01-01 00:00:00.000", format(DateUtils.getYearFirst(sunday)));
        // A month back from the 31st lands on the last day of a shorter month.
        assertEquals("2024-02-29 18:45:00.000", format(DateUtils.getPreMonth(sunday)));
        assertEquals("2024-04-07 18:45:00.000", format(DateUtils.getNextWeek(sunday)));
        // 2024 is a leap year and 2023 is not.
        assertEquals(29, DateUtils.getDaysCurrentMonth(date("2024-02-10 00:00")));
        assertEquals(28, DateUtils.getDaysCurrentMonth(date("2023-02-10 00:00")));
    }

    @Test
    public void ageCountsOnlyBirthdaysAlreadyPassedThisYear() {
        // Exactly 30 years back plus one day means this year's birthday is tomorrow, so it has not
        // passed yet.
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(29, DateUtils.getAgeByBirthday(birthday.getTime()));
        // Moving back to today counts the birthday as passed; this call also goes through the
        // String overload in yyyy-MM-dd form.
        birthday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(30, DateUtils.getAgeByBirthday(DateUtils.getDateString(birthday.getTime(), "yyyy-MM-dd")));
        // An unparsable string gives age 0.
        assertEquals(0, DateUtils.getAgeByBirthday("not a date"));
    }

    @Test
    public void unitsConvertBetweenMetricAndBritish() {
        // One mile is exactly 1.609344 km.
        assertEquals(1, UnitUtils.km2Mi(1.609344), 1e-9);
        assertEquals(42.195, UnitUtils.mi2Km(UnitUtils.km2Mi(42.195)), 1e-9);
        // 5 ft 6 in is 5.5 ft, which is 167.64 cm.
        assertEquals(167.64, UnitUtils.ft2Cm(5 + UnitUtils.in2Ft(6)), 1e-9);
        // 167.64 cm is 5.5 ft; minus 5 leaves 0.5 ft, which is 6 in.
        assertEquals(6, UnitUtils.ft2In(UnitUtils.cm2Ft(167.64) - 5), 1e-9);
        assertEquals(2.20462, UnitUtils.kg2Lb(1), 1e-5);
        assertEquals(60.5, UnitUtils.lb2Kg(UnitUtils.kg2Lb(60.5)), 1e-9);
    }

    @Test
    public void samplesAreTwoBytesLowByteFirst() {
        // Little-endian: 0x1234 becomes 0x34, then 0x12.
        assertArrayEquals(new byte[]{0x34, 0x12}, BytesUtils.shortToBytes((short) 0x1234));
        // -2 is 0xFFFE in two's complement.
        assertArrayEquals(new byte[]{(byte) 0xFE, (byte) 0xFF}, BytesUtils.shortToBytes((short) -2));
        assertEquals((short) -2, BytesUtils.bytesToShort(new byte[]{(byte) 0xFE, (byte) 0xFF}));
        // The low byte must not sign-extend into the high one.
        assertEquals((short) 0x01F0, BytesUtils.bytesToShort(new byte[]{(byte) 0xF0, 0x01}));
        // Round trips must hold at both ends of the short range and at zero.
        for (short value : new short[]{Short.MIN_VALUE, -1, 0, 1000, Short.MAX_VALUE}) {
            assertEquals(value, BytesUtils.bytesToShort(BytesUtils.shortToBytes(value)));
        }
    }
}
