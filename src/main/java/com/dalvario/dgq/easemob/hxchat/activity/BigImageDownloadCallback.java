/*
 * Handles the SDK's download result by writing into ShowBigImage's fields and views. Every view
 * change goes through runOnUiThread, so these callbacks may arrive on any thread.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.easemob.EMCallBack;

/**
 * 大图下载结果（下载线程）：成功时在界面线程显示下载到 savePath 的图片，失败时显示默认图；都关掉下载提示
 */
final class BigImageDownloadCallback implements EMCallBack {
    private final ShowBigImage activity;

    BigImageDownloadCallback(ShowBigImage activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Decoding happens before posting, which keeps file reading off the UI thread.
        final Bitmap bitmap = BitmapFactory.decodeFile(activity.savePath);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // A file that can't be decoded shows the default image and does not set
                // downloaded, the same as a failed download.
                if (bitmap != null) {
                    activity.bitmap = bitmap;
                    activity.photoView.setImageBitmap(bitmap);
                    activity.downloaded = true;
                } else {
                    activity.photoView.setImageResource(activity.defaultImageRes);
                }
            }
        });
    }

    @Override
    public void onError(int code, String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                activity.photoView.setImageResource(activity.defaultImageRes);
            }
        });
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
