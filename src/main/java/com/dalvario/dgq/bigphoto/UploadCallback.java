package com.dalvario.dgq.bigphoto;

import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.util.ImageUploader;

/**
 * 新照片上传完：加进相册，再刷新自拍墙
 */
final class UploadCallback extends ImageUploader.UploadCallback {
    private final PhotoWallActivity activity;

    UploadCallback(PhotoWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(String url, String note) {
        activity.pendingAction = 0;
        activity.sp.remove("photowallOutImage");
        if (url.length() == 0) {
            activity.showToast("照片上传失败");
            return;
        }
        RequestSender.send(ApiUrls.addPhoto(url), new PhotoChangedCallback(activity));
    }
}
