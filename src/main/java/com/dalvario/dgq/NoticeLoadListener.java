/*
 * Callback for the request that fetches a pinned notice to edit: a response hands the data to
 * PostActivity.loadNotice for this activity, and an error toasts the message.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 要改的置顶公告到了：放进长文编辑器
 */
final class NoticeLoadListener extends HttpCallback {
	private final PostActivity activity;

	NoticeLoadListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		PostActivity.loadNotice(activity, data);
	}

	@Override
	public void onError(int status, String msg, Object data) {
		activity.showToast(msg);
	}
}
