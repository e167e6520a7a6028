/*
 * Stores the QQ profile's nickname and figureurl_qq_2 avatar address on the login screen;
 * optString gives an empty string for a missing key. A non-JSON answer is ignored, an error shows
 * a toast, and cancel does nothing.
 */
package com.dalvario.dgq.login;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 用户资料：记下昵称和头像地址
 */
final class QqUserInfoListener implements IUiListener {
    private final LoginActivity activity;

    QqUserInfoListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        if (response instanceof JSONObject) {
            activity.qqNickName = ((JSONObject) response).optString("nickname");
            activity.qqAvatarUrl = ((JSONObject) response).optString("figureurl_qq_2");
        }
    }

    @Override
    public void onError(UiError error) {
        activity.showShortToast("QQ登录失败");
    }

    @Override
    public void onCancel() {
    }
}
