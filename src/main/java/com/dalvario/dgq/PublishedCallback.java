/*
 * Result callback for one page of the posts tab on SetIEditorialActivity. On success it hands the
 * data to onPublishedLoaded, and on failure it only stops the matching list indicator.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 老个人主页“帖子”页签一页的返回
 */
final class PublishedCallback extends HttpCallback {
	private final SetIEditorialActivity activity;
	private final ListenerType type;

	PublishedCallback(SetIEditorialActivity activity, ListenerType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onSuccess(int status, String msg, Object data) {
		activity.onPublishedLoaded(type, data);
		done();
	}

	@Override
	public void onFailure(int status, String msg, Object data) {
		done();
	}

	/**
	 * Only the indicator that matches the request is stopped: onRefresh stops the refresh, and any
	 * other type stops the load.
	 */
	private void done() {
		if (type == ListenerType.onRefresh) {
			activity.publishedList.onRefreshComplete();
		} else {
			activity.publishedList.onLoadComplete();
		}
	}
}
