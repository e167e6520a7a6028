/*
 * Pager adapter over the views prebuilt in photoViews; pages are never created here, only attached
 * and detached.
 */
package com.dalvario.dgq.bigphoto;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 看大图页的翻页：每页一张照片
 */
final class PhotoPagerAdapter extends PagerAdapter {
    private final BigPhotoActivity activity;

    PhotoPagerAdapter(BigPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.photoViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view itself is the page key that instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = activity.photoViews[position];
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view on destroy lets the same view be added again later, since a view can
        // have only one parent.
        container.removeView((View) object);
    }
}
