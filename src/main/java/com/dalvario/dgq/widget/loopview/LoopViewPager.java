/*
 * Drives auto-scroll with one self-reposting Runnable on a main-thread handler, gated by the
 * autoScroll flag; detaching from the window stops it.
 */
package com.dalvario.dgq.widget.loopview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 循环轮播的 ViewPager：startAutoScroll 后每 4 秒翻到下一页，stopAutoScroll 停止
 */
public class LoopViewPager extends ViewPager {
	private static final long INTERVAL = 4000;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean autoScroll;
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			// An empty or missing adapter ends the chain without reposting.
			if (!autoScroll || getAdapter() == null || getAdapter().getCount() == 0) {
				return;
			}
			// Wraps to the first page: with 3 pages, page 2 goes to 0.
			setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
			handler.postDelayed(this, INTERVAL);
		}
	};

	public LoopViewPager(Context context) {
		super(context);
	}

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		autoScroll = true;
		// Removed first so repeated starts keep a single 4-second chain rather than stacking
		// several.
		handler.removeCallbacks(next);
		handler.postDelayed(next, INTERVAL);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(next);
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoScroll();
		super.onDetachedFromWindow();
	}
}
