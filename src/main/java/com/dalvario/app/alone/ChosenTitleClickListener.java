/*
 * A tap on the 精选 title text closes the screen the same way the back button does, by finishing the
 * activity.
 */
package com.dalvario.app.alone;

import android.view.View;

/**
 * 精选标题栏的标题（返回文字）：关闭页面
 */
class ChosenTitleClickListener implements View.OnClickListener {
	private final CarefullyChosenActivity activity;

	ChosenTitleClickListener(CarefullyChosenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
