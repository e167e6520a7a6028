/*
 * Image-loader listener for SalaryRecordNewActivity: when a picture finishes loading, it becomes
 * the drawable of the activity's bgLayout, scaled for the screen density through the activity's
 * resources.
 */
package com.dalvario.app;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** SalaryRecordNewActivity: the home's own background picture, once loaded, is the background. */
final class BackgroundLoadCallback extends SimpleImageLoadingListener {
	private final SalaryRecordNewActivity activity;

	BackgroundLoadCallback(SalaryRecordNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap leaves the current background as it was.
		if (loadedImage != null) {
			activity.bgLayout.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), loadedImage));
		}
	}
}
