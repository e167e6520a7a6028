/*
 * A main-thread handler that, on any message, moves the slide show's pager to its currentPosition.
 */
package com.dalvario.dgq.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 自动轮播：在主线程把轮播图翻到 currentPosition
 */
final class SlideShowHandler extends Handler {
    private final SlideShowView slideShow;

    SlideShowHandler(SlideShowView slideShow) {
        super(Looper.getMainLooper());
        this.slideShow = slideShow;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive while there is no pager are ignored.
        if (slideShow.viewPager != null) {
            slideShow.viewPager.setCurrentItem(slideShow.currentPosition);
        }
    }
}
