/*
 * HttpCallback that shows the message of either outcome as a short toast; status and data are
 * ignored.
 */
package com.dalvario.dgq.base;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 调试请求（BaseActivity.sendRequest）的回调：把结果的 msg 用短 Toast 显示出来
 */
public class ResponseHandler extends HttpCallback {
	/**
	 * Both results are displayed through this activity's showShortToast.
	 */
	private final BaseActivity activity;

	public ResponseHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		activity.showShortToast(msg);
	}

	@Override
	public void onError(int status, String msg, Object data) {
		activity.showShortToast(msg);
	}
}
