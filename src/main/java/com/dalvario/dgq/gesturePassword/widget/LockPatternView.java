/*
 * Tracks one stroke in selected, the dot indexes in the order touched. onTouchEvent fills it
 * through hit and addHit, and onDraw draws it. Dot positions come from cellSize, centerX and
 * centerY, which fit a square 3x3 grid centered in the view. The listener is called only when the
 * finger lifts. The error flag changes only the colors, until the next touch or clearPattern.
 */
package com.dalvario.dgq.gesturePassword.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 dot grid of the gesture lock. The user joins dots with one stroke; when the finger lifts
 * the listener gets the pattern as the dot numbers in order ("0" top left to "8" bottom right,
 * e.g. "01258"). A pattern needs at least four dots; shorter strokes are reported as too short.
 */
public class LockPatternView extends View {
    public static final int MIN_DOTS = 4;

    public interface OnPatternListener {
        void onPatternDetected(String pattern);

        void onPatternTooShort();
    }

    /**
     * No index repeats, so it holds at most nine entries.
     */
    private final List<Integer> selected = new ArrayList<Integer>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX;
    private float touchY;
    private boolean drawing;
    private boolean error;
    private OnPatternListener listener;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Line width is 6 dp, turned into pixels with the screen density.
        linePaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the drawn pattern; error shows the last one in red until the next touch.
     */
    public void clearPattern() {
        selected.clear();
        error = false;
        invalidate();
    }

    public void showError() {
        error = true;
        invalidate();
    }

    private float cellSize() {
        // A third of the shorter side, so cells stay square; e.g. a 300 by 600 view gives 100.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        // Adds half the spare width as a margin, then the column center. For 300 by 600, index 4
        // is column 1, so x = 0 + 100 * 1.5 = 150.
        return (getWidth() - cellSize() * 3) / 2f + cellSize() * (index % 3 + 0.5f);
    }

    private float centerY(int index) {
        // Same for rows: index 4 is row 1, so y = (600 - 300) / 2 + 100 * 1.5 = 300.
        return (getHeight() - cellSize() * 3) / 2f + cellSize() * (index / 3 + 0.5f);
    }

    private int hit(float x, float y) {
        // The touch radius is 0.3 of a cell. That is wider than the drawn dot of 0.12 but under
        // half a cell, so the touch areas of two dots never overlap.
        float radius = cellSize() * 0.3f;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch starts a new stroke and drops any error coloring.
                selected.clear();
                error = false;
                drawing = true;
                addHit();
                break;
            case MotionEvent.ACTION_MOVE:
                addHit();
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                // A stroke that touched no dot reports nothing. selected stays filled after the
                // lift, so the finished pattern remains drawn.
                if (listener != null && !selected.isEmpty()) {
                    if (selected.size() < MIN_DOTS) {
                        listener.onPatternTooShort();
                    } else {
                        // Indexes are joined as digits, e.g. dots 4, 0, 8, 6 become "4086".
                        StringBuilder pattern = new StringBuilder();
                        for (int index : selected) {
                            pattern.append(index);
                        }
                        listener.onPatternDetected(pattern.toString());
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is dropped without any listener call.
                drawing = false;
                selected.clear();
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps the later MOVE and UP events of this gesture coming to this view.
        return true;
    }

    private void addHit() {
        int index = hit(touchX, touchY);
        // Only a point inside a dot's touch circle counts, and a dot already joined is skipped. A
        // dot crossed between two MOVE samples, with no sample landing on it, is not added.
        if (index >= 0 && !selected.contains(index)) {
            selected.add(index);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int activeColor = error ? Color.parseColor("#e8544c") : Color.parseColor("#046fdb");
        linePaint.setColor(activeColor);
        // Joins each pair of consecutive dots in the order they were touched.
        for (int i = 1; i < selected.size(); i++) {
            canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
                    centerX(selected.get(i)), centerY(selected.get(i)), linePaint);
        }
        // While the finger is down, an extra line runs from the last dot to the finger.
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
        float radius = cellSize() * 0.12f;
        for (int i = 0; i < 9; i++) {
            // Joined dots take the active color, which changes on error; the other dots keep the
            // neutral color.
            dotPaint.setColor(selected.contains(i) ? activeColor : Color.parseColor("#cccccc"));
            canvas.drawCircle(centerX(i), centerY(i), radius, dotPaint);
        }
    }
}
