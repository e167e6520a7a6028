/*
 * Publish result callback for PostActivity. On success it hides loading, stores the thid from the
 * response as postId, marks the post done, tracks the publish, toasts and finishes with "ok".
 */
package com.dalvario.dgq;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.net.JsonUtils;

/**
 * 发帖的结果：成功时记下帖子编号，清掉草稿，带着帖子回到圈子；失败时提示原因
 */
final class PublishPostListener extends HttpCallback {
	private final PostActivity activity;

	PublishPostListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		PostActivity.dismissLoading(activity);
		activity.postId = JsonUtils.getInt(data, "thid");
		PostActivity.setPostDone(activity);
		PostActivity.trackPublish(activity);
		activity.showToast("发帖成功");
		PostActivity.finishWithResult(activity, "ok");
	}

	@Override
	public void onError(int status, String msg, Object data) {
		// Loading is hidden on both paths.
		PostActivity.dismissLoading(activity);
		// A null or empty server message falls back to the page's publishFailMsg.
		activity.showToast(msg == null || msg.length() == 0 ? activity.publishFailMsg : msg);
	}
}
