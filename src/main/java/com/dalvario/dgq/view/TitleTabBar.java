/*
 * Finds its title row and its indicator image among its direct children by type, taking the first
 * LinearLayout and the first ImageView it meets. getItemWidth splits the row's width evenly among
 * the titles. moveIndicator makes the indicator one title wide and slides it by translation. If no
 * matching child exists, the getters return null and moveIndicator does nothing.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 页卡标题栏（dgq.topbar 的页卡监听用）：一行标题（布局里的第一个 LinearLayout 的子 view）和其下滑动的指示条
 * （布局里的 ImageView）。指示条宽度为一个标题的宽度，随页卡滑动移到当前标题下。
 */
public class TitleTabBar extends RelativeLayout {

	public TitleTabBar(Context context) {
		super(context);
	}

	public TitleTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 标题行 */
	private LinearLayout getTabs() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof LinearLayout) {
				return (LinearLayout) getChildAt(i);
			}
		}
		return null;
	}

	/** 指示条 */
	public ImageView getTabBar() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ImageView) {
				return (ImageView) getChildAt(i);
			}
		}
		return null;
	}

	/** 第 position 个标题 */
	public View getTabView(int position) {
		LinearLayout tabs = getTabs();
		return tabs != null ? tabs.getChildAt(position) : null;
	}

	/** 一个标题的宽度：标题行的宽度平分给各标题 */
	public float getItemWidth() {
		LinearLayout tabs = getTabs();
		// With no row or no titles the width is 0, and moveIndicator then leaves the indicator's
		// width unchanged.
		if (tabs == null || tabs.getChildCount() == 0) {
			return 0;
		}
		// Before layout the row's width is 0, so the screen width is used instead. For example,
		// 1080 px over 4 titles gives 270 per title.
		int width = tabs.getWidth() > 0 ? tabs.getWidth() : getResources().getDisplayMetrics().widthPixels;
		return (float) width / tabs.getChildCount();
	}

	/** 把指示条从 fromX 移到 toX，用时 duration 毫秒（0：立即） */
	public void moveIndicator(float fromX, float toX, long duration) {
		ImageView indicator = getTabBar();
		if (indicator == null) {
			return;
		}
		ViewGroup.LayoutParams params = indicator.getLayoutParams();
		int itemWidth = (int) getItemWidth();
		// The layout params are set only when the width differs, so repeated moves do not each
		// cause a layout pass.
		if (params != null && itemWidth > 0 && params.width != itemWidth) {
			params.width = itemWidth;
			indicator.setLayoutParams(params);
		}
		// Cancelling any running slide first stops an earlier animation from overriding this move.
		indicator.animate().cancel();
		indicator.setTranslationX(fromX);
		if (duration <= 0) {
			indicator.setTranslationX(toX);
		} else {
			indicator.animate().translationX(toX).setDuration(duration).start();
		}
	}
}
