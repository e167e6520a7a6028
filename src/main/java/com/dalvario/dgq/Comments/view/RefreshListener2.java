/*
 * Pull-to-refresh for the comments list. While isRefreshable is true, it reloads with the
 * onRefresh type. Otherwise it only ends the refresh indicator, so the list does not stay in the
 * refreshing state.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 下拉刷新：重新读第一页（isRefreshable 关掉后不再读）
 */
class RefreshListener2 implements AutoListView.OnRefreshListener {
    private final CommentsActivity activity;

    RefreshListener2(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.isRefreshable) {
            CommentsActivity.loadComments(activity, ListenerType.onRefresh);
        } else {
            activity.listView.onRefreshComplete();
        }
    }
}
