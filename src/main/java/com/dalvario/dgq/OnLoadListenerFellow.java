/*
 * Pull-up listener for the fans list. Each trigger calls MyFellowActivity.loadPage with
 * ListenerType.onLoad to fetch the following page.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 粉丝列表的上拉加载：取下一页
 */
final class OnLoadListenerFellow implements AutoListView.OnLoadListener {
	private final MyFellowActivity activity;

	OnLoadListenerFellow(MyFellowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		activity.loadPage(ListenerType.onLoad);
	}
}
