/*
 * Password recovery step one: checkPhone asks the server about the number and lets the view go on
 * to step two only when the number is registered.
 */
package com.dalvario.app.loginManage.presenter;

import com.dalvario.app.loginManage.view.StartActTwoView;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 找回密码第一步：只有已注册的手机号才进入第二步（发验证码、设新密码）。
 */
public class ForgetPwdOneBiz extends CustomBaseBiz<StartActTwoView> {

    public ForgetPwdOneBiz(StartActTwoView view) {
        super(view);
    }

    public void checkPhone(final String phone) {
        httpRequestDetail(jjbApiStores.checkMobile(phone), new OnRequestCallback<Integer>() {
            @Override
            public void onSuccess(Integer status, Result<Integer> result) {
                // Only status 1 counts as registered. A null status or any other value shows the
                // not-registered toast, and a failed request shows the error text instead.
                if (status != null && status == 1) {
                    mvpView.stratActTwo(phone);
                } else {
                    mvpView.showToast("该手机号尚未注册");
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showToast(errDesc);
            }
        });
    }
}
