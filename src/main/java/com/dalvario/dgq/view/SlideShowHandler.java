package com.dalvario.dgq.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 轮播的翻页（定时任务在后台线程，翻页在主线程）：翻到 currentPosition
 */
class SlideShowHandler extends Handler {
	private final SlideShowView view;

	SlideShowHandler(SlideShowView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (view.viewPager != null) {
			view.viewPager.setCurrentItem(view.currentPosition);
		}
	}
}
