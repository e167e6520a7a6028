package com.dalvario.dgq.util;

/**
 * 剩余时间的文字：毫秒数写成“时:分:秒”（不足一小时为“分:秒”），如 3725000 为 01:02:05
 */
public class TimeFormatter {

	public static String format(long millis) {
		long seconds = Math.max(0, millis / 1000);
		long h = seconds / 3600;
		long m = seconds % 3600 / 60;
		long s = seconds % 60;
		return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
	}
}
