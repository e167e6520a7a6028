/*
 * Sends the hashed password to checkPassword and reports the outcome to the view. Success calls
 * setSubmitSucess; failure shows the server's error text.
 */
package com.dalvario.app.bindphone.presenter;

import com.dalvario.app.loginManage.view.SubmitView;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 更换绑定手机前核对当前用户的登录密码。
 */
public class VerificationPwdBiz extends CustomBaseBiz<SubmitView> {

    public VerificationPwdBiz(SubmitView view) {
        super(view);
    }

    /**
     * @param pwd the password, already hashed
     */
    public void checkPassword(String pwd) {
        // The reply body is ignored; only success or failure matters.
        httpRequestDetail(jjbApiStores.checkPassword(pwd), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
                // With a null mvpView, either reply is a no-op.
                if (mvpView != null) {
                    mvpView.setSubmitSucess();
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    mvpView.showToast(errDesc);
                }
            }
        });
    }
}
