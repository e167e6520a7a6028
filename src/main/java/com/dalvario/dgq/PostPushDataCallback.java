/*
 * Result callback for one page of the topic picker. It stops both list indicators, passes the data
 * with the request type to showTopics and redraws; an error stops the indicators and toasts the
 * message.
 */
package com.dalvario.dgq;

import android.widget.Toast;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 选圈子名单一页的结果：交给页面显示；出错时收起刷新并提示
 */
final class PostPushDataCallback extends HttpCallback {
	private final MainPostPushActivity activity;
	private final ListenerType what;
	private final boolean showHint;

	PostPushDataCallback(MainPostPushActivity activity, ListenerType what, boolean showHint) {
		this.activity = activity;
		this.what = what;
		this.showHint = showHint;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		// The indicators are stopped first on both paths, so a failed request never leaves a
		// spinner running.
		activity.listView.onRefreshComplete();
		activity.listView.onLoadComplete();
		activity.showTopics(what, data);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(int status, String msg, Object data) {
		activity.listView.onRefreshComplete();
		activity.listView.onLoadComplete();
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
