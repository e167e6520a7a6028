/*
 * Handles the server reply to claiming a reward. Success shows a toast and then runs the
 * activity's exit animation. Failure shows the server's message, or a fallback text when that
 * message is null or empty.
 */
package com.dalvario.dgq.sign.view;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 领取 15 次/60 次奖励的结果：成功后重新取签到信息
 */
final class ChanceCallback extends HttpCallback {
    private final RegistrationActivity activity;

    ChanceCallback(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.showToast("领取成功");
        activity.applyExitAnimation();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showToast(msg == null || msg.length() == 0 ? "领取失败" : msg);
    }
}
