/*
 * Avatar upload result for SetIEditorialActivity. Success clears the stored "headImage" path,
 * reloads the profile through loadEditorial and shows a toast. Failure also clears the path and
 * shows the server message.
 */
package com.dalvario.dgq;

import android.widget.Toast;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 老个人主页：换头像的结果；成功时重新读取资料
 */
final class AvatarUploadCallback extends HttpCallback {
	private final SetIEditorialActivity activity;

	AvatarUploadCallback(SetIEditorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String msg, Object data) {
		activity.settings.removeData("headImage");
		activity.loadEditorial();
		Toast.makeText(activity, "更换成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int status, String msg, Object data) {
		activity.settings.removeData("headImage");
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
