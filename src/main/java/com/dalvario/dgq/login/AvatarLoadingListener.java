/*
 * Waits until the avatar image load ends, whether it succeeded or failed, then broadcasts the chat
 * socket login and completes login on the activity. A failed avatar therefore never blocks entry.
 */
package com.dalvario.dgq.login;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 头像载完（或载不到）后：通知聊天连接登录，进入主界面
 */
class AvatarLoadingListener extends SimpleImageLoadingListener {
	private final LoginQQInterActivity activity;

	AvatarLoadingListener(LoginQQInterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		done();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		done();
	}

	private void done() {
		LoginQQInterActivity.sendLoginSocketBroadcast(activity);
		LoginQQInterActivity.onLoginSuccess(activity);
	}
}
