/*
 * When an avatar upload reports back, closes the progress dialog and stops with a toast if no file
 * names came back. Otherwise it builds the address, shows the screen's bitmap, raises completeness
 * once if the screen asks for it, stores the address in the shared user info and sends it for
 * saving through SaveCallback.
 */
package com.dalvario.dgq.personalcenter.view;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.util.ImageUploader;

/**
 * 头像上传完：显示新头像，第一次有头像时完整度 +20，并把头像地址提交到资料
 */
class ImageUploadCallback extends ImageUploader.UploadCallback {
    private final SetIEditorialTwoActivity activity;

    ImageUploadCallback(SetIEditorialTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploaded(String imagesText, String imagePath) {
        // The dialog is closed before the empty check, so a failed upload also leaves no dialog
        // open.
        activity.removeProDialog();
        if (imagesText == null || imagesText.length() == 0) {
            BaseApp.showToast("头像上传失败");
            return;
        }
        // Only the first comma-separated name is used: imagePath "p/" and imagesText "a.jpg,b.jpg"
        // give "p/a.jpg", and a null prefix leaves just "a.jpg".
        String url = (imagePath == null ? "" : imagePath) + imagesText.split(",")[0];
        activity.url = url;
        if (activity.avatarBitmap != null) {
            activity.headImage.setImageBitmap(activity.avatarBitmap);
        }
        if (activity.needFullAvatar) {
            SetIEditorialTwoActivity.changeCompleteness(activity, "头像");
            SetIEditorialTwoActivity.clearNeedFullAvatar(activity);
        }
        BaseApp.userBaseInfos.avatar = url;
        RequestSender.send(ApiUrls.avatarParams(url), new SaveCallback(activity));
    }
}
