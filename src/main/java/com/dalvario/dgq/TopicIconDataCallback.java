/*
 * Routes the icon-list response for a TopicIconActivity. Success data goes to the activity's
 * static onIconsReceived, and an error becomes a short toast with the server message.
 */
package com.dalvario.dgq;

import android.widget.Toast;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 图标名单的结果：换上新的名单；出错时提示
 */
final class TopicIconDataCallback extends HttpCallback {
	private final TopicIconActivity activity;

	TopicIconDataCallback(TopicIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		TopicIconActivity.onIconsReceived(activity, data);
	}

	@Override
	public void onError(int status, String msg, Object data) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
