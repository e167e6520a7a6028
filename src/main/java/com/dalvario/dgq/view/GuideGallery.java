/*
 * Gallery that turns each fling into a one-item step made with a D-pad key press and then restarts
 * a one-shot auto-scroll timer. The image count set through setImgSize is where the selection
 * jumps when a fling lands on position 0. The TopicFragment passed to setImageActivity is only
 * stored here.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.dalvario.dgq.main.fragment.TopicFragment;

import java.util.Timer;

/**
 * 自动轮播图片的Gallery
 */
public class GuideGallery extends Gallery {

    private int imgSize;
    TopicFragment topicFragment;
    private Timer timer;

    public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GuideGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideGallery(Context context) {
        super(context);
    }

    public void setImageActivity(TopicFragment imageActivity) {
        this.topicFragment = imageActivity;
    }

    public int getImgSize() {
        return imgSize;
    }

    public void setImgSize(int imgSize) {
        this.imgSize = imgSize;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            int kEvent;
            // A finger moving right sends DPAD_LEFT to show the previous item, and a finger moving
            // left sends DPAD_RIGHT; onKeyDown moves the selection one step instead of Gallery's
            // free fling scroll.
            if (e2.getX() > e1.getX()) { // 向右滚动
                kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
            } else { // 向左滚动
                kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
            }
            onKeyDown(kEvent, null);

            // For example, with imgSize 5 a fling that lands on position 0 moves the selection to
            // position 5.
            if (this.getSelectedItemPosition() == 0) {
                setSelection(imgSize);
            }
            // Every fling replaces the previous Timer with a new one that runs AutoScrollTask once
            // after 3000 ms. Any exception is swallowed, and the fling is always consumed.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            AutoScrollTask autoScrollTask = new AutoScrollTask(this);
            timer.schedule(autoScrollTask, 3000);
        } catch (Exception e) {
        }
        return true;
    }
}
