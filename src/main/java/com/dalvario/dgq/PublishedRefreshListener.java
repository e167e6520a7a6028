/*
 * Pull-down listener for the posts tab. It calls loadPublished with ListenerType.onRefresh to
 * reload the tab from the start.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 老个人主页：下拉刷新这一页签
 */
final class PublishedRefreshListener implements AutoListView.OnRefreshListener {
	private final SetIEditorialActivity activity;

	PublishedRefreshListener(SetIEditorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadPublished(ListenerType.onRefresh);
	}
}
