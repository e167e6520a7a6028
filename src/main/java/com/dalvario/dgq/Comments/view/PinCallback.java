/*
 * Result of blocking the post. Success shows a toast and finishes the activity; failure shows the
 * server message.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 屏蔽帖子的结果：成功后不再看这个帖子，页面关掉
 */
class PinCallback extends HttpCallback {
    private final CommentsActivity activity;

    PinCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        activity.showToast("屏蔽成功");
        activity.finish();
    }

    @Override
    public void onFailure(int status, String msg, Object data) {
        activity.showToast(msg);
    }
}
