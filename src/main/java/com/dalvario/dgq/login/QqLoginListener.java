/*
 * Handles QQ authorization started from the login screen. Success stores the token from a JSON
 * answer and runs the exit animation. Error and cancel both clear the pending-login mark and make
 * both login buttons clickable again.
 */
package com.dalvario.dgq.login;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 登录的结果：成功时记下令牌并取 QQ 资料；失败（QQ 不可用）时提示，恢复按钮
 */
final class QqLoginListener implements IUiListener {
    private final LoginActivity activity;

    QqLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        if (response instanceof JSONObject) {
            LoginActivity.saveQqToken((JSONObject) response);
        }
        activity.applyExitAnimation();
    }

    @Override
    public void onError(UiError error) {
        LoginActivity.clearLoginPending();
        // Only the error path cancels countDownTimer here, since the buttons are re-enabled right
        // away; cancel leaves it running.
        activity.countDownTimer.cancel();
        activity.qqLoginButton.setClickable(true);
        activity.loginButton.setClickable(true);
        activity.showShortToast("QQ登录失败");
    }

    @Override
    public void onCancel() {
        LoginActivity.clearLoginPending();
        activity.qqLoginButton.setClickable(true);
        activity.loginButton.setClickable(true);
    }
}
