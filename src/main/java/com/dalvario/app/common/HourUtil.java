/*
 * Converts minutes to hours: 90 gives 1.5.
 */
package com.dalvario.app.common;

/**
 * 分钟换成小时（旧的日历的周期合计以分钟给出）
 */
public class HourUtil {
	public static float toHours(float minutes) {
		return minutes / 60f;
	}
}
