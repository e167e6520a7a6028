/*
 * Fills the empty SwipeMenu of each newly built row view.
 */
package com.dalvario.dgq.swipemenulistview;

/**
 * 为每一行建侧滑菜单（SwipeMenuListView.setMenuCreator）
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
