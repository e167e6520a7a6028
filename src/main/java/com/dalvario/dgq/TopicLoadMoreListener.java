/*
 * Passes each load-more event from the AutoListView to GroupTopicActivity's static requestTopics
 * with onLoad, so the paging logic stays in the activity.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 分组圈子列表的上拉加载
 */
final class TopicLoadMoreListener implements AutoListView.OnLoadListener {
	private final GroupTopicActivity activity;

	TopicLoadMoreListener(GroupTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		GroupTopicActivity.requestTopics(activity, ListenerType.onLoad);
	}
}
