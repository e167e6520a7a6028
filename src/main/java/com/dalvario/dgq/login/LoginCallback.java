/*
 * Handles the phone-login answer. The data object inside the response is saved as the login
 * session, and only when that save succeeds does it notify the chat socket, open the main screen
 * and close the login screen.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.httpclient.HttpCallback;

import org.json.JSONObject;

/**
 * 手机号登录的结果：记下登录，通知聊天连接，进主界面；不成功时显示服务器的提示
 */
final class LoginCallback extends HttpCallback {
    private final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        JSONObject login = OldAnswer.data(data);
        // A missing data object and a refused save are handled alike: the server's msg is shown
        // and the user stays on the login screen.
        if (login == null || !activity.userSession.saveLogin(login.toString())) {
            activity.showShortToast(msg);
            return;
        }
        LoginActivity.sendLoginSocketBroadcast(activity);
        LoginActivity.onLoginToMain(activity);
        activity.finish();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showShortToast(msg);
    }
}
