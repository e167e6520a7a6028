/*
 * Supplies the shared general image display options. The Context passed to the constructor is
 * neither stored nor used.
 */
package com.dalvario.dgq.imageloader;

import android.content.Context;

import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 大图浏览用的显示设置：即共用的图片设置（ImageOptions.getInstance）
 */
public class ImageOptionsProvider {

	public ImageOptionsProvider(Context context) {
	}

	public DisplayImageOptions getDisplayOptions() {
		// Reads through the singleton on each call, so it always returns the same options as
		// ImageOptions.getInstance.
		return ImageOptions.getInstance().getDisplayOptions();
	}
}
