/*
 * Closes the image-detail page once the transform reports STATE_TRANSFORM_OUT; any other mode
 * leaves the page open.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.util.image.SmoothImageView;

/**
 * 大图缩回原位置后关掉页面
 */
class ImageTransformListener implements SmoothImageView.TransformListener {
	private final SpaceImageDetailActivity activity;

	ImageTransformListener(SpaceImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTransformComplete(int mode) {
		if (mode == SmoothImageView.STATE_TRANSFORM_OUT) {
			activity.finish();
		}
	}
}
