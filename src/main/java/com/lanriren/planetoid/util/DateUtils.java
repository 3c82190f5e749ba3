/*
 * Works out period starts and neighbours for calendar views: dayStart truncates to midnight, add
 * shifts by a Calendar field, and the public methods combine the two. Also formats dates and
 * computes ages. Every call creates its own Calendar or formatter, so no state is shared between
 * calls or threads.
 */
package com.lanriren.planetoid.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Calendar helpers in the local time zone. Period starts are at 00:00:00.000; weeks start on
 * Monday.
 */
public class DateUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * Truncates to 00:00:00.000 in the default time zone; callers then move the date field.
     */
    private static Calendar dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Calendar.add carries into larger fields and clamps the day, so minus one month from a 31st
     * lands on the last day of a shorter month.
     */
    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    public static Date getMonthFirst(Date date) {
        Calendar calendar = dayStart(date);
        // Day 1 of the same month, at midnight.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static Date getNextMonthFirst(Date date) {
        // Starting from day 1 keeps the month step exact: the 31st of a month goes to day 1, then
        // day 1 of the next month.
        return getMonthFirst(getNextMonth(getMonthFirst(date)));
    }

    public static Date getPreMonth(Date date) {
        return add(date, Calendar.MONTH, -1);
    }

    public static Date getNextMonth(Date date) {
        return add(date, Calendar.MONTH, 1);
    }

    public static Date getPreWeek(Date date) {
        // Moves exactly seven days keeping the weekday and time; it does not snap to Monday.
        return add(date, Calendar.DAY_OF_MONTH, -7);
    }

    public static Date getNextWeek(Date date) {
        return add(date, Calendar.DAY_OF_MONTH, 7);
    }

    public static Date getPreYear(Date date) {
        return add(date, Calendar.YEAR, -1);
    }

    public static Date getNextYear(Date date) {
        return add(date, Calendar.YEAR, 1);
    }

    /**
     * Monday of the week that holds date.
     */
    public static Date getWeekFirst(Date date) {
        Calendar calendar = dayStart(date);
        // Sunday is 1 and Monday 2, so Sunday goes back six days.
        int back = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // (DAY_OF_WEEK + 5) % 7 is the number of days since Monday: Wednesday 4 gives 9 % 7 = 2
        // and Saturday 7 gives 12 % 7 = 5, so subtracting lands on Monday at 00:00.
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return calendar.getTime();
    }

    /**
     * Sunday of the week that holds date.
     */
    public static Date getWeekLast(Date date) {
        // Monday plus six days, still at 00:00, so the end of Sunday is not included.
        return add(getWeekFirst(date), Calendar.DAY_OF_MONTH, 6);
    }

    public static Date getYearFirst(Date date) {
        Calendar calendar = dayStart(date);
        // Day 1 of the year, at midnight.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTime();
    }

    public static int getDaysCurrentMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The real length of that month, 28 to 31, leap years included.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String getDateString(Date date, String pattern) {
        // A new formatter per call, because SimpleDateFormat instances must not be shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Whole years from birthday to today; a birthday later in the year than today is not yet
     * counted.
     */
    public static int getAgeByBirthday(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        // Starts from the year difference, then takes one off if this year's birthday is still
        // ahead: born month 6 day 15, today month 6 day 14 gives one less.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age; it is reported as 0.
        return Math.max(0, age);
    }

    /**
     * birthday is "yyyy-MM-dd"; a missing or malformed one gives 0.
     */
    public static int getAgeByBirthday(String birthday) {
        if (birthday == null) {
            return 0;
        }
        try {
            // Any text the parser rejects lands in the catch and gives 0.
            return getAgeByBirthday(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(birthday));
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getDateTimeFromMillisecond(long millisecond) {
        return getDateTimeFromMillisecond(millisecond, DEFAULT_PATTERN);
    }

    public static String getDateTimeFromMillisecond(long millisecond, String pattern) {
        return getDateString(new Date(millisecond), pattern);
    }
}
