/*
 * Finishes a photo replacement after the new image is uploaded: on success it asks the server to
 * swap the image of the photo at index.
 */
package com.dalvario.dgq.bigphoto;

import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.util.ImageUploader;

/**
 * 替换的新图上传完：换掉相册里第 index 张，再刷新自拍墙
 */
final class ReplaceUploadCallback extends ImageUploader.UploadCallback {
    private final PhotoWallActivity activity;
    private final int index;

    ReplaceUploadCallback(PhotoWallActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onUploadResult(String url, String note) {
        // Both are cleared before the result check, so the pending state and the stored
        // "replaceOutImage" entry go away even on failure.
        activity.pendingAction = 0;
        activity.sp.remove("replaceOutImage");
        // The size check keeps photos.get(index) in range.
        if (url.length() == 0 || index >= activity.photos.size()) {
            activity.showToast("图片替换失败");
            return;
        }
        RequestSender.send(ApiUrls.replacePhoto(activity.photos.get(index).id, url), new PhotoChangedCallback(activity));
    }
}
