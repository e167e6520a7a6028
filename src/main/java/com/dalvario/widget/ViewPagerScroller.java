/*
 * Swaps a ViewPager's private scroller, by reflection, for this decelerating one, so page changes
 * animate over a fixed time; attach must run once for each pager.
 */
package com.dalvario.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A slower page scroll for the calendar pagers: attach puts this scroller in place of the ViewPager's own.
 */
public class ViewPagerScroller extends Scroller {
    private static final int DURATION = 600;

    public ViewPagerScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the pager asks for is ignored, so every scroll takes DURATION (600 ms)
        // whatever its distance.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    public void attach(ViewPager viewPager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
