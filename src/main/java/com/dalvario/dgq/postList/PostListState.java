/*
 * Process-wide busy flag kept in a static field that starts false and can be read or set from
 * anywhere.
 */
package com.dalvario.dgq.postList;

/**
 * 圈子帖子列表是否正忙（在发帖）：发帖页在忙时不重复发
 */
public class PostListState {
	private static boolean busy;

	public static boolean isBusy() {
		return busy;
	}

	public static void setBusy(boolean value) {
		busy = value;
	}
}
