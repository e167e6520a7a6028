package com.dalvario.app;

import com.dalvario.app.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/** SalaryRecordNewActivity: the side menu closed; the promotion dot follows its flags again. */
final class SlidingMenuCloseListener implements SlidingMenu.OnCloseListener {
	private final SalaryRecordNewActivity activity;

	SlidingMenuCloseListener(SalaryRecordNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.updatePromoteDot();
	}
}
