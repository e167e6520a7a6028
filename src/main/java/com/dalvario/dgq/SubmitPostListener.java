/*
 * Finishes a long-post or pinned-notice submit on the post page.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.net.JsonUtils;

/**
 * 长文或置顶公告的结果：成功时提示（successMessage）并带着结果回去；失败时提示原因
 */
final class SubmitPostListener extends HttpCallback {
	private final PostActivity activity;

	SubmitPostListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, Object data) {
		PostActivity.dismissLoading(activity);
		// The thid from the response is stored first. Then the page is marked done, the long draft
		// is cleared, the success toast shows, and the page returns the ok result.
		activity.postId = JsonUtils.getInt(data, "thid");
		PostActivity.setPostDone(activity);
		PostActivity.setLongContentCleared(activity);
		activity.showToast(activity.successMessage);
		PostActivity.finishWithResult(activity, "ok");
	}

	@Override
	public void onError(int status, String msg, Object data) {
		PostActivity.dismissLoading(activity);
		activity.showToast(msg);
	}
}
