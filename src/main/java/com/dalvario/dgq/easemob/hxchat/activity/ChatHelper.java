package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dalvario.base.BaseApp;
import com.hx.HXRegLogin;

/**
 * Keeps the logged-in user signed in to chat: refresh asks the main screen (its "hxlogin" receiver)
 * to log in to chat when it is not.
 */
public class ChatHelper {
	private static ChatHelper instance;

	public static synchronized ChatHelper getInstance() {
		if (instance == null) {
			instance = new ChatHelper();
		}
		return instance;
	}

	public void refresh() {
		if (BaseApp.isLogin() && !HXRegLogin.hxIsLogin()) {
			LocalBroadcastManager.getInstance(BaseApp.getAppContext())
					.sendBroadcast(new Intent("hxlogin").putExtra("hx_type", 0));
		}
	}
}
