/*
 * Success reports a share for the activity's postId, converted to a string. Failure shows the
 * listener's object as text, or 分享失败 when it is null.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.listener.IShareListener;

/**
 * 再分享到微信的结果：成功时记一次分享；不成时提示
 */
final class WxReshareCallback implements IShareListener {
	private final PostActivity activity;

	WxReshareCallback(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void shareSuccess(Object t) {
		activity.sharePost(String.valueOf(activity.postId));
	}

	@Override
	public void shareFail(Object t) {
		activity.showToast(t == null ? "分享失败" : String.valueOf(t));
	}

	@Override
	public void shareCancel(Object t) {
		activity.showToast("分享已取消");
	}
}
