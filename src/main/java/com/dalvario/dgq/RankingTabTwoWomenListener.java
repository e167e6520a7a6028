/*
 * On a click, records sex 0 in tab2Sex and sets it on the shared adapter. It then rebinds
 * listView2 through bindSexListView and refreshes it.
 */
package com.dalvario.dgq;

import android.view.View;

/**
 * 排行榜第二页的“女”：看女生的排名，重新取
 */
final class RankingTabTwoWomenListener implements View.OnClickListener {
	private final RankingActivity activity;

	RankingTabTwoWomenListener(RankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tab2Sex = 0;
		activity.adapter.setSex(0);
		RankingActivity.bindSexListView(activity, activity.adapter, activity.listView2, activity.rankList, 0);
		activity.listView2.refresh();
	}
}
