package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-down refresh around a list, with load-more: the OnLoadListener is called when the
 * AutoListView inside reaches its last row. startRefresh shows the spinner and calls the refresh
 * listener at once; the screen ends it with setRefreshing(false).
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
        AutoListView list = findList();
        if (list != null) {
            list.setOnLoadListener(new AutoListView.OnLoadListener() {
                @Override
                public void onLoad() {
                    if (loadListener != null) {
                        loadListener.onLoad();
                    }
                }
            });
        }
    }

    /**
     * Shows the spinner and refreshes now.
     */
    public void startRefresh() {
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private AutoListView findList() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AutoListView) {
                return (AutoListView) child;
            }
        }
        return null;
    }
}
