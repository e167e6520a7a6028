/*
 * A lazily created singleton that stores and reads string values in the private SharedPreferences
 * file named SharedPrefs.PREFS_NAME. Each call looks the file up again through the Application
 * that CommonApplication holds at that moment. Writes go through apply(), which commits in the
 * background.
 */
package com.dalvario.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvario.common.base.application.CommonApplication;
import com.dalvario.dgq.util.SharedPrefs;

/**
 * 公共模块的 SharedPreferences 读写，与 SharedPrefs 使用同一个文件
 */
public class SharePreferenceUtil {

    private static SharePreferenceUtil instance;

    private SharePreferenceUtil() {
    }

    /**
     * synchronized keeps two threads from each creating an instance on first use.
     */
    public static synchronized SharePreferenceUtil getInstance() {
        if (instance == null) {
            instance = new SharePreferenceUtil();
        }
        return instance;
    }

    /**
     * 当前 Application 的偏好（与 SharedPrefs 相同，宿主新建 Application 时跟着换）
     */
    private static SharedPreferences preferences() {
        return CommonApplication.getInstance().getApplication()
                .getSharedPreferences(SharedPrefs.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setValue(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public String getValue(String key, String defValue) {
        return preferences().getString(key, defValue);
    }
}
