/*
 * Sends the reset-password request and its SMS-code request through httpRequestDetail, and reports
 * to the SubmitView. Code type 1 keeps these codes apart from registration's type 0.
 */
package com.dalvario.app.loginManage.presenter;

import com.dalvario.app.loginManage.view.SubmitView;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 找回密码第二步：发找回密码的短信验证码，凭验证码重设密码。
 */
public class ResetPasswordBiz extends CustomBaseBiz<SubmitView> {

    /** 找回密码的验证码类型 */
    private static final int SMS_TYPE_RESET = 1;

    public ResetPasswordBiz(SubmitView view) {
        super(view);
    }

    /**
     * @param pwd the new password, already encrypted with CryptoUtil2
     */
    public void resetPassword(String mobile, String code, String pwd) {
        // On success the fixed toast is shown first, then setSubmitSucess marks the submit as
        // done; on failure only the server's text is shown.
        httpRequestDetail(jjbApiStores.resetPassword(mobile, code, pwd), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
                mvpView.showToast("密码设置成功，请返回登录");
                mvpView.setSubmitSucess();
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showToast(errDesc);
            }
        });
    }

    public void sendSmsCode(String mobile) {
        // This works like registration's code request but with SMS_TYPE_RESET, and success is
        // silent.
        httpRequestDetail(jjbApiStores.sendSmsCode(mobile, SMS_TYPE_RESET), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showToast(errDesc);
            }
        });
    }
}
