/*
 * HttpCallback for a code request: any response shows 验证码已发送, and onError is empty, so a failed
 * request shows nothing.
 */
package com.dalvario.app.user_info;

import android.widget.Toast;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 手机号页打开时的验证码请求：发出了提示已发送；号码不对时（还没有填）不提示
 */
final class SendCodeCallback extends HttpCallback {
    private final User_reg_phoneNum_Activity activity;

    SendCodeCallback(User_reg_phoneNum_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        // Shown for every response, whatever status and msg hold.
        Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(int status, String msg, Object data) {
    }
}
