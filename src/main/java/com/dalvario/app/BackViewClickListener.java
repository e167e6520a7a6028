/*
 * Click handler for SalaryHourActivity's back view: each click calls the activity's
 * getActivityName and does nothing with the clicked view.
 */
package com.dalvario.app;

import android.view.View;

/** SalaryHourActivity: back returns to the starter. */
final class BackViewClickListener implements View.OnClickListener {
	private final SalaryHourActivity activity;

	BackViewClickListener(SalaryHourActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.getActivityName();
	}
}
