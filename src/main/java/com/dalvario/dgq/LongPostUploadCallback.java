/*
 * Runs once a long post's images have finished uploading. The progress dialog is closed first in
 * every case; then the post is submitted unless uploading was stopped or nothing came back.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.util.ImageUploader;

/**
 * 长文的图片传完了：用上传后的图片名提交长文或公告（取消了就不发；一张也没传上时提示）
 */
final class LongPostUploadCallback extends ImageUploader.UploadCallback {
	private final PostActivity activity;

	LongPostUploadCallback(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUploaded(String imagesText, String imagePath) {
		if (activity.upPicDialog != null && activity.upPicDialog.isShowing()) {
			activity.upPicDialog.dismiss();
		}
		// This check comes after the dialog is closed, so a stopped upload still clears the
		// dialog.
		if (activity.uploadState == 0) {
			return;
		}
		if (imagesText == null || imagesText.length() == 0) {
			activity.showToast("图片上传失败，请重试");
			return;
		}
		// The path prefix must be stored before submitPost is called, because submitPost receives
		// only the image names.
		activity.imageUrlPrefix = imagePath;
		activity.submitPost(imagesText);
	}
}
