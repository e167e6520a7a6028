/*
 * Slides a cursor image under a row of tab titles each time the ViewPager selects a page, and
 * recolours the titles so the chosen one stands out. Each page step moves the cursor by twice the
 * spacing plus the cursor width. The move is animated from the previously selected index to the
 * new one, so currentIndex is the state carried between calls. Title colours change only when
 * fromActivity equals "MainFoundActivity" (ignoring case), and only for pages 0 to 2.
 */
package com.dalvario.dgq.listener;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public class TitleLineOnPageChangeListener implements ViewPager.OnPageChangeListener {
	private int selectedIndex;

	private TextView[] tabTitles;
	/**
	 * 选中字体颜色
	 */
	private int selectedColor;
	/**
	 * 平常字体颜色
	 */
	private int normalColor;

	private int currentIndex;
	private int spacing;
	private String fromActivity;

	private ImageView cursor;
	private int cursorWidth;
	int offset;
	public TitleLineOnPageChangeListener(String fromActivity, int spacing,
			int cursorWidth, ImageView cursor, TextView[] tabTitles,
			int selectedColor, int normalColor) {
		this.fromActivity = fromActivity;
		this.spacing = spacing;
		this.cursorWidth = cursorWidth;
		this.cursor = cursor;
		this.tabTitles = tabTitles;
		this.selectedColor = selectedColor;
		this.normalColor = normalColor;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int selected) {
		
			// Distance between neighbouring cursor positions. With spacing 20 and cursorWidth 60
			// it is 100, so going from page 0 to page 2 moves x from 0 to 200.
			offset = spacing *2 + cursorWidth;
			Animation animation = new TranslateAnimation(offset * currentIndex,
					offset * selected, 0, 0);
			// Updated only after the start x has been computed from the old index.
			currentIndex = selected;
			// A TranslateAnimation does not move the view itself, so without this the cursor would
			// jump back once the animation ends.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
			if(fromActivity.equalsIgnoreCase("MainFoundActivity")){
				if (selected == 0) {
					selectedIndex = 0;
					highlightTab(selected);
				} else if (selected == 1) {
					selectedIndex = 1;
					highlightTab(selected);
				} else if (selected == 2) {
					selectedIndex = 2;
					highlightTab(selected);
				}
			}

	}
	
	/**
	 * 设置选中变色
	 */
	private void highlightTab(int index) {
		// Every title except the one at index gets the normal colour; an index outside the array
		// leaves all of them normal.
		for (int i = 0; i < tabTitles.length; i++) {
			if (i == index) {
				tabTitles[i].setTextColor(selectedColor);
			} else {
				tabTitles[i].setTextColor(normalColor);
			}
		}
	}
}
