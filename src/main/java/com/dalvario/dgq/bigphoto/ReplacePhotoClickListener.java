/*
 * Starts a replace: closes the option dialog, stores the position in replaceIndex and loads that
 * photo's image with action 2, which runs even if the load fails.
 */
package com.dalvario.dgq.bigphoto;

import android.view.View;

/**
 * 照片操作框的“替换”：记下替换哪一张，再选新图
 */
final class ReplacePhotoClickListener implements View.OnClickListener {
    private final PhotoWallActivity activity;
    private final int position;

    ReplacePhotoClickListener(PhotoWallActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.replaceIndex = position;
        activity.loadPhotoBitmap(position, 2);
    }
}
