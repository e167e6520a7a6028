/*
 * TextView that draws its own copy of the text at textX, with the baseline 50px down. It queues
 * ScrollHandler message 0 two seconds after text is set, or after the view is attached while
 * holding text. Detaching sets detached and removes pending messages.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 走动的TextView
 */
public class MarqueeTextView extends TextView {

    /**
     * Horizontal drawing offset, starting at 40px; textWidth is measured with this view's paint
     * whenever text is set.
     */
    float textX = 40;
    float textWidth;
    boolean detached;
    private String text;
    private Handler scrollHandler = new ScrollHandler(this);

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only calls with a String argument reach this overload; calls typed CharSequence go to
     * TextView.setText and leave text and textWidth unchanged.
     */
    public void setText(String t) {
        text = t;
        textWidth = this.getPaint().measureText(text);
        if (scrollHandler.hasMessages(0)) {
            scrollHandler.removeMessages(0);
        }
        scrollHandler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    protected void onAttachedToWindow() {
        detached = false;
        if (text != null && !text.equals("")) {
            scrollHandler.sendEmptyMessageDelayed(0, 2000);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        if (scrollHandler.hasMessages(0)) {
            scrollHandler.removeMessages(0);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text != null && !text.equals("")) {
            canvas.drawText(text, textX, 50, this.getPaint());
        }
    }
}
