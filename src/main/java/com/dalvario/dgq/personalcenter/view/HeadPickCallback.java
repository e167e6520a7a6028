/*
 * Handles the avatar source choice: fills a TakeImageInfo with "headImage" as the output path,
 * points the given intent at TakeImageActivity and starts it.
 */
package com.dalvario.dgq.personalcenter.view;

import android.content.Intent;

import com.dalvario.dgq.TakeImageActivity;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;
import com.dalvario.widget.OptionDialog;

/**
 * 选头像：第一项从相册选，第二项拍照；取到的图片路径存在 "headImage" 下，回到页面时上传
 */
class HeadPickCallback implements OptionDialog.OnOptionSelectedListener {
    private final SetIEditorialTwoActivity activity;
    private final Intent intent;
    private final OptionDialog dialog;

    HeadPickCallback(SetIEditorialTwoActivity activity, Intent intent, OptionDialog dialog) {
        this.activity = activity;
        this.intent = intent;
        this.dialog = dialog;
    }

    @Override
    public void onOptionSelected(int option) {
        TakeImageInfo info = new TakeImageInfo();
        info.takeImageType = TakeImageType.isPost;
        info.imageOutputPath = "headImage";
        // The first option selects the photo album and sets the static TakeImageActivity.imageFrom
        // to 20. Any other option selects the camera and sets it to 10.
        if (option == OptionDialog.OPTION_FIRST) {
            info.photoOrCamera = PhotoOrCamera.photo;
            TakeImageActivity.imageFrom = 20;
        } else {
            info.photoOrCamera = PhotoOrCamera.camera;
            TakeImageActivity.imageFrom = 10;
        }
        // The intent is the caller's own object, so any extras already on it go along with this
        // request.
        intent.setClass(activity, TakeImageActivity.class);
        intent.putExtra("takeimageinfo", info);
        activity.startActivity(intent);
        // The dialog is dismissed only after the activity has been started.
        dialog.dismiss();
    }
}
