package com.dalvario.dgq.cache;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 已经载过的图片：图片加载器内存缓存里这个地址的位图，没有时为 null
 */
public class ImageCache {

	public static Bitmap get(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
			if (key.startsWith(url + "_")) {
				return ImageLoader.getInstance().getMemoryCache().get(key);
			}
		}
		return null;
	}
}
