/*
 * Callback for one page of the unopened channel list. Both outcomes first end the list's refresh
 * and load indicators. On success, the raw data and the load type go to
 * UnOpenChannelListActivity.onChannelsLoaded; on error, the message is shown as a toast.
 */
package com.dalvario.dgq;

import android.widget.Toast;

import com.dalvario.dgq.adapter.ChannelAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 待开通频道一页的结果：交给页面；出错时收起刷新并提示
 */
final class ChannelListCallback extends HttpCallback {
	private final UnOpenChannelListActivity activity;
	private final AutoListView view;
	private final ChannelAdapter adapter;
	/**
	 * list and type are only carried through to onChannelsLoaded.
	 */
	private final List list;
	private final ListenerType type;

	ChannelListCallback(UnOpenChannelListActivity activity, AutoListView view, ChannelAdapter adapter, List list,
			ListenerType type) {
		this.activity = activity;
		this.view = view;
		this.adapter = adapter;
		this.list = list;
		this.type = type;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		// Both indicators are ended because this callback does not branch on type and serves
		// refresh and load requests alike.
		view.onRefreshComplete();
		view.onLoadComplete();
		UnOpenChannelListActivity.onChannelsLoaded(activity, adapter, view, list, type, data);
	}

	@Override
	public void onError(int status, String msg, Object data) {
		view.onRefreshComplete();
		view.onLoadComplete();
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
