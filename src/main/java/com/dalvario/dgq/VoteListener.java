/*
 * Success also sets the activity's mark to 1 and shows fixed text, ignoring msg. Failure leaves
 * mark unchanged and only toasts the server's message.
 */
package com.dalvario.dgq;

import android.widget.Toast;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 投票的结果：提示成功（或原因）
 */
final class VoteListener extends HttpCallback {
	private final ChannelDetailsNoDredgeActivity activity;

	VoteListener(ChannelDetailsNoDredgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		activity.mark = 1;
		Toast.makeText(activity, "投票成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(int status, String msg, Object data) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
