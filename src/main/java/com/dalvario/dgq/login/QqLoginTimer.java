/*
 * Counts down ten seconds in one-second ticks and does nothing on each tick. When it ends, both
 * login buttons become clickable again.
 */
package com.dalvario.dgq.login;

import android.os.CountDownTimer;

/**
 * QQ 登录期间禁用登录按钮，10 秒后恢复
 */
final class QqLoginTimer extends CountDownTimer {
    private final LoginActivity activity;

    QqLoginTimer(LoginActivity activity) {
        super(10000, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.qqLoginButton.setClickable(true);
        activity.loginButton.setClickable(true);
    }
}
