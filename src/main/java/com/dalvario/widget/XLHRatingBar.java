/*
 * Builds five equal star images in a horizontal row at construction, each with its own click
 * handler. setCountSelected is the single place that clamps the count and repaints every star, so
 * taps and code look the same. Only a tap notifies the listener, after the stars are repainted;
 * setting the count from code stays silent.
 */
package com.dalvario.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvario.app.R;

/**
 * A row of five stars the user taps to rate; tapping star n selects stars 1..n and tells the
 * listener n.
 */
public class XLHRatingBar extends LinearLayout {
    private static final int COUNT_NUM = 5;

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }

    private int countSelected;
    private OnRatingChangeListener onRatingChangeListener;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Sizes are dp converted to pixels: at density 2.0, stars are 48 px square with an 8 px
        // right margin.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < COUNT_NUM; i++) {
            // A separate final copy per star (1..5) lets each click handler report its own
            // position.
            final int count = i + 1;
            ImageView star = new ImageView(context);
            star.setContentDescription(count + "星");
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = margin;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCountSelected(count);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onChange(count);
                    }
                }
            });
            addView(star, params);
        }
        // Starts with every star showing the unselected image.
        setCountSelected(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public int getCountSelected() {
        return countSelected;
    }

    public void setCountSelected(int countSelected) {
        // The value is clamped to 0..5, so 7 becomes 5 and -1 becomes 0. A star lights when its
        // index is below the count: a count of 3 lights indices 0, 1 and 2.
        this.countSelected = Math.max(0, Math.min(COUNT_NUM, countSelected));
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(
                    i < this.countSelected ? R.drawable.b_star_selected : R.drawable.b_star_normal);
        }
    }
}
