/*
 * Result of sending a reply. Success clears the input, restores the default hint, drops the reply
 * target if it is still the one this reply went to, shows a toast and reloads the first page.
 * Failure only shows a toast and leaves the typed text in place.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 回复发出后：清空回复框、回到回复帖子本身，重读回复（新回复和回复数出现在页面上）；失败时内容留在框里
 */
class SendCallback extends HttpCallback {
    private final CommentsActivity activity;
    private final String comment;
    private final int replyTo;

    SendCallback(CommentsActivity activity, String comment, int replyTo) {
        this.activity = activity;
        this.comment = comment;
        this.replyTo = replyTo;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        activity.commentEditText.setText("");
        activity.commentEditText.setHint("回复");
        // Compared with the floor captured at send time, so a reply target picked in the meantime
        // is kept. For example, if the reply went to 5 and the user has since picked 7, replyFloor
        // stays 7.
        if (activity.replyFloor == replyTo) {
            activity.replyFloor = 0;
        }
        activity.showToast("回复成功");
        CommentsActivity.loadComments(activity, ListenerType.onRefresh);
    }

    @Override
    public void onFailure(int status, String msg, Object data) {
        activity.showToast(msg);
    }
}
