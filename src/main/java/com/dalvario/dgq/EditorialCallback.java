/*
 * Handles the older profile page's profile reply: success fills the header through parseProfile,
 * then starts first-page refreshes of the three tab lists, while failure only toasts the server
 * message.
 */
package com.dalvario.dgq;

import android.widget.Toast;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 老个人主页：资料的返回填进页头，再生成“资料”页签、读第一页帖子和频道
 */
final class EditorialCallback extends HttpCallback {
	private final SetIEditorialActivity activity;

	EditorialCallback(SetIEditorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String msg, Object data) {
		// Parsed first, so the header is filled before the tab requests go out.
		activity.parseProfile(data);
		activity.loadTopics(ListenerType.onRefresh);
		activity.loadPublished(ListenerType.onRefresh);
		activity.loadFavors(ListenerType.onRefresh);
	}

	@Override
	public void onFailure(int status, String msg, Object data) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
