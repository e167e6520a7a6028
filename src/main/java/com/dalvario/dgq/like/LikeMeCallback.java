/*
 * Handles the server reply for the who-liked-me tab. Either outcome ends the pull-down spinner.
 * Success hands the data and the request type to the activity. Failure also ends load-more and
 * shows the message.
 */
package com.dalvario.dgq.like;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 赞了我的人的结果：并进谁赞了我一栏
 */
final class LikeMeCallback extends HttpCallback {
    private final WhoLikeMeActivity activity;
    private final ListenerType type;

    LikeMeCallback(WhoLikeMeActivity activity, ListenerType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.likeMeListView.onRefreshComplete();
        activity.onLikeMeLoaded(type, data);
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.likeMeListView.onRefreshComplete();
        activity.likeMeListView.onLoadComplete();
        activity.showToast(msg);
    }
}
