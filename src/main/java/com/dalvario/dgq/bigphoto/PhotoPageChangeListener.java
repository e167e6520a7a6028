/*
 * Keeps the big-photo page's current position and counter in step with the pager.
 */
package com.dalvario.dgq.bigphoto;

import android.support.v4.view.ViewPager;

/**
 * 看大图页翻到第几张：计数显示为“当前/总数”
 */
final class PhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final BigPhotoActivity activity;

    PhotoPageChangeListener(BigPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.position = position;
        // Pages are zero-based: page 0 of 5 photos shows "1/5".
        activity.tipsView.setText((position + 1) + "/" + activity.photos.size());
    }
}
