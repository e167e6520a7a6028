/*
 * Serves two screens. Built with a GroupTopicActivity, it asks the static requestTopics to
 * refresh. Built with a SetIEditorialActivity, it reloads that page's topics instead.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 分组圈子列表的下拉刷新
 */
final class TopicRefreshListener implements AutoListView.OnRefreshListener {
	private final GroupTopicActivity activity;
	/** The older profile page's 资料 tab, built from its profile */
	private final SetIEditorialActivity editorial;

	TopicRefreshListener(GroupTopicActivity activity) {
		this.activity = activity;
		this.editorial = null;
	}

	TopicRefreshListener(SetIEditorialActivity editorial) {
		this.activity = null;
		this.editorial = editorial;
	}

	@Override
	public void onRefresh() {
		// Each constructor sets exactly one field. This branch returns, so the null activity is
		// never used here.
		if (editorial != null) {
			editorial.loadTopics(ListenerType.onRefresh);
			editorial.topicList.onRefreshComplete();
			return;
		}
		GroupTopicActivity.requestTopics(activity, ListenerType.onRefresh);
	}
}
