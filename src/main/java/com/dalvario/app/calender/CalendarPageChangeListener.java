/*
 * Keeps the paging state that CalenderActivity shares with this listener in step with the
 * ViewPager. On each page selection it writes the cycle offset, the current page, the month
 * Calendar and the yyyy-MM key into the activity's fields, sets the month and year titles, and
 * then refreshes the totals.
 */
package com.dalvario.app.calender;

import android.support.v4.view.ViewPager;

import com.dalvario.app.util.DateFormatUtil;

import java.util.Calendar;

/** CalenderActivity: a page turned; the shown cycle, its month title and its totals follow. */
final class CalendarPageChangeListener implements ViewPager.OnPageChangeListener {
	private final CalenderActivity activity;

	CalendarPageChangeListener(CalenderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Page 500 is the current month, so page 498 gives offset -2.
		activity.weekOffset = position - 500;
		activity.centerPage = position;
		activity.calendar = CalendarUtils.getMonthByPosition(position);
		int month = activity.calendar.get(Calendar.MONTH) + 1;
		activity.currentMonthKey = activity.calendar.get(Calendar.YEAR) + "-" + DateFormatUtil.padTwoDigits(month);
		activity.monthText.setText(month + "月");
		activity.yearText.setText(activity.calendar.get(Calendar.YEAR) + "年");
		activity.refreshWeekSummary();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
