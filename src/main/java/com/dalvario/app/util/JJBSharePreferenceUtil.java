/*
 * Reads and writes the private preferences file named SharedPrefs.PREFS_NAME, so a key set through
 * either class is seen by the other.
 */
package com.dalvario.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvario.dgq.util.SharedPrefs;

/**
 * 记加班的偏好设置（手势密码、首次启动等），与 SharedPrefs 使用同一个文件
 */
public class JJBSharePreferenceUtil {

    private final SharedPreferences preferences;

    public JJBSharePreferenceUtil(Context context) {
        preferences = context.getSharedPreferences(SharedPrefs.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply returns before the write reaches disk; reads in this process see it at once.
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * Same as getBoolean.
     */
    public boolean getValue(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }
}
