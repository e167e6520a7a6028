/*
 * After an avatar image upload ends, sends the URL to the server as the new avatar and reports the
 * outcome on the photo wall with a toast.
 */
package com.dalvario.dgq.bigphoto;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.util.ImageUploader;

/**
 * 设为头像的照片上传完：把地址提交为我的头像
 */
final class AvatarUploadCallback extends ImageUploader.UploadCallback {
    private final PhotoWallActivity activity;

    AvatarUploadCallback(PhotoWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(final String url, String note) {
        // An empty URL means the upload gave no address, so no request is sent.
        if (url.length() == 0) {
            activity.showToast("头像上传失败");
            return;
        }
        RequestSender.send(ApiUrls.avatarParams(url), new HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                // The local user's avatar changes only after the server accepts it.
                BaseApp.userBaseInfos.avatar = url;
                activity.showToast("头像已更换");
            }

            @Override
            public void onError(int status, String msg, Object data) {
                activity.showToast(msg);
            }
        });
    }
}
