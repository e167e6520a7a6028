/*
 * On a touch of the success popup, dismisses the popup if it is showing and then closes the
 * exchange page.
 */
package com.dalvario.dgq.integral;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点一下成功提示：提示关掉，兑换页也关掉
 */
class PopupTouchListener implements View.OnTouchListener {
	private final MineInfoActivity activity;

	PopupTouchListener(MineInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Dismisses only a popup that exists and is visible, so a missing or hidden popup does not
		// stop the page from closing.
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
		activity.finish();
		// Returning true consumes the touch. The first event, the down event, already closes the
		// page.
		return true;
	}
}
