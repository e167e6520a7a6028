/*
 * Draws a loading ring as a stroked 270-degree arc whose start angle follows progress: setProgress
 * turns a 0–1 value into degrees, and draw paints the arc inside the given bounds.
 */
package com.dalvario.modules.licai.Common.Widget.ProgressView.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 加载圈的画法：一段弧线，随进度（0~1）转一圈；大小按屏幕密度 40dp
 */
public class LoadingRenderer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    final int size;
    private float rotation;

    public LoadingRenderer(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        size = (int) (40 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#FF9600"));
    }

    void setProgress(float progress) {
        // Example: progress 0.25 gives a start angle of 90 degrees.
        rotation = progress * 360f;
    }

    void draw(Canvas canvas, Rect bounds) {
        float inset = paint.getStrokeWidth();
        // Inset by one stroke width so the thick stroke is not clipped at the bounds.
        arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        canvas.drawArc(arcBounds, rotation, 270f, false, paint);
    }
}
