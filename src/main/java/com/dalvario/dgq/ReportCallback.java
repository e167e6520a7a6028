/*
 * Toasts the result of a report or block request from SetIEditorialActivity. Success shows the
 * text given at construction, and failure shows the server's message.
 */
package com.dalvario.dgq;

import android.widget.Toast;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 老个人主页：举报用户 / 拉黑的结果（成功或失败都提示）
 */
final class ReportCallback extends HttpCallback {
	private final SetIEditorialActivity activity;
	private final String success;

	ReportCallback(SetIEditorialActivity activity) {
		// The one-argument form uses the report success text. Callers wanting another success text
		// use the two-argument form.
		this(activity, "举报成功");
	}

	ReportCallback(SetIEditorialActivity activity, String success) {
		this.activity = activity;
		this.success = success;
	}

	@Override
	public void onSuccess(int status, String msg, Object data) {
		Toast.makeText(activity, success, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int status, String msg, Object data) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
