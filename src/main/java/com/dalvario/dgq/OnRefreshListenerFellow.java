/*
 * Pull-down listener for the fans list. Each trigger calls MyFellowActivity.loadPage with
 * ListenerType.onRefresh to reload it from the first page.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 粉丝列表的下拉刷新：从第一页取
 */
final class OnRefreshListenerFellow implements AutoListView.OnRefreshListener {
	private final MyFellowActivity activity;

	OnRefreshListenerFellow(MyFellowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadPage(ListenerType.onRefresh);
	}
}
