package com.dalvario.app;

import android.view.View;

/** SalaryHourActivity: the back button returns to the starter. */
final class BackButtonClickListener implements View.OnClickListener {
	private final SalaryHourActivity activity;

	BackButtonClickListener(SalaryHourActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.getActivityName();
	}
}
