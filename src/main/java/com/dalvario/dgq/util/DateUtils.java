/*
 * Formats and parses date strings with Locale.CHINA, building a new SimpleDateFormat on each call.
 * Most string inputs go through parse, which accepts yyyy-MM-dd HH:mm:ss, yyyy-MM-dd, or a Unix
 * time in seconds or milliseconds. compare and addDays use parseAny instead, which takes only the
 * two text patterns. Several public methods are aliases of others.
 */
package com.dalvario.dgq.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class DateUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static String format(Date date, String pattern) {
        // A fresh formatter per call means no formatter state is shared between calls.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return format(new Date(), DATE_FORMAT);
    }

    /**
     * 时间（见 parse）转为 yyyy-MM-dd HH:mm；无法解析时原样返回
     */
    public static String formatTime(String time) {
        Date d = parse(time);
        // null input gives "".
        return d == null ? (time == null ? "" : time) : format(d, "yyyy-MM-dd HH:mm");
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return format(new Date(), DATE_TIME_FORMAT);
    }

    /**
     * 比较两个时间串：都能按 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd 解析时比较时间先后，否则按字符串比较；
     * 返回负数、0、正数表示 time1 早于、等于、晚于 time2
     */
    public static int compare(String time1, String time2) {
        Date date1 = parseAny(time1);
        Date date2 = parseAny(time2);
        // For example, "2020-01-02" and "2020-01-02 08:00:00" both parse; midnight comes before
        // 8:00, so the result is negative.
        if (date1 != null && date2 != null) {
            return date1.compareTo(date2);
        }
        // Used when either side fails to parse. String.valueOf turns null into "null", so null
        // against "abc" compares "null" with "abc".
        return String.valueOf(time1).compareTo(String.valueOf(time2));
    }

    private static Date parseAny(String time) {
        if (time == null) {
            return null;
        }
        // The date-time pattern is tried first because the date-only pattern would also accept
        // "2020-01-02 08:00:00" by reading only its prefix, which drops the time.
        for (String pattern : new String[]{DATE_TIME_FORMAT, DATE_FORMAT}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException e) {
                // 换下一种格式
            }
        }
        return null;
    }

    /**
     * 当前年份 yyyy
     */
    public static String getCurrentYear() {
        return format(new Date(), "yyyy");
    }

    /**
     * 日期字符串(yyyy-MM-dd ...)中的年份
     */
    public static String getYear(String date) {
        Date d = parse(date);
        return d == null ? "" : format(d, "yyyy");
    }

    /**
     * 请求时间：当前 Unix 时间戳(秒)
     */
    public static String getNowTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 毫秒数转为 HH:mm
     */
    public static String formatMillis(String millis) {
        // Throws NumberFormatException when millis is not a whole number. Only the hour and minute
        // are kept.
        return format(new Date(Long.parseLong(millis)), "HH:mm");
    }

    /**
     * 解析时间：yyyy-MM-dd HH:mm:ss、yyyy-MM-dd 或 Unix 时间戳(秒/毫秒)；无法解析时返回 null
     */
    public static Date parse(String time) {
        if (time == null || time.trim().length() == 0) {
            return null;
        }
        time = time.trim();
        // All-digit strings are timestamps. Up to 10 digits are seconds, so "1500000000" is
        // multiplied by 1000; longer ones are taken as milliseconds.
        if (time.matches("\\d+")) {
            long value = Long.parseLong(time);
            // 10 位为秒
            return new Date(time.length() <= 10 ? value * 1000 : value);
        }
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over; month 13, for
        // example, moves into the next year.
        String[] patterns = {DATE_TIME_FORMAT, DATE_FORMAT};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException e) {
                // 尝试下一种格式
            }
        }
        return null;
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getDateTime() {
        return getCurrentTime();
    }

    /**
     * 当前 Unix 时间戳(秒)
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 时间（见 parse）转为 yyyy-MM-dd；无法解析时原样返回
     */
    public static String formatDate(String time) {
        Date d = parse(time);
        return d == null ? (time == null ? "" : time) : format(d, DATE_FORMAT);
    }

    /**
     * yyyy-MM-dd 转为 yyyyMM
     */
    public static String toYearMonth(String date) {
        Date d = parse(date);
        return d == null ? "" : format(d, "yyyyMM");
    }

    /**
     * 今天 yyyy-MM-dd（同 getCurrentDate）
     */
    public static String getTodayDate() {
        return getCurrentDate();
    }

    /**
     * 星期几：周一为 1 … 周六为 6，周日为 7
     */
    public static int getDayOfWeek(Date date) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(date);
        int day = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        // Calendar counts Sunday as 1, so subtracting 1 gives Monday 1 through Saturday 6 and
        // Sunday 0, which is then mapped to 7.
        return day == 0 ? 7 : day;
    }

    /**
     * 日期转为 yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        return format(date, DATE_FORMAT);
    }

    /**
     * 年月标题 yyyy年MM月（小时工日历、明细）
     */
    public static String formatYearMonth(Date date) {
        return format(date, "yyyy年MM月");
    }

    /**
     * yyyy年MM月 转为该月 1 日；无法解析时为 null
     */
    public static Date parseYearMonth(String text) {
        try {
            return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 该月第一天（last 为 false）或最后一天（true），yyyy-MM-dd
     */
    public static String getMonthBoundaryDate(java.util.Calendar calendar, boolean last) {
        // Works on a clone so the caller's calendar keeps its day.
        java.util.Calendar c = (java.util.Calendar) calendar.clone();
        // getActualMaximum gives 28 or 29 for February, depending on the year.
        c.set(java.util.Calendar.DAY_OF_MONTH, last ? c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) : 1);
        return format(c.getTime(), DATE_FORMAT);
    }

    /**
     * yyyy-MM-dd 转为 MM月dd日；无法解析时原样返回
     */
    public static String formatDisplayDate(String date) {
        Date d = parse(date);
        // The input comes back as is, including null, when it can't be parsed.
        return d == null ? date : format(d, "MM月dd日");
    }

    /**
     * 两个日期的先后（见 compare）
     */
    public static int compareDate(String date1, String date2) {
        return compare(date1, date2);
    }

    /**
     * A time as the server gives it (seconds, or already a date text), for display
     */
    public static String format(String time) {
        if (time == null || time.length() == 0) {
            return "";
        }
        // Nine or ten digits are seconds, and appending "000" turns them into milliseconds for
        // formatMillis, so only the HH:mm of that moment is shown. Other text, including longer
        // numbers, is returned as given.
        return time.matches("\\d{9,10}") ? formatMillis(time + "000") : time;
    }

    /**
     * 从 from 到 to 的天数（yyyy-MM-dd；to 在前时为负），日历页据此判断考勤周期开始了几天
     */
    public static int daysBetween(String from, String to) {
        Date a = parse(from), b = parse(to);
        if (a == null || b == null) {
            // If either side cannot be parsed the result is 0, the same as for equal dates.
            return 0;
        }
        // Rounding absorbs days of 23 or 25 hours around clock changes: 23 h gives 0.958, which
        // rounds to 1. "2020-03-01" to "2020-03-03" gives 2.
        return (int) Math.round((b.getTime() - a.getTime()) / 86400000d);
    }

    /**
     * 今天 yyyy-MM-dd
     */
    public static String today() {
        return getCurrentDate();
    }

    /**
     * date（yyyy-MM-dd）加 days 天，yyyy-MM-dd
     */
    public static String addDays(String date, int days) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        Date d = parseAny(date);
        // An unparseable or null date leaves the calendar at now, so the days are added to today.
        if (d != null) {
            calendar.setTime(d);
        }
        calendar.add(java.util.Calendar.DAY_OF_MONTH, days);
        // Only the date is kept; any time of day is dropped from the result.
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(calendar.getTime());
    }
}
