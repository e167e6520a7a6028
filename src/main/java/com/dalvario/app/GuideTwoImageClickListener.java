package com.dalvario.app;

import android.view.View;

/** SalaryRecordNewActivity: the second guide's picture closes the guides, as a tap beside it does. */
final class GuideTwoImageClickListener implements View.OnClickListener {
	private final SalaryRecordNewActivity activity;

	GuideTwoImageClickListener(SalaryRecordNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.guideClickListener2.onClick(v);
	}
}
