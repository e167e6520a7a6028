/*
 * Pull-down listener tied to one sex fixed at construction. Each refresh asks
 * RankingActivity.refreshRankPage to reload that sex's ranking from the start, into the given list
 * and adapter.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.adapter.RankListAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 排行榜一个性别的下拉刷新
 */
final class RankingSexRefreshListener implements AutoListView.OnRefreshListener {
	private final RankingActivity activity;
	private final int sex;
	private final RankListAdapter adapter;
	private final AutoListView listView;
	private final List list;

	RankingSexRefreshListener(RankingActivity activity, int sex, RankListAdapter adapter, AutoListView listView, List list) {
		this.activity = activity;
		this.sex = sex;
		this.adapter = adapter;
		this.listView = listView;
		this.list = list;
	}

	@Override
	public void onRefresh() {
		// The sex is a final field, unlike the tab-two listener that reads tab2Sex, so this
		// instance always refreshes the same sex.
		activity.refreshRankPage(sex, adapter, listView, list, ListenerType.onRefresh);
	}
}
