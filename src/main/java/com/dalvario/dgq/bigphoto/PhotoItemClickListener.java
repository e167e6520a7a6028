/*
 * Chooses what a tap on a photo does by comparing the wall's uid with the logged-in user's uid.
 */
package com.dalvario.dgq.bigphoto;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.base.BaseApp;

/**
 * 点自拍墙的一张照片：自己的墙弹出操作框，别人的墙直接看大图
 */
final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    private final PhotoWallActivity activity;

    PhotoItemClickListener(PhotoWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.uid == BaseApp.userBaseInfos.uid) {
            activity.showPhotoOptions(position);
        } else {
            // Action 0 still runs when the image load fails, since only action 1 stops there.
            activity.loadPhotoBitmap(position, 0);
        }
    }
}
