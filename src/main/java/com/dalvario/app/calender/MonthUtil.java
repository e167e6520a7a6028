package com.dalvario.app.calender;

import java.util.Calendar;
import java.util.Locale;

/**
 * Month steps of the summary's month arrows.
 */
public class MonthUtil {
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
        return String.format(Locale.US, "%02d", month);
    }
}
