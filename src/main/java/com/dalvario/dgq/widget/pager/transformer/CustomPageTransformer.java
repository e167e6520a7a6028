package com.dalvario.dgq.widget.pager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Month pages fade as they slide away from the middle.
 */
public class CustomPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        page.setAlpha(1f - offset * (1f - MIN_ALPHA));
    }
}
