/*
 * Pull-to-refresh hook for the unopened channel list. It passes the stored adapter, view and list
 * to UnOpenChannelListActivity.loadChannels with the onRefresh type, so refresh and load-more
 * share one loading path and differ only in that type.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.adapter.ChannelAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 待开通频道名单的下拉刷新
 */
final class ChannelRefreshListener implements AutoListView.OnRefreshListener {
	private final UnOpenChannelListActivity activity;
	private final ChannelAdapter adapter;
	private final AutoListView view;
	private final List list;

	ChannelRefreshListener(UnOpenChannelListActivity activity, ChannelAdapter adapter, AutoListView view, List list) {
		this.activity = activity;
		this.adapter = adapter;
		this.view = view;
		this.list = list;
	}

	@Override
	public void onRefresh() {
		UnOpenChannelListActivity.loadChannels(activity, adapter, view, list, ListenerType.onRefresh);
	}
}
