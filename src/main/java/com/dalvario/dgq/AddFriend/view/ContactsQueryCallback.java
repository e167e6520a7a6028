/*
 * Receives the friend-list response for the contacts tab. The data, together with whether it was a
 * refresh or a load-more, goes to onContactsLoaded. The refresh spinner stops on both success and
 * error, and errors show the server message or a fallback text.
 */
package com.dalvario.dgq.AddFriend.view;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 好友名单的结果：填进通讯录一页并结束刷新
 */
final class ContactsQueryCallback extends HttpCallback {
    private final AddFriendActivity activity;
    private final ListenerType type;

    ContactsQueryCallback(AddFriendActivity activity, ListenerType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.onContactsLoaded(type, data);
        activity.friendRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.friendRefreshLayout.setRefreshing(false);
        activity.showToast(msg == null || msg.length() == 0 ? "好友加载失败" : msg);
    }
}
