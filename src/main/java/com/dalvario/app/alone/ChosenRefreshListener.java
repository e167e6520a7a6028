/*
 * Answers the pull-to-refresh gesture by calling loadPosts with the activity's shared adapter,
 * list view and items and the onRefresh type; the show value given at construction is passed
 * unchanged.
 */
package com.dalvario.app.alone;

import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 精选列表下拉刷新：从第一页重新请求
 */
class ChosenRefreshListener implements AutoListView.OnRefreshListener {
	private final CarefullyChosenActivity activity;
	private final I1007Show show;

	ChosenRefreshListener(CarefullyChosenActivity activity, I1007Show show) {
		this.activity = activity;
		this.show = show;
	}

	@Override
	public void onRefresh() {
		CarefullyChosenActivity.loadPosts(activity, activity.postAdapter, activity.listView, activity.items, show,
				ListenerType.onRefresh);
	}
}
