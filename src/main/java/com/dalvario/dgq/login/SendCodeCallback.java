/*
 * When the registration code has been sent, stores code_hash from the answer's data as
 * expectedCode (empty when data is absent), starts a new ResendTimer and shows the message. On
 * error it only shows the message, and no timer starts.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.httpclient.HttpCallback;

import org.json.JSONObject;

/**
 * 注册的验证码已发出：记下验证码的摘要（下一步比对），开始重发倒计时
 */
final class SendCodeCallback extends HttpCallback {
    private final RegisterOneActivity activity;

    SendCodeCallback(RegisterOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        JSONObject o = OldAnswer.data(data);
        activity.expectedCode = o == null ? "" : o.optString("code_hash");
        activity.resendTimer = activity.new ResendTimer();
        activity.resendTimer.start();
        activity.showShortToast(msg);
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showShortToast(msg);
    }
}
