/*
 * A stateless singleton around the system NotificationManager.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.app.NotificationManager;
import android.content.Context;

import com.dalvario.base.BaseApp;

/**
 * 聊天的帮助类：getInstance() 取它，cancelNotifications() 在 记加班 首页回到前台时
 * 清掉聊天消息的通知（用户回到了应用里）
 */
public class ChatNotificationHelper {
	private static ChatNotificationHelper instance;

	public static synchronized ChatNotificationHelper getInstance() {
		if (instance == null) {
			instance = new ChatNotificationHelper();
		}
		return instance;
	}

	public void cancelNotifications() {
		// Uses the application context, so it works whichever screen calls it.
		NotificationManager manager = (NotificationManager) BaseApp.getAppContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			// cancelAll removes every notification this app has posted, not only chat ones. A null
			// manager is skipped.
			manager.cancelAll();
		}
	}
}
