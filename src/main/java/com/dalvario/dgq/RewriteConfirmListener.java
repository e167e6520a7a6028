/*
 * When a rewrite is confirmed, clears the rich editor and drops the collected long-post image
 * paths. It then lets PostActivity mark the long content as cleared.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 重写公告的确认：清空长文编辑器
 */
final class RewriteConfirmListener implements ConfirmDialog.ConfirmListener {
	private final PostActivity activity;

	RewriteConfirmListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSure() {
		activity.richEditor.clearContent(activity);
		activity.longImagePaths.clear();
		PostActivity.setLongContentCleared(activity);
	}
}
