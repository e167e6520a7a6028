/*
 * Caches API result strings in the private SharedPreferences file "cache_store", through one
 * lazily created instance built on the application context. get returns null for a missing key.
 * put and remove use apply, so their writes are queued rather than awaited.
 */
package com.dalvario.dgq.httpclient;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvario.base.BaseApp;

/**
 * 接口结果的本地缓存（键值，存于 SharedPreferences "cache_store"）
 */
public class CacheStore {
    private static final String PREFS_NAME = "cache_store";
    private static CacheStore instance;

    private final SharedPreferences prefs;

    private CacheStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized CacheStore getInstance() {
        if (instance == null) {
            instance = new CacheStore(BaseApp.getAppContext());
        }
        return instance;
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
