package com.dalvario.dgq.base;

import android.util.Log;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * BaseActivity.sendRequest 的结果：调试请求只记日志
 */
class ResponseHandler extends HttpCallback {
	private final BaseActivity activity;

	ResponseHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		Log.i(activity.activityName, "debug request: " + status + " " + msg);
	}

	@Override
	public void onError(int status, String msg, Object data) {
		Log.i(activity.activityName, "debug request failed: " + status + " " + msg);
	}
}
