/*
 * Draws a 270° gauge: a light grey track with an orange arc over it whose sweep follows the
 * clamped progress. setProgress invalidates the view so it redraws. The stroke width and bounds
 * are worked out again from the current size on every draw.
 */
package com.dalvario.widget.dataSummaryArcProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arc that fills from 0 to 100 percent of its sweep.
 */
public class ArcProgress extends View {
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public ArcProgress(Context context) {
        super(context);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // The value is clamped to 0..100, so 150 draws the full arc and -5 draws none.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is one twelfth of the width, so a 120 px wide view gets a 10 px line.
        float stroke = getWidth() / 12f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // The box is inset by a full stroke width on each side, keeping the thick line inside the
        // view.
        box.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        // Angles run clockwise from 3 o'clock, so starting at 135° and sweeping 270° leaves a 90°
        // gap at the bottom.
        canvas.drawArc(box, 135, 270, false, paint);
        paint.setColor(Color.rgb(255, 140, 0));
        // The sweep is 270 × progress / 100 in floating point, so a progress of 50 gives 135°.
        canvas.drawArc(box, 135, 270 * progress / 100f, false, paint);
    }
}
