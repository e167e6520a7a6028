/*
 * Static boolean accessors. Each one forwards to the SharedPrefs singleton, passing defValue
 * through on reads.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.util.SharedPrefs;

/**
 * 本机设置的开关值（应用的设置文件）
 */
public class PreferenceStore {

	public static boolean getBoolean(String key, boolean defValue) {
		return SharedPrefs.getInstance().getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		SharedPrefs.getInstance().putBoolean(key, value);
	}
}
