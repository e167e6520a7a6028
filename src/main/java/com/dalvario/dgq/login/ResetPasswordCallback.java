/*
 * On a successful password reset, shows the server's message, opens the login screen and closes
 * this one. On error it only shows the message, and the page stays open.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 重设密码的结果：成功时提示并回到登录；不成功时显示服务器的提示（验证码不对等）
 */
final class ResetPasswordCallback extends HttpCallback {
    private final FindPwdTwoActivity activity;

    ResetPasswordCallback(FindPwdTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.showShortToast(msg);
        activity.openActivity(LoginActivity.class);
        activity.finish();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showShortToast(msg);
    }
}
