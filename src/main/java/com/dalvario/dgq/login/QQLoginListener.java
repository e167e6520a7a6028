/*
 * Receives the QQ authorization result on the QQ login screen. On completion a JSON answer
 * supplies token and openid and the QQ profile is requested. On error or cancel the status is
 * reset, a toast shows and the screen closes.
 */
package com.dalvario.dgq.login;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 授权的结果：成功时记下 token 和 openid 再取 QQ 资料；失败或取消时提示并关掉页面
 */
class QQLoginListener implements IUiListener {
	private final LoginQQInterActivity activity;

	QQLoginListener(LoginQQInterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		// loadUserInfo runs even when the answer is not a JSONObject; no token is stored first in
		// that case.
		if (response instanceof JSONObject) {
			LoginQQInterActivity.setAccessTokenAndOpenId((JSONObject) response);
		}
		activity.loadUserInfo();
	}

	@Override
	public void onError(UiError error) {
		LoginQQInterActivity.resetLoginStatus(activity);
		Toast.makeText(activity, "QQ登录失败：" + error.errorMessage, Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onCancel() {
		LoginQQInterActivity.resetLoginStatus(activity);
		// Only cancel clears the reauth flag; the error path leaves it as it was.
		LoginQQInterActivity.clearReauthFlag();
		Toast.makeText(activity, "已取消QQ登录", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
