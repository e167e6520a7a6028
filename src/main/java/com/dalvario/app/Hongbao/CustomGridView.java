/*
 * Makes the grid report the full height of all its rows by swapping the height spec for a huge
 * AT_MOST bound; the constructors only pass through.
 */
package com.dalvario.app.Hongbao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度完整展开的GridView，解决与外层滚动视图的嵌套问题
 */
public class CustomGridView extends GridView {

    public CustomGridView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public CustomGridView(Context context) {
        super(context);
    }

    // 高度使用AT_MOST最大值，使所有项都展开
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //(1 << 29) -1
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // Width is kept; the size is shifted by two because a MeasureSpec keeps its mode in the
        // top two bits, and a larger size would spill into them.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
