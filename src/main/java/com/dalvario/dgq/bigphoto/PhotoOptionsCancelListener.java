/*
 * Closes the wall's option dialog without running any action; the replace and delete listeners
 * dismiss this same dialog field.
 */
package com.dalvario.dgq.bigphoto;

import android.view.View;

/**
 * 照片操作框的取消
 */
final class PhotoOptionsCancelListener implements View.OnClickListener {
    private final PhotoWallActivity activity;

    PhotoOptionsCancelListener(PhotoWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
