/*
 * Result handler for a comments page request. On success, the data and load type go to
 * CommentsActivity.handleCommentsResult. Both outcomes stop the list's refresh and load
 * indicators, and failures show the message as a toast.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 一页回复（含主贴）的结果交给页面；刷新或加载随之结束
 */
class CommentsLoadCallback extends HttpCallback {
    private final CommentsActivity activity;
    private final ListenerType type;

    CommentsLoadCallback(CommentsActivity activity, ListenerType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        CommentsActivity.handleCommentsResult(activity, type, data);
        // Both indicators are stopped because the callback does not check whether type was a
        // refresh or a load.
        activity.listView.onRefreshComplete();
        activity.listView.onLoadComplete();
    }

    @Override
    public void onFailure(int status, String msg, Object data) {
        activity.listView.onRefreshComplete();
        activity.listView.onLoadComplete();
        activity.showToast(msg);
    }
}
