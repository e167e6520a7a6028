/*
 * Draws a circle outline centered in the view, with stroke width px and the paint's color. By
 * default it is a 10 px grey ring.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环：发帖按钮后面的底色，px 为环的宽度，color 为环的颜色
 */
public class RingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int px = 10;

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
    }

    public void setPx(int px) {
        this.px = px;
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is capped at half the smaller side, so a very thick ring becomes a filled
        // disc instead of spilling past the view.
        float stroke = Math.min(px, Math.min(getWidth(), getHeight()) / 2f);
        paint.setStrokeWidth(stroke);
        // A stroke is drawn centered on the circle's path, so the radius is reduced by half the
        // stroke to keep the outer edge inside the view. For example, a 100 px side with a 10 px
        // stroke gives a radius of 45.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
