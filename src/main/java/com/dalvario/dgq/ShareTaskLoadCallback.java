/*
 * Passes the loaded share task data to the task page; on error it only toasts the server message.
 */
package com.dalvario.dgq;

import android.widget.Toast;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 分享任务到了：交给页面显示一个；出错时提示
 */
final class ShareTaskLoadCallback extends HttpCallback {
	private final ShareTaskActivity activity;

	ShareTaskLoadCallback(ShareTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		// The raw data goes to the page unparsed, and the page decides what to show.
		activity.onTaskDataLoaded(data);
	}

	@Override
	public void onError(int status, String msg, Object data) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
