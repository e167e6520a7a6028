/*
 * Touch listener on the post body: on finger down, it hides the emote panel if one exists.
 */
package com.dalvario.dgq;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点正文框：收起表情面板（键盘照常弹出）
 */
final class ContentTouchListener implements View.OnTouchListener {
	private final PostActivity activity;

	ContentTouchListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && activity.emoteInput != null) {
			activity.emoteInput.setVisibility(View.GONE);
		}
		// Returning false leaves the touch unconsumed, so the text field still handles focus,
		// cursor placement and the keyboard.
		return false;
	}
}
