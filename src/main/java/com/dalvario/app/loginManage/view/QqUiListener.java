package com.dalvario.app.loginManage.view;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * The QQ user's details after a QQ sign-in. Signing in to the backend with a QQ account is not available (QQ登录暂不可用),
 * so an answer is reported as such and an error as a failed QQ login.
 */
public class QqUiListener implements IUiListener {
    private final Loging_Activity activity;

    public QqUiListener(Loging_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        activity.showToast("QQ登录暂不可用");
    }

    @Override
    public void onError(UiError error) {
        activity.showToast("QQ登录失败");
    }

    @Override
    public void onCancel() {
    }
}
