/*
 * Counts image-upload progress messages from ImageUploader for ApplRecomOneActivity.
 */
package com.dalvario.dgq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvario.dgq.util.ImageUploader;

/**
 * 申请内荐人时证件照的上传进度：每传完一张计一次，全部结束时归零
 */
final class RecomHandler extends Handler {
    private final ApplRecomOneActivity activity;
    /**
     * Number of MSG_PROGRESS messages since the last MSG_FINISHED. It is reset to 0 when uploading
     * ends, and other message codes leave it unchanged.
     */
    int uploaded;

    RecomHandler(ApplRecomOneActivity activity) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends
        // the messages.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ImageUploader.MSG_PROGRESS:
                uploaded++;
                break;
            case ImageUploader.MSG_FINISHED:
                uploaded = 0;
                break;
            default:
                break;
        }
    }
}
