/*
 * Upload callback for a photo post. Once the images are uploaded, it publishes with the returned
 * image names through publishByMode.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.util.ImageUploader;

/**
 * 照片帖的图片传完了：用上传后的图片名发帖（取消了就不发；一张也没传上时提示）
 */
final class PhotoPostUploadCallback extends ImageUploader.UploadCallback {
	private final PostActivity activity;

	PhotoPostUploadCallback(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUploaded(String imagesText, String imagePath) {
		// The progress dialog is closed first, so it disappears on every outcome, including a
		// cancelled or failed upload.
		if (activity.upPicDialog != null && activity.upPicDialog.isShowing()) {
			activity.upPicDialog.dismiss();
		}
		if (activity.uploadState == 0) {
			return;
		}
		if (imagesText == null || imagesText.length() == 0) {
			activity.showToast("图片上传失败，请重试");
			return;
		}
		// The returned path is stored on the activity before publishByMode runs with the image
		// names.
		activity.imageUrlPrefix = imagePath;
		activity.publishByMode(imagesText);
	}
}
