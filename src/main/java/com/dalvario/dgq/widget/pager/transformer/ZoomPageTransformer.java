/*
 * Scales each page by 1 − |position|, never below 0.85, and maps that scale linearly onto an alpha
 * from 0.5 to 1. Pages more than one page away become invisible. For example, position 0.1 gives
 * scale 0.9 and alpha about 0.67.
 */
package com.dalvario.dgq.widget.pager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页时两边的页缩小、变淡（旧的日历的月份页）
 */
public class ZoomPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View page, float position) {
		if (position < -1 || position > 1) {
			page.setAlpha(0f);
			return;
		}
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	}
}
