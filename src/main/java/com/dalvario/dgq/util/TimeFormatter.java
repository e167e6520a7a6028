/*
 * Three static helpers with no shared state: one writes a clock-style remaining time using integer
 * division, one adds whole days to a seconds timestamp, and one parses compact dates.
 */
package com.dalvario.dgq.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的文字：剩余时间（毫秒数写成“时:分:秒”，不足一小时为“分:秒”，如 3725000 为 01:02:05）；内荐进度里各步的时间；
 * 日期串 yyyyMMdd 的解析（旧的日历判断一天在不在考勤周期里；解析不了时为时间 0）
 */
public class TimeFormatter {

	public static String format(long millis) {
		// Negative input becomes zero and sub-second remainders are truncated, so 999 ms shows
		// 00:00.
		long seconds = Math.max(0, millis / 1000);
		long h = seconds / 3600;
		long m = seconds % 3600 / 60;
		long s = seconds % 60;
		return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
	}

	/**
	 * 提交时间（秒）往后 days 天，显示为 月-日 时:分
	 */
	public static String format(long createAt, int days) {
		// 24L forces long arithmetic so the day offset cannot overflow an int; for example, days 3
		// adds 259200 seconds before the conversion to milliseconds.
		long millis = (createAt + days * 24L * 3600L) * 1000L;
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}

	public static Date parseDate(String yyyyMMdd) {
		try {
			return new SimpleDateFormat("yyyyMMdd", Locale.US).parse(yyyyMMdd);
		} catch (ParseException e) {
			return new Date(0);
		}
	}
}
