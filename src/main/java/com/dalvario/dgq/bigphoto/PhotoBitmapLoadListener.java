/*
 * Image-loader listener that passes the loaded bitmap, together with the chosen action and photo
 * position, to PhotoWallActivity.handlePhotoAction.
 */
package com.dalvario.dgq.bigphoto;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 一张照片的大图取到后执行选中的操作；取不到时，不用图的操作（看大图、替换、删除）照样执行
 */
final class PhotoBitmapLoadListener extends SimpleImageLoadingListener {
    private final PhotoWallActivity activity;
    private final int action;
    private final int position;

    PhotoBitmapLoadListener(PhotoWallActivity activity, int action, int position) {
        this.activity = activity;
        this.action = action;
        this.position = position;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.handlePhotoAction(loadedImage, action, position);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Only action 1 needs the image, so its failure just shows a toast. Any other action, such
        // as 3 from the delete option, still runs with a null bitmap, so handlePhotoAction must
        // accept null.
        if (action == 1) {
            activity.showToast("图片加载失败");
        } else {
            activity.handlePhotoAction(null, action, position);
        }
    }
}
