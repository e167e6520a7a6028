/*
 * Draws the 27 index letters in equal-height rows and maps the touch y to a row. When the touched
 * row changes, it highlights that letter and passes it to the listener. The row index in chosen is
 * shared by onDraw and onTouchEvent, and it goes back to -1 when the finger lifts or the gesture
 * is cancelled.
 */
package com.dalvario.app.bill;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母条：# 和 A 到 Z 自上而下排开，手指按到或滑过哪个字母就告诉监听者
 */
public class MyLetterListView extends View {

    public interface OnLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    /**
     * 字母条上的字母，城市按这个顺序分组
     */
    public String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnLetterChangedListener listener;
    /**
     * Index into letters of the highlighted row; -1 means no highlight.
     */
    private int chosen = -1;
    private final Paint paint = new Paint();

    public MyLetterListView(Context context) {
        this(context, null);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        if (height == 0) {
            return;
        }
        // Each letter gets height / 27 pixels; for example, a 540-pixel view gives 20 pixels per
        // row.
        float singleHeight = (float) height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#399CFF") : Color.parseColor("#666666"));
            float x = width / 2f - paint.measureText(letters[i]) / 2f;
            // Text is drawn on its baseline, so the bottom edge of row i is used as y; row 0 sits
            // at y = singleHeight.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (getHeight() == 0) {
            return true;
        }
        // Scales the touch y to a row: y = 100 on a 540-pixel view gives (100 / 540) * 27 = 5,
        // which is "E". A y past the bottom gives 27 or more, which the range check below ignores.
        int index = (int) (event.getY() / getHeight() * letters.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            invalidate();
            return true;
        }
        // Only a change of row notifies the listener, so sliding within one row calls it once.
        if (index != chosen && index >= 0 && index < letters.length) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(letters[index]);
            }
            invalidate();
        }
        return true;
    }
}
