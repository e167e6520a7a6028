/*
 * Listens to a Universal Image Loader request and acts only on success, passing the bitmap to
 * CommitJobDataActivity.blurBitmap. Start, failure and cancel are ignored, so a failed load leaves
 * the page background as it was.
 */
package com.dalvario.dgq;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 公司图片载入后模糊处理，作为页面背景
 */
final class ImageLoadCallback implements ImageLoadingListener {
    private final CommitJobDataActivity activity;

    ImageLoadCallback(CommitJobDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        CommitJobDataActivity.blurBitmap(activity, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
