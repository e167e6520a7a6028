/*
 * A GridView that measures itself tall enough for every row, so inside a scrolling parent it shows
 * all items without scrolling itself.
 */
package com.dalvario.dgq.sign.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 九宫格图片：高度随内容撑开、自身不滚动的 GridView（放在 ScrollView 里用）
 */
public class SodukuGridView extends GridView {

    public SodukuGridView(Context context) {
        super(context);
    }

    public SodukuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SodukuGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can hold (the top two bits carry the mode)
        // makes GridView add up all row heights instead of stopping at the parent's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
