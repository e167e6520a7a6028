package com.dalvario.app;

import android.view.View;

/** SalaryRecordNewActivity: a tap on the second guide closes the guides for good. */
final class GuideClickListener2 implements View.OnClickListener {
	private final SalaryRecordNewActivity activity;

	GuideClickListener2(SalaryRecordNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sharedPrefs.putBoolean("is_first_type_guide_one", false);
		activity.sharedPrefs.putBoolean("is_first_type_guide_two", false);
		activity.guideAllLayout.setVisibility(View.GONE);
	}
}
