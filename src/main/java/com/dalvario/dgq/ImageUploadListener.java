/*
 * Reports per-image upload failures. A toast appears only when no url came back and a non-empty
 * note gives the reason; successful uploads show nothing.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.util.ImageUploader;

/**
 * 单张图片的上传结果：失败时提示原因
 */
final class ImageUploadListener extends ImageUploader.UploadCallback {
	private final PostActivity activity;

	ImageUploadListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUploadResult(String url, String note) {
		if ((url == null || url.length() == 0) && note != null && note.length() > 0) {
			activity.showToast(note);
		}
	}
}
