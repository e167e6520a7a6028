/*
 * Checks the uploader's result for ApplRecomOneActivity. A null or empty imagesText counts as a
 * failed upload and only shows a toast, so onImagesUploaded never gets empty input.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.util.ImageUploader;

/**
 * 证件照上传结束：把上传后的文件名（逗号分隔）交给 onImagesUploaded 申请内荐人
 */
final class UploadCallback extends ImageUploader.UploadCallback {
    private final ApplRecomOneActivity activity;

    UploadCallback(ApplRecomOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploaded(String imagesText, String imagePath) {
        if (imagesText == null || imagesText.length() == 0) {
            activity.showToast("图片上传失败");
            return;
        }
        activity.onImagesUploaded(imagesText);
    }
}
