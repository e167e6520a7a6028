/*
 * Main-looper handler for PostActivity. A SHARED message finishes the page with result "ok", but
 * not while it is already finishing, so a late message cannot finish it twice.
 */
package com.dalvario.dgq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 发帖页的消息：分享后关掉页面（带着帖子回去）
 */
final class PostHandler extends Handler {
	static final int SHARED = 1;
	private final PostActivity activity;

	PostHandler(PostActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SHARED && !activity.isFinishing()) {
			PostActivity.finishWithResult(activity, "ok");
		}
	}
}
