/*
 * Click handler that closes GetFeelingActivity by calling finish on it.
 */
package com.dalvario.dgq;

import android.view.View;

/**
 * 返回：关掉页面
 */
final class BackClickListener implements View.OnClickListener {
	private final GetFeelingActivity activity;

	BackClickListener(GetFeelingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
