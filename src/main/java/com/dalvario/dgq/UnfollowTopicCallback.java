/*
 * Closes AttentionDiaLogAcivity only on success and returns RESULT_OK. On error the dialog stays
 * open and toasts the server's message.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.widget.Toast;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 取消关注频道的结果：成功时提示、告诉上一页要刷新并关掉对话框；失败时显示原因
 */
class UnfollowTopicCallback extends HttpCallback {
	private final AttentionDiaLogAcivity activity;

	UnfollowTopicCallback(AttentionDiaLogAcivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		Toast.makeText(activity, "已取消关注", Toast.LENGTH_SHORT).show();
		// setResult must come before finish for the caller to receive it.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onError(int status, String msg, Object data) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
