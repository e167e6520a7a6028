/*
 * On a click, records sex 1 in tab2Sex and sets it on the shared adapter. It then rebinds
 * listView2 through bindSexListView and refreshes it.
 */
package com.dalvario.dgq;

import android.view.View;

/**
 * 排行榜第二页的“男”：看男生的排名，重新取
 */
final class RankingTabTwoManListener implements View.OnClickListener {
	private final RankingActivity activity;

	RankingTabTwoManListener(RankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tab2Sex = 1;
		activity.adapter.setSex(1);
		RankingActivity.bindSexListView(activity, activity.adapter, activity.listView2, activity.rankList, 1);
		activity.listView2.refresh();
	}
}
