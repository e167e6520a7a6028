package com.dalvario.app;

import android.view.View;

/** SalaryHourActivity: 保存 checks and hands the wage back. */
final class SaveClickListener implements View.OnClickListener {
	private final SalaryHourActivity activity;

	SaveClickListener(SalaryHourActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.save();
	}
}
