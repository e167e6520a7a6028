/*
 * Asks the static IjoinedAcitivity.loadList for more of tab 1, passing that tab's adapter1,
 * listView1 and list1 with onLoad.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 我参与的：我评论过的帖子的上拉加载
 */
final class JoinedLoadListener implements AutoListView.OnLoadListener {
	private final IjoinedAcitivity activity;

	JoinedLoadListener(IjoinedAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		IjoinedAcitivity.loadList(activity, activity.adapter1, activity.listView1, activity.list1, ListenerType.onLoad, 1);
	}
}
