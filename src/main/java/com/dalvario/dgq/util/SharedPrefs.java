/*
 * Wraps one private SharedPreferences file named by PREFS_NAME, fetched again from BaseApp's
 * application context on every call instead of being cached, so the singleton holds no state of
 * its own. Typed getters and setters also exist under several alias names, and all of them route
 * to a few primitives. Every write uses apply, so it returns before the data reaches disk.
 */
package com.dalvario.dgq.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvario.base.BaseApp;

/**
 * 应用的 SharedPreferences（登录信息、开关、缓存的配置等），单例
 */
public class SharedPrefs {

    /**
     * 所有偏好工具共用的文件名
     */
    public static final String PREFS_NAME = "dalvario";

    private static final SharedPrefs instance = new SharedPrefs();

    /**
     * 每次都读当前 Application 的偏好（宿主每次新建 Application 时，先前取得的实例也跟着换）
     */
    private static SharedPreferences preferences() {
        // MODE_PRIVATE limits the file to this app; every class that opens PREFS_NAME sees the
        // same data.
        return BaseApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPrefs getInstance() {
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    /**
     * key 的值按字符串读出，存的是数字等其他类型时也转成字符串（如借款账号的 dgduserid 存为 int）
     */
    public String getStringValue(String key, String defValue) {
        // getAll returns the stored object in whatever type it has, so an Integer 42 reads back as
        // "42"; a missing key gives defValue.
        Object value = preferences().getAll().get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    /**
     * 按值的类型保存；其他类型按字符串保存
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        // The boxed type decides how the value is stored, so put("n", 5) stores an int, and
        // getString("n", ...) on that key would throw ClassCastException; use getInt or
        // getStringValue.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its string form, for example a Double 1.5 as "1.5"; a
            // null value is passed as a null string, which SharedPreferences treats as removing
            // the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        preferences().edit().remove(key).apply();
    }

    /**
     * The getValue and setValue overloads are chosen by the static type of the default or value:
     * getValue(k, false) reads a boolean, getValue(k, 0) an int, and getValue(k, "") a string.
     */
    public boolean getValue(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public void putValue(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * 立即把修改写入磁盘
     */
    /** 存一个字符串值（同 putString） */
    public void putValue(String key, String value) {
        putString(key, value);
    }

    public void commit() {
        preferences().edit().commit();
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void setValue(String key, boolean value) {
        putBoolean(key, value);
    }

    public int getValue(String key, int defValue) {
        return getInt(key, defValue);
    }

    public void setValue(String key, int value) {
        putInt(key, value);
    }

    public String getValue(String key, String defValue) {
        return getString(key, defValue);
    }

    public void setValue(String key, String value) {
        putString(key, value);
    }
}
