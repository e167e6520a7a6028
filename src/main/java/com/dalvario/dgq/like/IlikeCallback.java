/*
 * Handles the server reply for the people-I-liked tab. Either outcome ends the pull-down spinner.
 * Success hands the data and the request type to the activity. Failure also ends load-more and
 * toasts the message.
 */
package com.dalvario.dgq.like;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 我赞过的人的结果：并进我赞过的一栏
 */
final class IlikeCallback extends HttpCallback {
    private final WhoLikeMeActivity activity;
    private final ListenerType type;

    IlikeCallback(WhoLikeMeActivity activity, ListenerType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.ilikeListView.onRefreshComplete();
        activity.onIlikeLoaded(type, data);
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.ilikeListView.onRefreshComplete();
        activity.ilikeListView.onLoadComplete();
        activity.showToast(msg);
    }
}
