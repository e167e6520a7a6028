/*
 * Gallery option of the pick-image dialog. It closes the dialog and starts TakeImageActivity in
 * photo mode, with bgOutImage as both the image type and the output path key.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.view.View;

import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;

/**
 * 选择图片对话框里的“从相册选”：关闭对话框，由 TakeImageActivity 取图，路径记在 bgOutImage（页面 onResume 里取走）
 */
final class PickFromGalleryListener implements View.OnClickListener {
    private final ApplRecomOneActivity activity;

    PickFromGalleryListener(ApplRecomOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        TakeImageInfo takeImageInfo = new TakeImageInfo();
        takeImageInfo.takeImageType = TakeImageType.bgOutImage;
        takeImageInfo.imageOutputPath = "bgOutImage";
        takeImageInfo.photoOrCamera = PhotoOrCamera.photo;
        // imageFrom is a static field on TakeImageActivity, so it has to be set before the start
        // below. This listener uses 20, and the camera listener uses 10.
        TakeImageActivity.imageFrom = 20;
        Intent intent = new Intent(activity, TakeImageActivity.class);
        intent.putExtra("takeimageinfo", takeImageInfo);
        // The result is not read back here. No result callback is registered, only a plain start.
        activity.startActivity(intent);
    }
}
