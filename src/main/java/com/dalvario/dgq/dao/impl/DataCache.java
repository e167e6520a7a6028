/*
 * Implements CacheStore on a private SharedPreferences file, keeping each value as a string under
 * its key.
 */
package com.dalvario.dgq.dao.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvario.dgq.dao.CacheStore;

/**
 * 注册页的设置缓存（SharedPreferences "reg_cache"）
 */
public class DataCache implements CacheStore {
    private final SharedPreferences prefs;

    public DataCache(Context context) {
        prefs = context.getSharedPreferences("reg_cache", Context.MODE_PRIVATE);
    }

    @Override
    public String get(String key) {
        // An unset key returns null.
        return prefs.getString(key, null);
    }

    @Override
    public void put(String key, String value) {
        // apply writes to disk in the background but updates memory at once, so a get right after
        // put already sees the value.
        prefs.edit().putString(key, value).apply();
    }
}
