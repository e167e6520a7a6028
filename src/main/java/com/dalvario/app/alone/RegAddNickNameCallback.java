/*
 * Fills the nickname box with the random name from the reply's data.nickname field; a server error
 * is shown as a toast.
 */
package com.dalvario.app.alone;

import com.dalvario.dgq.httpclient.HttpCallback;

import org.json.JSONObject;

/**
 * 随机昵称：填进昵称框
 */
final class RegAddNickNameCallback extends HttpCallback {
    private final User_reg_add_Activity activity;

    RegAddNickNameCallback(User_reg_add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        try {
            // A reply without a data object throws here and is only logged, leaving the box
            // unchanged; a missing nickname gives an empty string.
            String nick = new JSONObject(String.valueOf(data)).getJSONObject("data").optString("nickname");
            activity.nickNameInput.setText(nick);
            // Putting the cursor at the end lets the user keep typing after the suggested name.
            activity.nickNameInput.setSelection(nick.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showToast(msg);
    }
}
