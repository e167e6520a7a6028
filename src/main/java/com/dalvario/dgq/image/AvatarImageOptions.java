/*
 * Wraps the per-sex ImageOptions and exposes its display options and loading listener. Instances
 * come only from forSex, which reuses the per-sex objects that ImageOptions keeps.
 */
package com.dalvario.dgq.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 头像的显示设置（即 ImageOptions.forSex：载入前和载不到时显示该性别的默认头像）
 */
public class AvatarImageOptions {
	private final ImageOptions options;

	private AvatarImageOptions(ImageOptions options) {
		this.options = options;
	}

	public static AvatarImageOptions forSex(int sex) {
		return new AvatarImageOptions(ImageOptions.forSex(sex));
	}

	public DisplayImageOptions getOptions() {
		return options.getDisplayOptions();
	}

	/**
	 * Each call returns a fresh listener, because ImageOptions builds a new one on every call.
	 */
	public ImageLoadingListener getListener() {
		return options.getLoadingListener();
	}
}
