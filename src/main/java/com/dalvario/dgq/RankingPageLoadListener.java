/*
 * Pull-up listener for the second ranking tab. Each load asks RankingActivity.loadRankPage for the
 * next page, using the sex currently chosen on that tab.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.adapter.RankListAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 排行榜第二页的上拉加载（按第二页选中的性别）
 */
final class RankingPageLoadListener implements AutoListView.OnLoadListener {
	private final RankingActivity activity;
	private final RankListAdapter adapter;
	private final AutoListView listView;
	private final List list;

	RankingPageLoadListener(RankingActivity activity, RankListAdapter adapter, AutoListView listView, List list) {
		this.activity = activity;
		this.adapter = adapter;
		this.listView = listView;
		this.list = list;
	}

	@Override
	public void onLoad() {
		// tab2Sex is read when the load fires rather than stored here, so switching sex on tab two
		// applies to the next load.
		activity.loadRankPage(activity.tab2Sex, adapter, listView, list, ListenerType.onLoad);
	}
}
