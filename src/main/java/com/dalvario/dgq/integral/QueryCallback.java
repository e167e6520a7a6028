/*
 * Handles the exchange reply. On success it stores and persists the balance from the reply, shows
 * the msg and opens the coin popup over topLayout; on failure it only shows the msg.
 */
package com.dalvario.dgq.integral;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.net.JsonUtils;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 兑换的结果：成功时记下剩下的金币并弹出成功提示；失败时显示原因（如金币不足）
 */
class QueryCallback extends HttpCallback {
	private final MineInfoActivity activity;

	QueryCallback(MineInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		if (BaseApp.appConfig != null) {
			// The balance read from the reply's data replaces the stored points and is saved at
			// once.
			BaseApp.appConfig.payPoints = JsonUtils.getInt(data, "balance");
			BaseApp.appConfig.saveUserField("payPoints", BaseApp.appConfig.payPoints);
		}
		activity.showShortToast(msg);
		activity.showCoinPopup(activity.topLayout);
	}

	@Override
	public void onError(int status, String msg, Object data) {
		// The stored points are left unchanged and the page stays open.
		activity.showShortToast(msg);
	}
}
