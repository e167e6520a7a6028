/*
 * Pull-down listener for the friends list. Each trigger calls MyFriendsActivity.loadPage with
 * ListenerType.onRefresh to reload it from the first page.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 好友列表的下拉刷新：从第一页取
 */
final class OnRefreshListenerFriends implements AutoListView.OnRefreshListener {
	private final MyFriendsActivity activity;

	OnRefreshListenerFriends(MyFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadPage(ListenerType.onRefresh);
	}
}
