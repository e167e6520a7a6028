/*
 * A singleton whose reads go to SharedPrefs, plus a static check that compares today's date with
 * the stored sign_day value.
 */
package com.dalvario.dgq.util;

/**
 * 偏好读取，与 SharedPrefs 同一个文件
 */
public class PreferenceUtil {

    private static final PreferenceUtil instance = new PreferenceUtil();

    public static PreferenceUtil getInstance() {
        return instance;
    }

    public String getString(String key, String defValue) {
        return SharedPrefs.getInstance().getString(key, defValue);
    }

    /**
     * 今天是否已签到（1 已签到）：本机设置 sign_day 记的日期是不是今天（没有页面记它，于是由服务的 todayIsSign 决定）
     */
    public static int getTodaySignState() {
        // Uses the device's default time zone, with Locale.ROOT so the digits stay ASCII; sign_day
        // only matches if it was stored in the same yyyy-MM-dd form.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        return day.equals(SharedPrefs.getInstance().getString("sign_day", "")) ? 1 : 0;
    }
}
