/*
 * Reports the icon-change request with a toast on the application context, which does not depend
 * on the activity's window. Success shows fixed text and ignores msg, and failure shows msg.
 */
package com.dalvario.dgq;

import android.widget.Toast;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 设图标的结果：提示成功或失败的原因
 */
final class TopicIconSaveCallback extends HttpCallback {
	private final TopicIconActivity activity;

	TopicIconSaveCallback(TopicIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		Toast.makeText(activity.getApplicationContext(), "圈子图标已更换", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(int status, String msg, Object data) {
		Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
