/*
 * Answers the list's load-more gesture by calling loadPosts with the activity's adapter, list view
 * and items, marked as ListenerType.onLoad.
 */
package com.dalvario.app.alone;

import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 精选列表上拉加载：请求下一页
 */
class ChosenLoadListener implements AutoListView.OnLoadListener {
	private final CarefullyChosenActivity activity;
	private final I1007Show show;

	ChosenLoadListener(CarefullyChosenActivity activity, I1007Show show) {
		this.activity = activity;
		this.show = show;
	}

	@Override
	public void onLoad() {
		// The show value fixed at construction is passed unchanged to every request.
		CarefullyChosenActivity.loadPosts(activity, activity.postAdapter, activity.listView, activity.items, show,
				ListenerType.onLoad);
	}
}
