/*
 * Pull-down on the older profile page's channel list reloads it through loadFavors with
 * ListenerType.onRefresh, the same call EditorialCallback makes after the profile loads.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 老个人主页：下拉刷新这一页签
 */
final class FavorRefreshListener implements AutoListView.OnRefreshListener {
	private final SetIEditorialActivity activity;

	FavorRefreshListener(SetIEditorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadFavors(ListenerType.onRefresh);
	}
}
