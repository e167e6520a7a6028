/*
 * Load-more hook of the followed-circles list, calling MineAttentionActivity.loadTopics with
 * ListenerType.onLoad; AttentionRefreshListener is its refresh counterpart.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 我关注的圈子的上拉加载
 */
final class AttentionLoadListener implements AutoListView.OnLoadListener {
	private final MineAttentionActivity activity;

	AttentionLoadListener(MineAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		MineAttentionActivity.loadTopics(activity, ListenerType.onLoad);
	}
}
