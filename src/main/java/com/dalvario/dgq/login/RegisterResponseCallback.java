/*
 * Handles the registration answer. The data object is saved as the login, and only after a
 * successful save does it notify the chat socket, go on to the next step and close this page.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.httpclient.HttpCallback;

import org.json.JSONObject;

/**
 * 注册的结果：记下登录，通知聊天连接，去选关注的频道；不成功时显示服务器的提示
 */
final class RegisterResponseCallback extends HttpCallback {
    private final RegisterTwoActivity activity;

    RegisterResponseCallback(RegisterTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        JSONObject login = OldAnswer.data(data);
        // A missing data object or a refused save shows the server's msg and keeps the user on
        // this page.
        if (login == null || !activity.userInfoApi.saveLogin(login.toString())) {
            activity.showShortToast(msg);
            return;
        }
        RegisterTwoActivity.sendLoginSocketBroadcast(activity);
        RegisterTwoActivity.onRegisterSuccess(activity);
        activity.finish();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showShortToast(msg);
    }
}
