/*
 * Adds load-more and pull-to-refresh to RecyclerView with two busy flags. Load-more fires when
 * scrolling settles with no room left to scroll down. Refresh fires when a touch that began at the
 * top is released at least pullDistance lower. Each flag stays set until loadingComplete or
 * refreshComplete; either flag blocks load-more, while refresh is blocked only by an earlier
 * refresh.
 */
package com.dalvario.widget.srecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that asks for more rows when it is scrolled to its last row (LoadListener.loading)
 * and refreshes when its top is pulled down (LoadListener.refresh). The screen ends each with
 * loadingComplete / refreshComplete.
 */
public class SRecyclerView extends RecyclerView {
    public interface LoadListener {
        void refresh();

        void loading();
    }

    private LoadListener loadListener;
    private boolean isLoading;
    private boolean isRefreshing;
    /**
     * -1 means the gesture didn't start at the top, which disables the check on release.
     */
    private float downY = -1;
    private final int pullDistance;

    public SRecyclerView(Context context) {
        this(context, null);
    }

    public SRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 60dp in pixels, for example 120 at density 2.
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) being false means the bottom has been reached.
                if (newState == SCROLL_STATE_IDLE && !canScrollVertically(1)) {
                    startLoading();
                }
            }
        });
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    private void startLoading() {
        LayoutManager manager = getLayoutManager();
        Adapter adapter = getAdapter();
        // An empty list never asks for more, so the first page must come from a refresh.
        if (loadListener == null || isLoading || isRefreshing || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // Linear managers also need the last item on screen: with 20 items,
        // findLastVisibleItemPosition() must be 19.
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() < adapter.getItemCount() - 1) {
            return;
        }
        isLoading = true;
        loadListener.loading();
    }

    /**
     * Starts a refresh as if the top had been pulled down.
     */
    public void startRefresh() {
        if (loadListener != null && !isRefreshing) {
            isRefreshing = true;
            loadListener.refresh();
        }
    }

    public void refreshComplete() {
        isRefreshing = false;
    }

    public void loadingComplete() {
        isLoading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = !canScrollVertically(-1) ? e.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // For example, down at y 10 and up at y 140 with pullDistance 120 is a 130 drag
                // and starts a refresh; the event still reaches RecyclerView.
                if (downY >= 0 && e.getY() - downY >= pullDistance && !canScrollVertically(-1)) {
                    startRefresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }
}
