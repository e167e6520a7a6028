/*
 * Handles the QQ profile answer on the QQ login screen. It stores figureurl_qq_2 as avatarUrl and
 * posts BIND_SUCCESS to the page's handler for the bind step. An error shows a toast and closes
 * the page; cancel closes it silently.
 */
package com.dalvario.dgq.login;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 资料的结果：记下头像后交给页面的 handler 绑定；失败或取消时提示并关掉页面
 */
class UserInfoListener implements IUiListener {
	private final LoginQQInterActivity activity;

	UserInfoListener(LoginQQInterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		if (response instanceof JSONObject) {
			activity.avatarUrl = ((JSONObject) response).optString("figureurl_qq_2");
		}
		// BIND_SUCCESS is sent even when the answer is not JSON; avatarUrl then keeps its earlier
		// value.
		activity.handler.sendEmptyMessage(LoginHandler.BIND_SUCCESS);
	}

	@Override
	public void onError(UiError error) {
		Toast.makeText(activity, "QQ登录失败：" + error.errorMessage, Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onCancel() {
		activity.finish();
	}
}
