/*
 * Pull-up listener tied to one sex fixed at construction. Each load asks
 * RankingActivity.loadRankPage for the next page of that sex's ranking, into the given list and
 * adapter.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.adapter.RankListAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 排行榜一个性别的上拉加载
 */
final class RankingSexLoadListener implements AutoListView.OnLoadListener {
	private final RankingActivity activity;
	private final int sex;
	private final RankListAdapter adapter;
	private final AutoListView listView;
	private final List list;

	RankingSexLoadListener(RankingActivity activity, int sex, RankListAdapter adapter, AutoListView listView, List list) {
		this.activity = activity;
		this.sex = sex;
		this.adapter = adapter;
		this.listView = listView;
		this.list = list;
	}

	@Override
	public void onLoad() {
		// Unlike the tab-two listener, the sex is a final field, so this instance always requests
		// the same sex.
		activity.loadRankPage(sex, adapter, listView, list, ListenerType.onLoad);
	}
}
