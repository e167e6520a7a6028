/*
 * Sets the shared UploadManager singleton's cancel flag and resets uploadState to 0. It dismisses
 * the dialog only if the dialog exists and is showing.
 */
package com.dalvario.dgq;

import android.view.View;

import com.dalvario.dgq.util.UploadManager;

/**
 * 上传框的取消：停下上传，关掉框
 */
final class UploadCancelListener implements View.OnClickListener {
	private final PostActivity activity;

	UploadCancelListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UploadManager.getInstance().setCanceled(true);
		activity.uploadState = 0;
		if (activity.upPicDialog != null && activity.upPicDialog.isShowing()) {
			activity.upPicDialog.dismiss();
		}
	}
}
