/*
 * Keeps pinned topics as one JSON object in SharedPrefs, mapping each topic id string to its row
 * data; each call reads, edits and rewrites the whole object.
 */
package com.dalvario.dgq.logic.helper;

import com.dalvario.dgq.util.SharedPrefs;

import org.json.JSONObject;

/**
 * 置顶的频道：频道编号和它那一行的数据（rowData）存在本机设置 "top_topics" 下
 */
public class TopicTopHelper {
	private static final String KEY = "top_topics";

	public void setTop(int tid, String rowData) {
		JSONObject tops = tops();
		try {
			// A null rowData is stored as an empty string, because putting null would remove the
			// key and isTop would miss the pin.
			tops.put(String.valueOf(tid), rowData == null ? "" : rowData);
		} catch (Exception e) {
			return;
		}
		SharedPrefs.getInstance().putString(KEY, tops.toString());
	}

	public void cancelTop(int tid) {
		JSONObject tops = tops();
		tops.remove(String.valueOf(tid));
		SharedPrefs.getInstance().putString(KEY, tops.toString());
	}

	public boolean isTop(int tid) {
		return tops().has(String.valueOf(tid));
	}

	private JSONObject tops() {
		try {
			return new JSONObject(SharedPrefs.getInstance().getString(KEY, "{}"));
		} catch (Exception e) {
			// A corrupt stored value reads as no pins, and the next write overwrites it.
			return new JSONObject();
		}
	}
}
