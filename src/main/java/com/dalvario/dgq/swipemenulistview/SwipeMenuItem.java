/*
 * Holds the look of one menu item for SwipeMenuView to read through its package-private getters.
 */
package com.dalvario.dgq.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单的一项：背景、宽度、文字或图标
 */
public class SwipeMenuItem {

	private final Context context;
	private Drawable background;
	/**
	 * Starts at 0, which gives the item no width until setWidth is called.
	 */
	private int width;
	private String title;
	/**
	 * Title size and color start at 0 until they are set, so a title needs both to be visible.
	 * useDefaultTitleSize gives 18 and useDefaultTitleColor gives white.
	 */
	private int titleSize;
	private int titleColor;
	private Drawable icon;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void useDefaultTitleSize() {
		this.titleSize = 18;
	}

	public void useDefaultTitleColor() {
		this.titleColor = Color.WHITE;
	}

	/** 默认图标：删除 */
	public void useDefaultIcon() {
		// Loads the platform's delete icon through this item's context.
		this.icon = context.getResources().getDrawable(android.R.drawable.ic_menu_delete);
	}

	Drawable getBackground() {
		return background;
	}

	int getWidth() {
		return width;
	}

	String getTitle() {
		return title;
	}

	int getTitleSize() {
		return titleSize;
	}

	int getTitleColor() {
		return titleColor;
	}

	Drawable getIcon() {
		return icon;
	}
}
