/*
 * Only the idle scroll state triggers loading; scrolling itself is ignored.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * 公开群组列表滚到底部时，还有更多且没在加载，就显示底部加载条再取一次
 */
final class BackgroundLoadCallback implements AbsListView.OnScrollListener {
    private final PublicGroupsActivity activity;

    BackgroundLoadCallback(PublicGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 21 rows reported by the list, loading starts once row 20 is the last
        // visible one. The hasMore and loading flags belong to the activity, and this class only
        // reads them.
        if (scrollState == SCROLL_STATE_IDLE && activity.hasMore && !activity.loading
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            activity.footerLayout.setVisibility(View.VISIBLE);
            // The fetch runs in UsersLogCallback on a new thread.
            new Thread(new UsersLogCallback(activity)).start();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
