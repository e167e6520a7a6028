/*
 * Runs MarqueeTextView's scrolling on the main thread. Each message with what 0 moves the text,
 * redraws the view, and schedules the next message, until the view's detached flag is set.
 */
package com.dalvario.dgq.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * MarqueeTextView 的滚动：每 30 ms 把文字左移 2 px，整段移出左边后从右边重新进入；控件离开窗口后停止
 */
class ScrollHandler extends Handler {
	private final MarqueeTextView view;

	ScrollHandler(MarqueeTextView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0 || view.detached) {
			return;
		}
		view.textX -= 2;
		// Once the text is wholly off the left edge, it restarts just past the right edge.
		if (view.textX < -view.textWidth) {
			view.textX = view.getWidth();
		}
		view.invalidate();
		sendEmptyMessageDelayed(0, 30);
	}
}
