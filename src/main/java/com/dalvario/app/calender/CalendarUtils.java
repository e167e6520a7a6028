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

    /**
     * The month of a page of the month pagers (1000 pages, page 500 is this month): page 499 is last month.
     */
    public static Calendar getMonthByPosition(int position) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, position - 500);
        return c;
    }
}
