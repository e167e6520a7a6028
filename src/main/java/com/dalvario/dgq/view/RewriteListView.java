package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度按全部内容展开的ListView
 */
public class RewriteListView extends ListView {
    public RewriteListView(Context context) {
        super(context);
    }

    public RewriteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewriteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge bound makes the list take its full content height, for use inside a
        // scrolling parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
