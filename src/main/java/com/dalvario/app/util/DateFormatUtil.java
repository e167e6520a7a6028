/*
 * Formats dates as yyyy-MM-dd with a new SimpleDateFormat on each call, so no formatter is shared
 * between threads. The several today getters all end in getToday.
 */
package com.dalvario.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化(yyyy-MM-dd)
 */
public class DateFormatUtil {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getToday() {
        return format(new Date());
    }

    public static String getTodayDate() {
        return getToday();
    }

    /**
     * yyyy-MM-dd；date 为 null 时返回空串
     */
    public static String format(Date date) {
        if (date == null) {
            return "";
        }
        // The formatter uses the device's default time zone, so "today" is the local date.
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(date);
    }

    public static String formatDate(Date date) {
        return format(date);
    }

    /**
     * 星期几：周日为 1 ... 周六为 7 (Calendar.DAY_OF_WEEK)
     */
    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Uses the default time zone, so a Date near midnight gives the weekday of the device's
        // zone.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static String getCurrentDate() {
        return getToday();
    }

    /**
     * 当前时刻 HHmm（如 0930、1830），可按数字比较
     */
    public static String getCurrentTime() {
        // HH is 24-hour and always 4 digits, so "0930" < "1830" holds both as strings and as ints.
        return new SimpleDateFormat("HHmm", Locale.CHINA).format(new Date());
    }

    /** A month or day number with two digits, 3 -> "03" (the older calendar's month key) */
    public static String padTwoDigits(int number) {
        // Only numbers below 10 are padded: 3 gives "03" and 12 stays "12".
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * 两个日期（yyyy-MM-dd）的先后：负数、0、正数表示 date1 早于、等于、晚于 date2
     */
    public static int compareDate(String date1, String date2) {
        // The sign rule in the comment above is the one that DateUtils.compare returns.
        return com.dalvario.dgq.util.DateUtils.compare(date1, date2);
    }
}
