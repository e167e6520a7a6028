/*
 * Bridges the QQ share result to the sign-in activity. Success reports a share tagged
 * "registration"; failure and cancel only show toasts.
 */
package com.dalvario.dgq.sign.view;

import com.dalvario.dgq.share.QqShareHelper;
import com.tencent.tauth.IUiListener;

/**
 * 签到页分享到 QQ 空间的结果：成功后报告这次分享（分享的是签到页）
 */
final class ShareCallback implements QqShareHelper.QqShareListener {
    private final RegistrationActivity activity;

    ShareCallback(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.reportShare("registration");
    }

    @Override
    public void onFailed(String msg) {
        activity.showToast(msg == null || msg.length() == 0 ? "分享失败" : msg);
    }

    @Override
    public void onCancel() {
        activity.showToast("取消分享");
    }

    @Override
    public void setIUiListener(IUiListener listener) {
        // Passes the SDK's IUiListener to the activity to hold.
        activity.setIUiListener(listener);
    }
}
