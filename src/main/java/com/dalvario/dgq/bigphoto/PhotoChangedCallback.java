/*
 * Shared result handler for photo album edits; it is not final, so DeletePhotoCallback can reuse
 * it.
 */
package com.dalvario.dgq.bigphoto;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 相册改动（加、换、删）的结果：成功时刷新自拍墙，失败时提示
 */
class PhotoChangedCallback extends HttpCallback {
    private final PhotoWallActivity activity;

    PhotoChangedCallback(PhotoWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        // Reloads the whole list from the server rather than patching the local copy.
        activity.loadPhotos();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showToast(msg);
    }
}
