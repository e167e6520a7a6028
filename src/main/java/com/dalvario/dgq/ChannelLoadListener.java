/*
 * Load-more hook for the unopened channel list. It requests channels through
 * UnOpenChannelListActivity.loadChannels with the onLoad type.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.adapter.ChannelAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 待开通频道名单的上拉加载
 */
final class ChannelLoadListener implements AutoListView.OnLoadListener {
	private final UnOpenChannelListActivity activity;
	private final ChannelAdapter adapter;
	private final List list;

	ChannelLoadListener(UnOpenChannelListActivity activity, ChannelAdapter adapter, List list) {
		this.activity = activity;
		this.adapter = adapter;
		this.list = list;
	}

	@Override
	public void onLoad() {
		// The list view is read from the activity at call time rather than stored, unlike in the
		// refresh listener.
		UnOpenChannelListActivity.loadChannels(activity, adapter, activity.listView, list, ListenerType.onLoad);
	}
}
