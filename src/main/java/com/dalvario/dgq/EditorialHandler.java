/*
 * Any message delivered here, whatever its what value, just calls resetProfileLoaded on the older
 * profile page.
 */
package com.dalvario.dgq;

import android.os.Handler;
import android.os.Message;

/**
 * 老个人主页的 Handler：收到消息时重新读取资料
 */
final class EditorialHandler extends Handler {
	private final SetIEditorialActivity activity;

	EditorialHandler(SetIEditorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.resetProfileLoaded();
	}
}
