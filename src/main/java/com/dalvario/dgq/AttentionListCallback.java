/*
 * Response handler for one page of followed circles. Either outcome ends the list view's refresh
 * and load-more states. Success passes type and data to MineAttentionActivity.showTopics and then
 * notifies the adapter; errors show msg as a toast.
 */
package com.dalvario.dgq;

import android.widget.Toast;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 我关注的圈子一页的结果：交给页面并刷新列表；出错时收起刷新并提示
 */
final class AttentionListCallback extends HttpCallback {
	private final MineAttentionActivity activity;
	private final ListenerType type;

	AttentionListCallback(MineAttentionActivity activity, ListenerType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		// Both states are cleared because the same callback serves refresh and load-more.
		activity.listView.onRefreshComplete();
		activity.listView.onLoadComplete();
		MineAttentionActivity.showTopics(activity, type, data);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(int status, String msg, Object data) {
		activity.listView.onRefreshComplete();
		activity.listView.onLoadComplete();
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
