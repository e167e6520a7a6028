/*
 * After the reset code is sent, opens step two with the phone number and the server's code hash,
 * then closes step one.
 */
package com.dalvario.dgq.login;

import android.content.Intent;

import com.dalvario.dgq.httpclient.HttpCallback;

import org.json.JSONObject;

/**
 * 找回密码的验证码已发出：到第二步（手机号和验证码的摘要带过去）
 */
final class FindPwdSmsCallback extends HttpCallback {
    private final FindPwdOneActivity activity;

    FindPwdSmsCallback(FindPwdOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        JSONObject o = OldAnswer.data(data);
        Intent intent = new Intent(activity, FindPwdTwoActivity.class);
        intent.putExtra("phone_num", activity.phone);
        // A reply without a payload still moves to step two, passing an empty hash.
        intent.putExtra("verify_server", o == null ? "" : o.optString("code_hash"));
        activity.startActivity(intent);
        // finish removes step one, so pressing back from step two does not return to it.
        activity.finish();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showShortToast(msg);
    }
}
