/*
 * Ends an unfollow request on SetIEditorialActivity. Both outcomes first swap the progress spinner
 * back to the icon through done.
 */
package com.dalvario.dgq;

import android.view.View;
import android.widget.Toast;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 老个人主页：取消关注这位用户的结果；成功时按钮回到“关注”
 */
final class UnfollowCallback extends HttpCallback {
	private final SetIEditorialActivity activity;

	UnfollowCallback(SetIEditorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String msg, Object data) {
		// is_follow is cleared before refreshHeader, so the redrawn header shows the unfollowed
		// state.
		activity.myInfo.is_follow = 0;
		done();
		activity.refreshHeader();
	}

	@Override
	public void onFailure(int status, String msg, Object data) {
		done();
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	private void done() {
		activity.compileProgress.setVisibility(View.GONE);
		activity.compileIcon.setVisibility(View.VISIBLE);
	}
}
