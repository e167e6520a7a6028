/*
 * Wraps the two SMS requests, both sent with type 3, and turns each answer into one call on the
 * attached CheckingView.
 */
package com.dalvario.dgq.gesturePassword.activity;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 修改手势密码前验证手机号：给绑定的手机发短信验证码，再核对用户填的验证码。
 */
public class CheckingMobileBiz extends CustomBaseBiz<CheckingMobileBiz.CheckingView> {
    /** sendSmsCode / checkSmsCode 的 type：修改手势密码 */
    private static final int TYPE_GESTURE = 3;

    /**
     * Callbacks the screen implements. codeSent follows a successful send and verified a
     * successful check, while showError carries the server's description for either failure.
     */
    public interface CheckingView {
        void codeSent();

        void verified();

        void showError(String msg);
    }

    public CheckingMobileBiz(CheckingView view) {
        super(view);
    }

    public void sendCode(String mobile) {
        httpRequestDetail(jjbApiStores.sendSmsCode(mobile, TYPE_GESTURE), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
                // The callback runs only while a view is attached; with none, the answer is
                // dropped.
                if (mvpView != null) {
                    mvpView.codeSent();
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                // errDesc goes to the screen unchanged and becomes the toast text.
                if (mvpView != null) {
                    mvpView.showError(errDesc);
                }
            }
        });
    }

    public void checkCode(String mobile, String code) {
        // Sends the same type, 3, that sendCode uses.
        httpRequestDetail(jjbApiStores.checkSmsCode(mobile, code, TYPE_GESTURE), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
                if (mvpView != null) {
                    mvpView.verified();
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    mvpView.showError(errDesc);
                }
            }
        });
    }
}
