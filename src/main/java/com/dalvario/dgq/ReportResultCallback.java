/*
 * Handles the reply to a report or blacklist request from ShareNewActivity. Success toasts the
 * text for the action type and closes the page. Failure toasts the server message, or a default
 * text when that message is null or empty.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 举报（或拉黑）的结果：conType 2 为拉入黑名单，其他为举报；成功后关闭分享页
 */
final class ReportResultCallback extends HttpCallback {
    private final ShareNewActivity activity;
    private final int conType;

    ReportResultCallback(ShareNewActivity activity, int conType, int tid) {
        this.activity = activity;
        this.conType = conType;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        // Only conType 2 gets the blacklist text, and every other value gets the report text.
        activity.showToast(conType == 2 ? "已加入黑名单" : "举报成功，我们会尽快处理");
        activity.finish();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showToast(msg == null || msg.length() == 0 ? "举报失败" : msg);
    }
}
