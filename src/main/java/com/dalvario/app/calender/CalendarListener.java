/*
 * Callbacks from a month page's grid to its calendar screen: a day cell was tapped, or the page's
 * adapter is ready.
 */
package com.dalvario.app.calender;

/**
 * 旧的日历（CalenderActivity）的月份页告诉日历页：点了哪一格（带这一页的格子适配器），当前页的适配器已就绪
 */
public interface CalendarListener {
	void onCalendarDaySelected(int position, CalendarGridViewAdapter dayAdapter);

	void onAdapterBound(CalendarGridViewAdapter dayAdapter);
}
