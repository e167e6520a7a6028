/*
 * Reloads the message tab's friend list once for every Message delivered, whatever its what value,
 * by calling MessageFragment.reloadFriends on the held fragment.
 */
package com.dalvario.dgq.main.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 登记为 "messageHandler"：推送来了新消息（MessageNotifier 发来的各类 what）就重新读取消息列表
 */
final class MessageHandler extends Handler {
	private final MessageFragment fragment;

	MessageHandler(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		MessageFragment.reloadFriends(fragment);
	}
}
