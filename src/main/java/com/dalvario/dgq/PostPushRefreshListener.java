/*
 * Pull-down listener for the topic picker. It calls requestTopics with onRefresh and the
 * activity's current showHint, so the same source is reloaded.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 选圈子名单的下拉刷新（按页面当前的来源：我加入的或推荐的）
 */
final class PostPushRefreshListener implements AutoListView.OnRefreshListener {
	private final MainPostPushActivity activity;

	PostPushRefreshListener(MainPostPushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestTopics(ListenerType.onRefresh, activity.showHint);
	}
}
