package com.dalvario.app;

import android.view.View;

/** SalaryRecordNewActivity: the ring of the month's overtime opens the calendar of the days recorded. */
final class CircleTotalClickListener implements View.OnClickListener {
	private final SalaryRecordNewActivity activity;

	CircleTotalClickListener(SalaryRecordNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivity(SalaryInDetailCalendarActivity.class);
	}
}
