/*
 * Handles a tap on the 精选 bottom bar by handing the activity to the static
 * CarefullyChosenActivity.openMain.
 */
package com.dalvario.app.alone;

import android.view.View;

/**
 * 精选底栏：进入打工圈（未登录先去登录）
 */
class ChosenBottomClickListener implements View.OnClickListener {
	private final CarefullyChosenActivity activity;

	ChosenBottomClickListener(CarefullyChosenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CarefullyChosenActivity.openMain(activity);
	}
}
