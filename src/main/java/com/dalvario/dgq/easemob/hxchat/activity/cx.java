package com.dalvario.dgq.easemob.hxchat.activity;

import android.app.NotificationManager;
import android.content.Context;

import com.dalvario.base.BaseApp;

/**
 * 聊天的帮助类（EaseMob 2.x 的 hxchat 代码里，名字在发布包里被缩短为 cx）：a() 取它，c() 在 记加班 首页回到前台时
 * 清掉聊天消息的通知（用户回到了应用里）
 */
public class cx {
	private static cx instance;

	public static synchronized cx a() {
		if (instance == null) {
			instance = new cx();
		}
		return instance;
	}

	public void c() {
		NotificationManager manager = (NotificationManager) BaseApp.getAppContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			manager.cancelAll();
		}
	}
}
