package com.dalvario.app;

import android.view.View;

/** SalaryHourActivity: the start-date row opens the date picker. */
final class WhereClickListener implements View.OnClickListener {
	private final SalaryHourActivity activity;

	WhereClickListener(SalaryHourActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keyBoard.setVisibility(View.INVISIBLE);
		activity.datePicker.show();
	}
}
