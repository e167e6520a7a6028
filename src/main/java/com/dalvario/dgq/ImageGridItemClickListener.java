/*
 * Opens the big-image gallery from the grid of selected images. Both picture lists are handed over
 * through BaseApp's shared data store rather than the Intent.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.base.BaseApp;

/**
 * 点选好的一张图：大图看全部选中的图（可去掉）
 */
final class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
	private final PostActivity activity;

	ImageGridItemClickListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap does nothing when there is no selection or when the position is at or past the end
		// of the selection.
		if (activity.selectedImages == null || position >= activity.selectedImages.size()) {
			return;
		}
		// Each list is a separate ArrayList copy, so adding or removing entries in the gallery's
		// lists does not change selectedImages.
		BaseApp.getInstance().putData("allPicture", new java.util.ArrayList<com.dalvario.dgq.util.select.ImageItem>(activity.selectedImages));
		BaseApp.getInstance().putData("selectedPicture", new java.util.ArrayList<com.dalvario.dgq.util.select.ImageItem>(activity.selectedImages));
		Intent intent = new Intent(activity, BigGallaryActivity.class);
		// The position is sent 1-based, so tapping the first image sends 1.
		intent.putExtra("position", position + 1);
		activity.startActivity(intent);
	}
}
