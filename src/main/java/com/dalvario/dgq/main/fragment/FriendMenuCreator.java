/*
 * Supplies the swipe menu for each row of the message list by passing the menu, together with the
 * held fragment, to MessageFragment.createMenu.
 */
package com.dalvario.dgq.main.fragment;

import com.dalvario.dgq.swipemenulistview.SwipeMenu;
import com.dalvario.dgq.swipemenulistview.SwipeMenuCreator;

/**
 * 消息列表每一行的侧滑菜单：黑名单、删除
 */
final class FriendMenuCreator implements SwipeMenuCreator {
	private final MessageFragment fragment;

	FriendMenuCreator(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void create(SwipeMenu menu) {
		MessageFragment.createMenu(fragment, menu);
	}
}
