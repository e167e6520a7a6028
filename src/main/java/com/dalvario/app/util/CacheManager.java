package com.dalvario.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 接口返回的缓存（按 key 存一段文本，下次打开先显示）
 */
public class CacheManager {
    private final SharedPreferences prefs;

    public CacheManager(Context context) {
        prefs = context.getSharedPreferences("jjb_cache", Context.MODE_PRIVATE);
    }

    public void putCacheInfo(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getCacheInfo(String key) {
        return prefs.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
