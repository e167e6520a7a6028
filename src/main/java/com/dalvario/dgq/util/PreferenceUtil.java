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
}
