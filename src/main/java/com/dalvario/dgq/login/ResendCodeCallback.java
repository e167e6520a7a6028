/*
 * After the password-reset code is resent, replaces verifyServer with code_hash from the answer's
 * data, or with an empty string when data is absent, then shows the server's message. On error
 * only the message is shown.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.httpclient.HttpCallback;

import org.json.JSONObject;

/**
 * 找回密码重发的验证码：记下新验证码的摘要
 */
final class ResendCodeCallback extends HttpCallback {
    private final FindPwdTwoActivity activity;

    ResendCodeCallback(FindPwdTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        JSONObject o = OldAnswer.data(data);
        activity.verifyServer = o == null ? "" : o.optString("code_hash");
        activity.showShortToast(msg);
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showShortToast(msg);
    }
}
