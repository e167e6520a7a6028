package com.dalvario.dgq.view;

import android.content.Context;

import com.dalvario.dgq.entity.enums.ListenerType;
import android.util.AttributeSet;

/**
 * An AutoListView whose height follows all its rows, for use inside a scrolling parent. It has no pull-to-refresh header
 * (the scrolling parent scrolls), so its rows start at position 0 as its callers read them.
 */
public class AutoListViewWithScrollView extends AutoListView {

    public AutoListViewWithScrollView(Context context) {
        super(context);
        removeHeaderView(header);
    }

    public AutoListViewWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeHeaderView(header);
    }

    public AutoListViewWithScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        removeHeaderView(header);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * A pull on the list (refresh or load) handed over with its kind
     */
    public interface OnRefreshListener {
        void onUpdate(ListenerType type);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onUpdate(ListenerType.onRefresh);
            }
        });
    }
}
