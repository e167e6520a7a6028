/*
 * Runs on the main looper, so a listener on any thread can post BIND_SUCCESS and the QQ page's
 * bind step then runs on the UI thread. Other message codes are ignored.
 */
package com.dalvario.dgq.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * QQ 登录页的消息：绑定成功后刷新资料、载头像
 */
class LoginHandler extends Handler {
	static final int BIND_SUCCESS = 1;
	private final LoginQQInterActivity activity;

	LoginHandler(LoginQQInterActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == BIND_SUCCESS) {
			LoginQQInterActivity.onBindSuccess(activity);
		}
	}
}
