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
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return format(new Date(), DATE_FORMAT);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return format(new Date(), DATE_TIME_FORMAT);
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
        if (time.matches("\\d+")) {
            long value = Long.parseLong(time);
            // 10 位为秒
            return new Date(time.length() <= 10 ? value * 1000 : value);
        }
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
     * yyyy-MM-dd 转为 yyyyMM
     */
    public static String toYearMonth(String date) {
        Date d = parse(date);
        return d == null ? "" : format(d, "yyyyMM");
    }
}
