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
     * I28: 今天是否已签到（1 已签到）：签到页签到成功时记下的日期是不是今天
     */
    public static int getTodaySignState() {
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        return day.equals(SharedPrefs.getInstance().getString("sign_day", "")) ? 1 : 0;
    }

    /**
     * I28: 记下今天已签到
     */
    public static void setTodaySigned() {
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        SharedPrefs.getInstance().putString("sign_day", day);
    }
}
