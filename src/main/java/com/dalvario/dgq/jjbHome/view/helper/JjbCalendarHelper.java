/*
 * Sets the isCalendarDetailRed preference to true after the old calendar page records a day, so
 * the page's detail entry shows a red dot until it is cleared.
 */
package com.dalvario.dgq.jjbHome.view.helper;

import android.app.Activity;

import com.dalvario.app.calender.CalendarListener;
import com.dalvario.dgq.util.SharedPrefs;

/**
 * 旧的日历页记好一天后的善后：明细有了新记录，日历页的“明细”亮起红点（点明细时清掉 isCalendarDetailRed）
 */
public class JjbCalendarHelper {
	private final Activity activity;
	private final CalendarListener listener;

	public JjbCalendarHelper(Activity activity, CalendarListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void refresh() {
		SharedPrefs.getInstance().put("isCalendarDetailRed", true);
	}
}
