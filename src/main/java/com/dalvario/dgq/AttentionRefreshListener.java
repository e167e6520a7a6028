/*
 * Pull-to-refresh hook of the followed-circles list, calling MineAttentionActivity.loadTopics with
 * ListenerType.onRefresh instead of onLoad.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 我关注的圈子的下拉刷新
 */
final class AttentionRefreshListener implements AutoListView.OnRefreshListener {
	private final MineAttentionActivity activity;

	AttentionRefreshListener(MineAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		MineAttentionActivity.loadTopics(activity, ListenerType.onRefresh);
	}
}
