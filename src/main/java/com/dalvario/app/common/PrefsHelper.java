/*
 * Thin wrapper over the SharedPrefs singleton that reads and writes boolean flags by key.
 */
package com.dalvario.app.common;

import com.dalvario.dgq.util.SharedPrefs;

/**
 * 旧的日历页的本地开关（应用的设置，SharedPrefs）
 */
public class PrefsHelper {
	public boolean getBoolean(String key, boolean defValue) {
		return SharedPrefs.getInstance().getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		SharedPrefs.getInstance().put(key, value);
	}
}
