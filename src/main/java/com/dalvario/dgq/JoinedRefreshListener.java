/*
 * Reloads tab 1 through IjoinedAcitivity.loadList with onRefresh, using the same adapter1,
 * listView1 and list1 as the load-more listener.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 我参与的：我评论过的帖子的下拉刷新
 */
final class JoinedRefreshListener implements AutoListView.OnRefreshListener {
	private final IjoinedAcitivity activity;

	JoinedRefreshListener(IjoinedAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		IjoinedAcitivity.loadList(activity, activity.adapter1, activity.listView1, activity.list1, ListenerType.onRefresh, 1);
	}
}
