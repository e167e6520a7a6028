/*
 * On any successful answer to the activation request, records isActive as true in settings and
 * runs the exit animation. On error it only shows the server's message.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 设备激活：激活了记下（isActive），接着注册
 */
final class RegisterCallback extends HttpCallback {
    private final RegisterTwoActivity activity;

    RegisterCallback(RegisterTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.settings.putData("isActive", true);
        activity.applyExitAnimation();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showShortToast(msg);
    }
}
