/*
 * Handler for avatar upload progress: when the message is ImageUploader.MSG_FINISHED, it closes
 * the screen's progress dialog, and it ignores all other messages.
 */
package com.dalvario.dgq.personalcenter.view;

import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.util.ImageUploader;

import java.lang.ref.WeakReference;

/**
 * 头像上传进度：上传结束时收起进度框（只弱引用页面）
 */
class UploadHandler extends Handler {
    /**
     * Weak, so queued progress messages don't keep a closed screen alive.
     */
    private final WeakReference<SetIEditorialTwoActivity> ref;

    UploadHandler(SetIEditorialTwoActivity activity) {
        this.ref = new WeakReference<SetIEditorialTwoActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SetIEditorialTwoActivity activity = ref.get();
        if (activity != null && msg.what == ImageUploader.MSG_FINISHED) {
            activity.removeProDialog();
        }
    }
}
