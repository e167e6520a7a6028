/*
 * Result callback for one page of fans. It stops the list indicators, passes the data with the
 * request type to handleResult and redraws; an error only stops the indicators and toasts.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 粉丝一页的结果：并进列表；出错时收起刷新并提示
 */
final class OnResultCallbackFellow extends HttpCallback {
	private final MyFellowActivity activity;
	private final ListenerType type;

	OnResultCallbackFellow(MyFellowActivity activity, ListenerType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		// Both indicators are stopped whichever kind of request this was, so no spinner is left
		// running on either path.
		activity.listView.onRefreshComplete();
		activity.listView.onLoadComplete();
		activity.handleResult(type, data);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(int status, String msg, Object data) {
		activity.listView.onRefreshComplete();
		activity.listView.onLoadComplete();
		activity.showShortToast(msg);
	}
}
