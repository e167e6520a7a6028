package com.dalvario.dgq.bigphoto;

import android.view.View;

/**
 * 照片操作框的“设置为头像”：先取这张照片的大图，再执行
 */
final class SetAvatarClickListener implements View.OnClickListener {
    private final PhotoWallActivity activity;
    private final int position;

    SetAvatarClickListener(PhotoWallActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.loadPhotoBitmap(position, 1);
    }
}
