/*
 * Invalidates the activity's progress bar so it redraws, and does nothing while uploadProgress is
 * still null.
 */
package com.dalvario.dgq;

/**
 * 重画上传框的进度条（在主线程跑）
 */
final class UploadProgressRunnable implements Runnable {
	private final PostActivity activity;

	UploadProgressRunnable(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.uploadProgress != null) {
			activity.uploadProgress.invalidate();
		}
	}
}
