/*
 * Load-more hook for the second list of IjoinedAcitivity. It passes adapter2, listView2, list2,
 * the onLoad type and 2 as the last argument to loadList, matching that list's refresh listener.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 我参与的：我赞过的帖子的上拉加载
 */
final class CommentsLoadListener implements AutoListView.OnLoadListener {
	private final IjoinedAcitivity activity;

	CommentsLoadListener(IjoinedAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		IjoinedAcitivity.loadList(activity, activity.adapter2, activity.listView2, activity.list2, ListenerType.onLoad, 2);
	}
}
