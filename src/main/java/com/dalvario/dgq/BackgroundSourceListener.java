/*
 * Reuses AvatarSourceListener's click handling and changes only the key returned by imageKey.
 */
package com.dalvario.dgq;

/**
 * 老个人主页：换背景的图片来源（相册 / 相机），与换头像的相同，图片路径存在 "bgOutImage" 下
 */
final class BackgroundSourceListener extends AvatarSourceListener {

	BackgroundSourceListener(SetIEditorialActivity activity, CharSequence[] items) {
		super(activity, items);
	}

	@Override
	String imageKey() {
		return "bgOutImage";
	}
}
