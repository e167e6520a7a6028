/*
 * Makes the grid report the full height of all its rows instead of a scrollable window, so an
 * enclosing scrolling parent does the scrolling.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView whose height follows all its cells, for use inside a scrolling parent.
 */
public class GrivdViewWithScrollView extends GridView {

    public GrivdViewWithScrollView(Context context) {
        super(context);
    }

    public GrivdViewWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrivdViewWithScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the bound inside the size bits of a measure spec. AT_MOST with such a
        // large bound lets the grid measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
