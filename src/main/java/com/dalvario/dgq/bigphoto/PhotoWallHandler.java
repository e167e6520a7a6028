/*
 * Handler on the main looper, so upload progress messages can close the wall's loading dialog.
 */
package com.dalvario.dgq.bigphoto;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvario.dgq.util.ImageUploader;

/**
 * 自拍墙的上传进度：上传结束时收起加载框
 */
final class PhotoWallHandler extends Handler {
    private final PhotoWallActivity activity;

    PhotoWallHandler(PhotoWallActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages other than ImageUploader.MSG_FINISHED are ignored, and a dialog that is already
        // hidden is left alone.
        if (msg.what == ImageUploader.MSG_FINISHED && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
