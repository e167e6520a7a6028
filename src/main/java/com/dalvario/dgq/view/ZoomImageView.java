/*
 * Shows a picture through a single matrix. fitToView runs when a bitmap is set and whenever the
 * size changes. It resets the matrix to scale the picture to fit and centre it, and sets
 * currentScale to that base scale. zoomTo then animates currentScale toward a scale relative to
 * the picture's own size, multiplying the matrix each frame by the step between the new and
 * previous scale about the given point. A refit discards any zoom, since it rebuilds the matrix
 * from scratch.
 */
package com.dalvario.dgq.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view for looking at a picture closely: the picture first fits the view (the base
 * scale), and zoomTo scales it about a point, animated over the given time.
 */
public class ZoomImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private float baseScale = 1f;
    private float currentScale = 1f;
    private ValueAnimator animator;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    /**
     * Centres the picture and scales it to fit inside the view.
     */
    private void fitToView() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Waits until both the view and the drawable have real sizes; before layout getWidth() is
        // 0, and onSizeChanged calls this again once a size arrives.
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Example: a 540×540 picture in a 1080×1920 view gives min(2, 3.56) = 2, and the translate
        // below moves it down by (1920 − 1080) / 2 = 420.
        baseScale = Math.min((float) viewWidth / dw, (float) viewHeight / dh);
        currentScale = baseScale;
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        matrix.postTranslate((viewWidth - dw * baseScale) / 2f, (viewHeight - dh * baseScale) / 2f);
        setImageMatrix(matrix);
    }

    public float getBaseScale() {
        return baseScale;
    }

    public float getScale() {
        return currentScale;
    }

    /**
     * Scales the picture to scale (relative to its own size) about (centerX, centerY), animated over
     * durationMs milliseconds.
     */
    public void zoomTo(final float scale, final float centerX, final float centerY, float durationMs) {
        if (animator != null) {
            animator.cancel();
        }
        final float startScale = currentScale;
        animator = ValueAnimator.ofFloat(startScale, scale);
        animator.setDuration((long) durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float target = (Float) animation.getAnimatedValue();
                // Matrix steps compose by multiplication, so each frame applies only the ratio:
                // going from 2 to 4 with frames at 3 and 4 applies 1.5, then 1.333.
                float factor = target / currentScale;
                matrix.postScale(factor, factor, centerX, centerY);
                currentScale = target;
                setImageMatrix(matrix);
            }
        });
        animator.start();
    }
}
