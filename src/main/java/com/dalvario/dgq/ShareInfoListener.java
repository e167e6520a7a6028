/*
 * Keeps a reference to the post page but adds no response handling of its own.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 记分享的结果（页面不用它）
 */
final class ShareInfoListener extends HttpCallback {
	private final PostActivity activity;

	ShareInfoListener(PostActivity activity) {
		this.activity = activity;
	}
}
