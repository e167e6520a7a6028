package com.dalvario.app;

import android.view.View;

/** SalaryHourActivity: the wage row shows the number pad. */
final class PerHourClickListener implements View.OnClickListener {
	private final SalaryHourActivity activity;

	PerHourClickListener(SalaryHourActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keyBoard.setVisibility(View.VISIBLE);
	}
}
