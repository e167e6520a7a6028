/*
 * Finishes one page request for the group's topic list and passes the stored gesture type on to
 * updateTopics along with the raw data.
 */
package com.dalvario.dgq;

import android.widget.Toast;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 分组圈子一页的结果：交给页面；出错时收起刷新并提示
 */
final class GroupTopicDataCallback extends HttpCallback {
	private final GroupTopicActivity activity;
	private final ListenerType type;

	GroupTopicDataCallback(GroupTopicActivity activity, ListenerType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		// Both spinners are ended whichever gesture started the request, so this one callback
		// serves refresh and load-more alike.
		activity.listView.onRefreshComplete();
		activity.listView.onLoadComplete();
		activity.updateTopics(type, data);
	}

	@Override
	public void onError(int status, String msg, Object data) {
		activity.listView.onRefreshComplete();
		activity.listView.onLoadComplete();
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
