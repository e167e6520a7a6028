/*
 * Pull-to-refresh for the second list of IjoinedAcitivity. It uses the same arguments as that
 * list's load listener except for the onRefresh type, so both go through loadList.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 我参与的：我赞过的帖子的下拉刷新
 */
final class CommentsRefreshListener implements AutoListView.OnRefreshListener {
	private final IjoinedAcitivity activity;

	CommentsRefreshListener(IjoinedAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		IjoinedAcitivity.loadList(activity, activity.adapter2, activity.listView2, activity.list2, ListenerType.onRefresh, 2);
	}
}
