/*
 * Handles the choice in the photo source dialog by starting TakeImageActivity with a TakeImageInfo
 * that carries the image type, the output path and the photo or camera source.
 */
package com.dalvario.dgq.bigphoto;

import android.content.Intent;

import com.dalvario.dgq.TakeImageActivity;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;
import com.dalvario.widget.OptionDialog;

/**
 * 选照片：第一项从相册选，第二项拍照；取到的图片路径存在 path 下，回到自拍墙时上传
 */
final class PhotoChooserCallback implements OptionDialog.OnOptionSelectedListener {
    private final PhotoWallActivity activity;
    private final TakeImageType imgType;
    private final String path;
    private final OptionDialog dialog;

    PhotoChooserCallback(PhotoWallActivity activity, TakeImageType imgType, String path, OptionDialog dialog) {
        this.activity = activity;
        this.imgType = imgType;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public void onOptionSelected(int option) {
        TakeImageInfo info = new TakeImageInfo();
        info.takeImageType = imgType;
        info.imageOutputPath = path;
        // Any option other than the first is treated as the camera.
        if (option == OptionDialog.OPTION_FIRST) {
            info.photoOrCamera = PhotoOrCamera.photo;
            // imageFrom is a static field on TakeImageActivity, so it must be set before the
            // activity starts, and it is shared by every caller that opens that activity.
            TakeImageActivity.imageFrom = 20;
        } else {
            info.photoOrCamera = PhotoOrCamera.camera;
            TakeImageActivity.imageFrom = 10;
        }
        Intent intent = new Intent(activity, TakeImageActivity.class);
        intent.putExtra("takeimageinfo", info);
        activity.startActivity(intent);
        // The dialog is closed only after the start request is made.
        dialog.dismiss();
    }
}
