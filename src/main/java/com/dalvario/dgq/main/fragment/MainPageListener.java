/*
 * Lets the main page make the message tab reload its friend list by calling
 * MessageFragment.reloadFriends on the fragment it was built with.
 */
package com.dalvario.dgq.main.fragment;

/**
 * 主页面通知消息页签重新读取消息列表
 */
public final class MainPageListener {
	private final MessageFragment fragment;

	MainPageListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	public void onRefresh() {
		MessageFragment.reloadFriends(fragment);
	}
}
