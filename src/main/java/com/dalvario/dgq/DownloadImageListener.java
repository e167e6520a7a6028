/*
 * Image-loader listener for the single big-picture page: a finished load hands the bitmap to
 * ImageUtils.saveToAlbum and then toasts, a failed load only toasts, and neither callback uses the
 * view or URI it is given.
 */
package com.dalvario.dgq;

import android.graphics.Bitmap;
import android.view.View;

import com.dalvario.dgq.util.ImageUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 保存大图：载下来后存进相册，提示结果
 */
final class DownloadImageListener extends SimpleImageLoadingListener {
	private final ExamineBigImgOneActivity activity;

	DownloadImageListener(ExamineBigImgOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageUtils.saveToAlbum(loadedImage);
		activity.showToast("图片已保存到相册");
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.showToast("图片保存失败");
	}
}
