/*
 * Handles a status request for BigImageStatusActivity. On success it stamps the activity's info
 * with the current threadId and the response's isGrade, then toasts msg. On error it only toasts
 * msg.
 */
package com.dalvario.dgq;

import android.widget.Toast;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.net.JsonUtils;

/**
 * 话题状态的结果：把状态文字（msg）显示出来；出错时显示错误
 */
class TopicStatusCallback extends HttpCallback {
	private final BigImageStatusActivity activity;

	TopicStatusCallback(BigImageStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		activity.info.thid = activity.threadId;
		activity.info.isGrade = JsonUtils.getInt(data, "isGrade");
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(int status, String msg, Object data) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
