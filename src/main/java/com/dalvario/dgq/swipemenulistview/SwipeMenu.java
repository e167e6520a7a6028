/*
 * Holds one row's menu items in insertion order. SwipeMenuView uses each item's list index as the
 * index it reports on click.
 */
package com.dalvario.dgq.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：按加入顺序排列的菜单项（下标即 onMenuItemClick 的 index）
 */
public class SwipeMenu {

	private final Context context;
	private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

	public SwipeMenu(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		// Returns the live list, so changes made through it affect menu views built afterwards.
		return menuItems;
	}
}
