/*
 * Animatable drawable that leaves drawing to a LoadingRenderer and feeds it a progress value from
 * a repeating animator. Each frame sets the renderer's progress, then invalidates the drawable so
 * draw runs with the new value. The intrinsic size also comes from the renderer.
 */
package com.dalvario.modules.licai.Common.Widget.ProgressView.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * 转动的加载圈：start 后每 1.3 秒转一圈，直到 stop
 */
public class LoadingDrawable extends Drawable implements Animatable {
    private final LoadingRenderer renderer;
    /**
     * Runs from 0 to 1 linearly over 1300 ms and repeats forever, so within each cycle progress
     * grows evenly with time; for example, 650 ms in gives 0.5.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public LoadingDrawable(LoadingRenderer renderer) {
        this.renderer = renderer;
        animator.setDuration(1300);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LoadingDrawable.this.renderer.setProgress((Float) animation.getAnimatedValue());
                invalidateSelf();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        renderer.draw(canvas, getBounds());
    }

    @Override
    public int getIntrinsicWidth() {
        // Width and height both use renderer.size, so the intrinsic shape is square.
        return renderer.size;
    }

    @Override
    public int getIntrinsicHeight() {
        return renderer.size;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // A start on an already started animator is skipped, so repeated start calls do not reset
        // the spin.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        // Cancel stops the animator where it is, and no further progress updates reach the
        // renderer.
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
