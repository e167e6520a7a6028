/*
 * Shared result handler for admin actions such as featuring and sealing. Success closes an open
 * more-options dialog and shows a fixed success text; failure shows the server message.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 管理操作（设置话题、推荐、封号）的结果
 */
class TopicSetCallback extends HttpCallback {
    private final CommentsActivity activity;

    TopicSetCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        if (activity.moreDialog != null && activity.moreDialog.isShowing()) {
            activity.moreDialog.cancel();
        }
        activity.showToast("设置成功");
    }

    @Override
    public void onFailure(int status, String msg, Object data) {
        activity.showToast(msg);
    }
}
