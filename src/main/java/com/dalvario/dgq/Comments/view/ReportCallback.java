/*
 * Report result: shows a fixed success text or the server's failure message, with no other change
 * to the page.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 举报的结果
 */
class ReportCallback extends HttpCallback {
    private final CommentsActivity activity;

    ReportCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        activity.showToast("举报成功");
    }

    @Override
    public void onFailure(int status, String msg, Object data) {
        activity.showToast(msg);
    }
}
