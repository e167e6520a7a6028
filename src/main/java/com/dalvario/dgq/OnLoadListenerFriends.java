/*
 * Pull-up listener for the friends list. Each trigger calls MyFriendsActivity.loadPage with
 * ListenerType.onLoad to fetch the following page.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 好友列表的上拉加载：取下一页
 */
final class OnLoadListenerFriends implements AutoListView.OnLoadListener {
	private final MyFriendsActivity activity;

	OnLoadListenerFriends(MyFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		activity.loadPage(ListenerType.onLoad);
	}
}
