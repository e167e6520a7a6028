/*
 * Consumes the back key while morePopup exists, dismissing it and calling
 * ExamineBigImgOneActivity.clearMorePopup. With no menu, or for any other key, it returns false so
 * the key is handled normally.
 */
package com.dalvario.dgq;

import android.view.KeyEvent;
import android.view.View;

/**
 * 更多菜单里按返回：关掉菜单
 */
final class MoreMenuKeyListener implements View.OnKeyListener {
	private final ExamineBigImgOneActivity activity;

	MoreMenuKeyListener(ExamineBigImgOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.morePopup != null) {
			activity.morePopup.dismiss();
			ExamineBigImgOneActivity.clearMorePopup(activity);
			return true;
		}
		return false;
	}
}
