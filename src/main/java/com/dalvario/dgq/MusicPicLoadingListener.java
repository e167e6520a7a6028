/*
 * After the song picture loads, stores the result of PostActivity.scaleMusicPicture as
 * headerBitmap. A null bitmap leaves the previous headerBitmap untouched, and failure callbacks
 * fall to the inherited empty methods.
 */
package com.dalvario.dgq;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 歌曲图片载好了：缩成缩略图当帖子的头图
 */
final class MusicPicLoadingListener extends SimpleImageLoadingListener {
	private final PostActivity activity;

	MusicPicLoadingListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			activity.headerBitmap = PostActivity.scaleMusicPicture(activity, loadedImage);
		}
	}
}
