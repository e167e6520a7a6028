/*
 * On a click, records sex 0 in tab1Sex and sets it on the shared adapter. It then rebinds
 * listView1 through bindSexListView for that sex and starts a refresh.
 */
package com.dalvario.dgq;

import android.view.View;

/**
 * 排行榜第一页的“女”：看女生的排名，重新取
 */
final class RankingTabOneWomenListener implements View.OnClickListener {
	private final RankingActivity activity;

	RankingTabOneWomenListener(RankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tab1Sex = 0;
		activity.adapter.setSex(0);
		RankingActivity.bindSexListView(activity, activity.adapter, activity.listView1, activity.rankList, 0);
		activity.listView1.refresh();
	}
}
