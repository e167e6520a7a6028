/*
 * Puts a loaded carousel image into its page once the loader reports completion.
 */
package com.dalvario.dgq.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvario.app.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 轮播页的圈子图片加载完成：放进仍然显示这张图的页里（页的 ImageView 以图片地址为 tag）
 */
final class TopicImageLoadingListener extends SimpleImageLoadingListener {
	private final ViewPagerAdapter adapter;
	private final View page;
	private final String imagePath;
	private final ViewGroup container;
	private final int position;

	TopicImageLoadingListener(ViewPagerAdapter adapter, View page, String imagePath, ViewGroup container, int position) {
		this.adapter = adapter;
		this.page = page;
		this.imagePath = imagePath;
		this.container = container;
		this.position = position;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageView imageView = (ImageView) page.findViewById(R.id.iv_swith_image);
		// The page's ImageView carries the URL it should show as its tag. If the page was rebound
		// to another picture meanwhile, the tags differ and the stale bitmap is dropped, as it is
		// when any of these values is null.
		if (imageView != null && loadedImage != null && imagePath != null && imagePath.equals(imageView.getTag())) {
			imageView.setImageBitmap(loadedImage);
		}
	}
}
