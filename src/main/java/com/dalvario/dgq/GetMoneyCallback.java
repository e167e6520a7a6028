/*
 * On the credit web page's collect-wages reply, stores the returned "balance" as the user's
 * payPoints both in memory and through saveUserField, then toasts the server message; an error
 * only toasts.
 */
package com.dalvario.dgq;

import android.widget.Toast;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.net.JsonUtils;

/**
 * 领工钱的结果：提示，并记下新的工钱总数；失败时提示原因
 */
class GetMoneyCallback extends HttpCallback {
	private final CreditWebView activity;

	GetMoneyCallback(CreditWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		BaseApp.userInfo.payPoints = JsonUtils.getInt(data, "balance");
		BaseApp.userInfo.saveUserField("payPoints", BaseApp.userInfo.payPoints);
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(int status, String msg, Object data) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
