/*
 * Page callback for one tab of the joined-posts page. The tab's list view, adapter, backing list
 * and gesture type travel with it, so the same class can serve any tab.
 */
package com.dalvario.dgq;

import android.widget.Toast;

import com.dalvario.app.adapter.PostListAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 我参与的一页帖子的结果：并进那一栏的列表；出错时收起刷新并提示
 */
final class JoinedListCallback extends HttpCallback {
	private final IjoinedAcitivity activity;
	private final AutoListView listView;
	private final PostListAdapter adapter;
	private final List list;
	private final ListenerType type;
	private final int listType;

	JoinedListCallback(IjoinedAcitivity activity, AutoListView listView, PostListAdapter adapter, List list,
			ListenerType type, int listType) {
		this.activity = activity;
		this.listView = listView;
		this.adapter = adapter;
		this.list = list;
		this.type = type;
		this.listType = listType;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		// Both the refresh and load-more states are ended, whichever gesture began the request.
		listView.onRefreshComplete();
		listView.onLoadComplete();
		// The static helper receives this tab's own adapter, view and list, so results land only
		// in the tab that asked for them.
		IjoinedAcitivity.showList(activity, adapter, listView, list, type, data);
	}

	@Override
	public void onError(int status, String msg, Object data) {
		listView.onRefreshComplete();
		listView.onLoadComplete();
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
