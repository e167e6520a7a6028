package com.dalvario.app;

import android.view.View;

/** SalaryRecordNewActivity: a tap on the first guide goes on to the second. */
final class GuideClickListener implements View.OnClickListener {
	private final SalaryRecordNewActivity activity;

	GuideClickListener(SalaryRecordNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SalaryRecordNewActivity.showGuideTwo(activity);
	}
}
