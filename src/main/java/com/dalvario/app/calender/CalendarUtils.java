package com.dalvario.app.calender;

import java.util.Calendar;
import java.util.Locale;

/**
 * Month steps of the month arrows (summary, 小时工 statistics and detail) and two-digit numbers.
 */
public class CalendarUtils {
    public static Calendar previousMonth(Calendar calendar) {
        Calendar c = (Calendar) calendar.clone();
        c.add(Calendar.MONTH, -1);
        return c;
    }

    public static Calendar nextMonth(Calendar calendar) {
        Calendar c = (Calendar) calendar.clone();
        c.add(Calendar.MONTH, 1);
        return c;
    }

    /** A month number as two digits: 3 gives "03". */
    public static String formatMonth(int month) {
        return formatNumber(month);
    }

    /** A number as at least two digits: 3 gives "03". */
    public static String formatNumber(int number) {
        return String.format(Locale.US, "%02d", number);
    }
}
