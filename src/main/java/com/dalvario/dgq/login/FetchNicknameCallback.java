/*
 * Fills the nickname field from a random-nickname reply, using OldAnswer.data to pull out the
 * payload object; nothing changes when that object is null, and errors only toast.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.httpclient.HttpCallback;

import org.json.JSONObject;

/**
 * 随机昵称：填进昵称框
 */
final class FetchNicknameCallback extends HttpCallback {
    private final RegisterTwoActivity activity;

    FetchNicknameCallback(RegisterTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        JSONObject o = OldAnswer.data(data);
        if (o != null) {
            // optString gives an empty string when nickname is missing, which clears the field.
            activity.nicknameInput.setText(o.optString("nickname"));
        }
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showShortToast(msg);
    }
}
