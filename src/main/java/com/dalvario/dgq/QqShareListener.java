/*
 * QQ share result listener for the post page. Success passes postId as a string to sharePost to
 * record the share, while failure and cancel only toast.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.share.QqShareHelper;
import com.tencent.tauth.IUiListener;

/**
 * 发帖后分享到 QQ 的结果：成功时记一次分享；失败或取消时提示
 */
final class QqShareListener implements QqShareHelper.QqShareListener {
	private final PostActivity activity;

	QqShareListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		// postId is the field that PublishPostListener fills from the thid in the publish
		// response.
		activity.sharePost(String.valueOf(activity.postId));
	}

	@Override
	public void onFailed(String msg) {
		activity.showToast("分享失败：" + msg);
	}

	@Override
	public void onCancel() {
		activity.showToast("分享已取消");
	}

	@Override
	public void setIUiListener(IUiListener listener) {
		// the QQ result comes back through this listener itself
	}
}
