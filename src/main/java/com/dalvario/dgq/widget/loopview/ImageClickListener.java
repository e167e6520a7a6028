/*
 * One listener per page: it keeps the page index fixed at creation and, on a click, passes that
 * index to the adapter's onItemClick.
 */
package com.dalvario.dgq.widget.loopview;

import android.view.View;

/**
 * 轮播图的点击：把第几项和全部项交给页面设的 LoopItemClickListener
 */
class ImageClickListener implements View.OnClickListener {
	private final LoopViewPagerLayout.ImagePagerAdapter adapter;
	private final int index;

	ImageClickListener(LoopViewPagerLayout.ImagePagerAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		adapter.onItemClick(index);
	}
}
