/*
 * Dialog listener that forwards the chosen row to the forum page. Row 0 takes a photo, and any
 * other value of which opens the album.
 */
package com.dalvario.app;

import android.content.DialogInterface;

/**
 * 选择图片来源：0 拍照，1 从相册中选择
 */
final class ImageSourceListener implements DialogInterface.OnClickListener {
    private final BBSWebview activity;

    ImageSourceListener(BBSWebview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.takePhoto();
        } else {
            activity.pickFromAlbum();
        }
    }
}
