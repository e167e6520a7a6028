/*
 * Collects the big-photo page's images one index at a time and builds the pager once every slot of
 * photoViews holds a view.
 */
package com.dalvario.dgq.bigphoto;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 看大图页第 index 张的大图取到（或取不到）：放进它的位置，全部到齐后装上翻页
 */
final class PhotoLoadingListener extends SimpleImageLoadingListener {
    private final BigPhotoActivity activity;
    private final int index;

    PhotoLoadingListener(BigPhotoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        done(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        done(null);
    }

    private void done(Bitmap bitmap) {
        // A failed load stores null and leaves a blank FIT_CENTER view, so the slot still counts
        // as done.
        activity.bitmaps[index] = bitmap;
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
        activity.photoViews[index] = image;
        // Any empty slot means other loads are still pending. For example, with three photos
        // finishing in the order 2, 0, 1, only the callback for index 1 reaches initPager.
        for (ImageView v : activity.photoViews) {
            if (v == null) {
                return;
            }
        }
        activity.initPager();
    }
}
