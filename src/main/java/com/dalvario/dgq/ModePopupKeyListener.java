/*
 * Consumes the back key while the mode popup exists, dismissing and clearing it. With no popup, or
 * for any other key, it returns false so normal handling continues.
 */
package com.dalvario.dgq;

import android.view.KeyEvent;
import android.view.View;

/**
 * 发帖模式弹框里按返回：关掉弹框
 */
final class ModePopupKeyListener implements View.OnKeyListener {
	private final PostActivity activity;

	ModePopupKeyListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.modePopup != null) {
			activity.modePopup.dismiss();
			PostActivity.clearModePopup(activity);
			return true;
		}
		return false;
	}
}
