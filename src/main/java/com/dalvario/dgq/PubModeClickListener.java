/*
 * Short-post option of the post-mode popup. It clears isLongPostMode, brightens the short label
 * and dims the long one, hides the rich editor and shows the scroll view, then closes the popup.
 * The label views and icons are passed in by whoever builds the popup.
 */
package com.dalvario.dgq;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;

/**
 * 发帖模式弹框的“短帖”：切到短帖的输入框，关掉弹框
 */
final class PubModeClickListener implements View.OnClickListener {
	private final PostActivity activity;
	private final TextView pubText, longText;
	private final ImageView pubIcon, longIcon;

	PubModeClickListener(PostActivity activity, TextView pubText, TextView longText, ImageView pubIcon, ImageView longIcon) {
		this.activity = activity;
		this.pubText = pubText;
		this.longText = longText;
		this.pubIcon = pubIcon;
		this.longIcon = longIcon;
	}

	@Override
	public void onClick(View v) {
		boolean toLong = false;
		activity.isLongPostMode = toLong;
		pubText.setTextColor(activity.getResources().getColor(toLong ? R.color.white_7fffffff : R.color.white));
		longText.setTextColor(activity.getResources().getColor(toLong ? R.color.white : R.color.white_7fffffff));
		activity.richEditor.setVisibility(toLong ? View.VISIBLE : View.GONE);
		activity.scrollView.setVisibility(toLong ? View.GONE : View.VISIBLE);
		// The mode switches even when no popup is open. clearModePopup is called only when a popup
		// existed.
		if (activity.modePopup != null) {
			activity.modePopup.dismiss();
			PostActivity.clearModePopup(activity);
		}
	}
}
