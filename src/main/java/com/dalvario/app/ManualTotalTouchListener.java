package com.dalvario.app;

import android.view.MotionEvent;
import android.view.View;

/** DataSummaryOvertimeActivity: touching the field shows its number pad in place of the system keyboard. */
final class ManualTotalTouchListener implements View.OnTouchListener {
	private final DataSummaryOvertimeActivity activity;

	ManualTotalTouchListener(DataSummaryOvertimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.manualTotalKeyboard.setVisibility(View.VISIBLE);
		}
		return true;
	}
}
