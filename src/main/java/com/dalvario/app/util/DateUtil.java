/*
 * Formats the current time with a new SimpleDateFormat on each call; formatDate formats a given
 * day instead.
 */
package com.dalvario.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：当前年份、月份（字符串，月份两位，如 "04"），按格式取当前时间
 */
public class DateUtil {

    public static String getCurrentYear() {
        return formatNow("yyyy");
    }

    public static String getCurrentMonth() {
        return formatNow("MM");
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** A day as yyyy-MM-dd (the older calendar's cells) */
    public static String formatDate(java.util.Date date) {
        // Locale.US here and CHINA in formatNow give the same digits for yyyy-MM-dd. A null date
        // throws.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(date);
    }
}
