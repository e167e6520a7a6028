/*
 * Passes the pinned-notice reply unchanged to showNotice and shows errors as a toast; status is
 * ignored on both paths.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 置顶公告到了：交给页面显示；出错时提示
 */
final class NoticeLoadCallback extends HttpCallback {
	private final NoticeActivity activity;

	NoticeLoadCallback(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		activity.showNotice(data);
	}

	@Override
	public void onError(int status, String msg, Object data) {
		activity.showToast(msg);
	}
}
