/*
 * Closes the 精选 screen when its title-bar back button is tapped, by finishing the activity it was
 * given.
 */
package com.dalvario.app.alone;

import android.view.View;

/**
 * 精选标题栏的返回按钮：关闭页面
 */
class ChosenBackClickListener implements View.OnClickListener {
	private final CarefullyChosenActivity activity;

	ChosenBackClickListener(CarefullyChosenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
