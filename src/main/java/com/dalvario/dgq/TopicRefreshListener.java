package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 分组圈子列表的下拉刷新
 */
final class TopicRefreshListener implements AutoListView.OnRefreshListener {
	private final GroupTopicActivity activity;

	TopicRefreshListener(GroupTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		GroupTopicActivity.requestTopics(activity, ListenerType.onRefresh);
	}
}
