/*
 * Every getter and setter works on one private preferences file, jjb_cache. Several method names
 * lead to the same call, so a string stored by putValue, putString or putCacheInfo under a key is
 * read back by any of the string getters. Each write is a separate edit and apply.
 */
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
        // apply queues the disk write; a read right after it in the same process already sees the
        // new value.
        prefs.edit().putString(key, value).apply();
    }

    public String getCacheInfo(String key) {
        // A missing key reads as the empty string, not null.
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

    // The values the older screens (salary bill, user centre) keep under a key (getValue/putValue)
    public String getValue(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getValue(String key, int defValue) {
        // Reading a key that was stored with another type, such as a string, throws
        // ClassCastException.
        return prefs.getInt(key, defValue);
    }

    public boolean getValue(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putValue(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putValue(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    // The older 记加班 home's counters and flags
    public int getInt(String key, int defValue) {
        // Same as getValue(key, int), so the counters share the int entries of putValue.
        return getValue(key, defValue);
    }

    public void putInt(String key, int value) {
        putValue(key, value);
    }
}
