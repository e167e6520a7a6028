/*
 * Moves an underline image under three text tabs and recolors the tabs when a ViewPager page is
 * selected. Each selection animates the line from the previous tab's x offset to the new tab's
 * offset. It then stores the new index as the starting point for the next move.
 */
package com.dalvario.app.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;

public class TitleLineOnPageChangeListener implements ViewPager.OnPageChangeListener {

	private ImageView cursorLine;
	private TextView tabOne, tabTwo, tabThree;
	private int lineWidth;
	private int tabSpacing = 0;
	private Context context;
	private int currentIndex = 0;
	/**
	 * This initializer runs before the constructor assigns spacing and width, so the value starts
	 * at zero.
	 */
	int lineOffset=tabSpacing*2+lineWidth;
	int lineDoubleOffset=lineOffset*2;
	public TitleLineOnPageChangeListener(Context context, int spacing,
			int width, ImageView cursorLine, TextView tabOne, TextView tabTwo,
			TextView tabThree) {
		this.context = context;
		this.tabSpacing = spacing;
		this.lineWidth = width;
		this.cursorLine = cursorLine;
		this.tabOne = tabOne;
		this.tabTwo = tabTwo;
		this.tabThree = tabThree;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// The offset is recomputed here from the real spacing and width. One tab step is two
		// spacings plus the line width: spacing 20 and width 80 give 120, so moving from tab 0 to
		// tab 2 animates x from 0 to 240.
		lineOffset=tabSpacing*2+lineWidth;
		// 创建移动动画
		Animation animation = new TranslateAnimation(lineOffset
				* currentIndex, lineOffset * index, 0, 0);
		highlightTab(index);

		// 更新当前页卡编号
		currentIndex = index;

		// 为动画设置一些属性
		// 动画结束后，停止在当前位置
		animation.setFillAfter(true);
		animation.setDuration(300);
		// 开始动画
		cursorLine.startAnimation(animation);
	}

	/**
	 * The selected tab gets the highlight color and every other tab gets gray. An index outside 0
	 * to 2 leaves all three tabs gray.
	 */
	private void highlightTab(int selectedTabId) {
		// tab直接使用了TextView实现
		TextView[] tabs = new TextView[] { tabOne, tabTwo, tabThree };

		for (int id = 0; id < tabs.length; ++id) {
			if (id == selectedTabId) {
				tabs[id].setTextColor(context.getResources().getColor(R.color.dgq_color_399cff));
			} else {
				tabs[id].setTextColor(context.getResources().getColor(R.color.gray));
			}
		}
	}
}
