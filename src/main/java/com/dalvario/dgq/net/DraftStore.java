/*
 * Reads and writes post drafts in shared preferences through one lazily created, synchronized
 * instance.
 */
package com.dalvario.dgq.net;

import com.dalvario.dgq.util.SharedPrefs;

/**
 * 发帖的草稿：按键（DraftKey.encode 的）存在本机设置里
 */
public class DraftStore {
	private static final String PREFIX = "draft_";
	private static DraftStore instance;

	public static synchronized DraftStore getInstance() {
		if (instance == null) {
			instance = new DraftStore();
		}
		return instance;
	}

	public String get(String key) {
		return SharedPrefs.getInstance().getString(PREFIX + key, "");
	}

	public void put(String key, String value) {
		// Null is saved as an empty string, so get cannot tell a cleared draft from one never
		// written; both read back as "".
		SharedPrefs.getInstance().putString(PREFIX + key, value == null ? "" : value);
	}
}
