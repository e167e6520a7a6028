/*
 * Pull-up listener for the topic picker. It calls requestTopics with onLoad and the activity's
 * current showHint, so the same source is paged.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 选圈子名单的上拉加载（按页面当前的来源：我加入的或推荐的）
 */
final class PostPushLoadMoreListener implements AutoListView.OnLoadListener {
	private final MainPostPushActivity activity;

	PostPushLoadMoreListener(MainPostPushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		activity.requestTopics(ListenerType.onLoad, activity.showHint);
	}
}
