package com.dalvario.dgq.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server writes them ("yyyy-MM-dd HH:mm:ss", or just the date): now, and whole days between two of them.
 */
public class TimeUtils {
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Whole calendar days from start to end; 0 when either cannot be read. */
    public static long getDaysBetween(String start, String end) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date from = day.parse(start.length() > 10 ? start.substring(0, 10) : start);
            Date to = day.parse(end.length() > 10 ? end.substring(0, 10) : end);
            return Math.round((to.getTime() - from.getTime()) / (24 * 3600 * 1000.0));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
