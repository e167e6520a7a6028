package com.dalvario.app.calender;

import java.util.Calendar;

/** CalenderActivity: the month picked in the year/month dialog is paged to; 回到今天 pages back to this cycle. */
final class DatePickListener implements DateChooseDialog.DateSelectListener {
	private final CalenderActivity activity;

	DatePickListener(CalenderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void Confirm(String year, String month) {
		if (year == null || month == null || year.length() == 0 || month.length() == 0) {
			return;
		}
		int months = (Integer.parseInt(year) - activity.calendar.get(Calendar.YEAR)) * 12
				+ Integer.parseInt(month) - (activity.calendar.get(Calendar.MONTH) + 1);
		activity.viewPager.setCurrentItem(activity.centerPage + months);
	}

	@Override
	public void onTodaySelected(String year, String month) {
		activity.viewPager.setCurrentItem(500);
	}
}
