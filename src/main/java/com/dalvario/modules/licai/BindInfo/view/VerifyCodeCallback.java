/*
 * Request callback for the bind-phone verification code that reports the outcome as a toast on
 * BindPhoneActivity.
 */
package com.dalvario.modules.licai.BindInfo.view;

import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 绑定手机号的验证码：发出或失败都告诉用户
 */
class VerifyCodeCallback extends OnRequestCallback<Object> {
    private final BindPhoneActivity activity;

    VerifyCodeCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object bean, Result<Object> result) {
        activity.showToast("验证码已发送");
    }

    @Override
    public void onFailure(int errCode, String errDesc) {
        // The server's error description is shown as received; the error code is not used.
        activity.showToast(errDesc);
    }
}
