/*
 * Reports the result of claiming the share task reward. Success and error both close the loading
 * dialog and toast the server's message unchanged.
 */
package com.dalvario.dgq;

import android.widget.Toast;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 分享任务奖励的结果：提示领到了（或原因）
 */
final class ShareRewardCallback extends HttpCallback {
	private final ShareTaskActivity activity;

	ShareRewardCallback(ShareTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		activity.removeLoadingDialog();
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(int status, String msg, Object data) {
		activity.removeLoadingDialog();
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
