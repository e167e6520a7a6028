/*
 * Result of hiding the post. Success closes an open more-options dialog, shows a toast and
 * finishes the activity; failure only shows the server message.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 隐藏帖子的结果：成功后页面关掉
 */
class HideCallback extends HttpCallback {
    private final CommentsActivity activity;

    HideCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        // cancel is called only when the dialog exists and is visible.
        if (activity.moreDialog != null && activity.moreDialog.isShowing()) {
            activity.moreDialog.cancel();
        }
        activity.showToast("隐藏成功");
        activity.finish();
    }

    @Override
    public void onFailure(int status, String msg, Object data) {
        activity.showToast(msg);
    }
}
