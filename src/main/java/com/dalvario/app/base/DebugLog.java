package com.dalvario.app.base;

import android.util.Log;

/**
 * Debug logging of timings and data dumps (e.g. the backup and restore steps) to logcat.
 */
public class DebugLog {

	public static void log(String tag, String msg) {
		Log.d(tag, msg == null ? "null" : msg);
	}
}
