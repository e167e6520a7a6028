/*
 * Makes a GridView measure at the full height of all its rows, so it shows every item instead of
 * limiting itself to its parent's height and scrolling.
 */
package com.dalvario.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 高度按全部内容展开的GridView
 */

public class RewriteGridView extends GridView {
    public RewriteGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewriteGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is a very
        // large size that still fits; AT_MOST with that size lets GridView take as much height as
        // its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
