/*
 * On a click, records sex 1 in tab1Sex and sets it on the shared adapter. It then rebinds
 * listView1 through bindSexListView for that sex and starts a refresh.
 */
package com.dalvario.dgq;

import android.view.View;

/**
 * 排行榜第一页的“男”：看男生的排名，重新取
 */
final class RankingTabOneManListener implements View.OnClickListener {
	private final RankingActivity activity;

	RankingTabOneManListener(RankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tab1Sex = 1;
		activity.adapter.setSex(1);
		RankingActivity.bindSexListView(activity, activity.adapter, activity.listView1, activity.rankList, 1);
		activity.listView1.refresh();
	}
}
