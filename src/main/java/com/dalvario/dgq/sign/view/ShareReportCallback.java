/*
 * Handles the reply to reporting a share. Both outcomes first dismiss the loading dialog. Success
 * also stores isshare = 1 in the activity's preferences, shows a toast and runs the exit
 * animation.
 */
package com.dalvario.dgq.sign.view;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 分享报告的结果：记下本周已分享（isshare），刷新签到信息
 */
final class ShareReportCallback extends HttpCallback {
    private final RegistrationActivity activity;

    ShareReportCallback(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.removeLoadingDialog();
        activity.sp.putInt("isshare", 1);
        activity.showToast("分享成功");
        activity.applyExitAnimation();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.removeLoadingDialog();
        activity.showToast(msg == null || msg.length() == 0 ? "分享失败" : msg);
    }
}
