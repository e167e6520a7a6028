/*
 * Decides whether an incoming push should alert the user, based on a do-not-disturb window kept in
 * SharedPrefs as "starttime" and "endtime" strings in hour:minute form, with "isdistopen" as the
 * switch.
 */
package com.dalvario.dgq.chat;

import android.content.Context;

import com.dalvario.dgq.util.SharedPrefs;

import java.util.Calendar;

public class GetUserSoundvibrator {
	
	boolean distEnabled;
	
	SharedPrefs prefs = SharedPrefs.getInstance();

	public GetUserSoundvibrator(Context context) {
		super();
	}

	// 分割字符串获取时间参数
	private String[] splitTime(String time) {
		String[] timeParam;
		timeParam = time.split(":");
		return timeParam;
	}

	/**
	 * Returns true whenever do-not-disturb is off; otherwise the window check decides.
	 */
	public boolean shouldNotify(long pushTime) {
		distEnabled = prefs.getValue("isdistopen", false);
		if (distEnabled) {
			return isInQuietTime(pushTime);
		} else {
			return true;
		}
	}
		
	// 返回true表示当前不在免打扰时间内
	private boolean isInQuietTime(long pushTime) {
		boolean isInQuietTime;
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		String startTime = prefs.getValue("starttime", "23:59");
		String endTime = prefs.getValue("endtime", "00:00");
		String[] starts = splitTime(startTime);
		int startHour = Integer.valueOf(starts[0]);
		int startMinute = Integer.valueOf(starts[1]);
		String[] ends = splitTime(endTime);
		int endHour = Integer.valueOf(ends[0]);
		int endMinute = Integer.valueOf(ends[1]);
		// Reached only from shouldNotify when distEnabled is true, so the time branches decide.
		// The check uses the device's current time, and pushTime only needs to exceed 2000. For
		// start 23:30 and end 07:15 it is true at 23:10 and 07:20 but false at 02:00. The defaults
		// 23:59 and 00:00 give false only during those two minutes. Equal start and end times give
		// true except at that exact minute. Times without a colon or a number make Integer.valueOf
		// throw.
		if (pushTime > 2000
				&& (!distEnabled || (
									startHour > endHour ? ((hour > endHour && hour < startHour) || ((hour == startHour && minute < startMinute) || (hour == endHour && minute > endMinute)))
								:
									// 开始时间比结束时间小(2到8点)
									startHour < endHour ? ((hour <= startHour || hour >= endHour)             // 小时部分不在a到b之间
											&& (hour == startHour ? minute < startMinute                      // 小时部分等于a，分钟部分小于a
													: (hour != endHour || minute > endMinute)))               // 小时部分等于b,分钟部分大于b
									                    :
																// 开始时间等于结束时间(7点到7点)
									endMinute > startMinute ? (hour != startHour                                 // 小时不等于a
											   || minute <= startMinute                           // 分钟部分不大于a
											   || minute >= endMinute) : 							// 分钟部分不小于b
																         (endMinute < startMinute ? (hour == startHour    //小时部分等于a
											   && minute > endMinute                                                      //分钟部分大于b
											   && minute < startMinute) : (hour > startHour || hour < startHour || minute != startMinute))))) { // 同进同出
			isInQuietTime = true;
		} else {
			isInQuietTime = false;
		}
		return isInQuietTime;
	}
}
