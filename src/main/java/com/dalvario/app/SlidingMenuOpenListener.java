package com.dalvario.app;

import com.dalvario.app.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/** SalaryRecordNewActivity: the side menu opened; its promotion news is seen, so the dot goes. */
final class SlidingMenuOpenListener implements SlidingMenu.OnOpenListener {
	private final SalaryRecordNewActivity activity;

	SlidingMenuOpenListener(SalaryRecordNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpen() {
		activity.sharedPrefs.putInt("promoteRankingRedDot", 0);
		activity.updatePromoteDot();
	}
}
