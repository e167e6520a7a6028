/*
 * A frame that creates and holds one full-size ViewPager. Callers set the pager up through
 * getViewPager, and getPosition reports its current page.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 包着一个 ViewPager 的容器（商品图片翻页）；getPosition 为当前页
 */
public class PagerContainer extends FrameLayout {
	private final ViewPager pager;

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		// The pager is made in the constructor, so it exists before any getter is called.
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ViewPager getViewPager() {
		return pager;
	}

	public int getPosition() {
		return pager.getCurrentItem();
	}
}
