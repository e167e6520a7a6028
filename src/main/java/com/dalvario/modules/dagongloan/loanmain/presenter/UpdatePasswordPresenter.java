package com.dalvario.modules.dagongloan.loanmain.presenter;

import android.content.Context;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.modules.dagongloan.loanmain.view.PasswordUpdateView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 重置手机（运营商）服务密码：给手机号发短信验证码，再用验证码设新的服务密码
 */
public class UpdatePasswordPresenter extends CustomBaseBiz<PasswordUpdateView> {
    private Context context;
    private String mobile;

    public UpdatePasswordPresenter(Context context, PasswordUpdateView view) {
        super(view);
        this.context = context;
    }

    public void sendValidationCode(String mobile) {
        this.mobile = mobile;
        httpRequestDetail(jrApiStores.servicePasswordCode(mobile), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
                mvpView.showMessage("验证码已发送");
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showMessage(errDesc);
            }
        });
    }

    /** 再发一次验证码（同一个手机号） */
    public void resendValidationCode() {
        sendValidationCode(mobile);
    }

    public void updatePassword(String code, String password) {
        httpRequestDetail(jrApiStores.resetServicePassword(mobile, code, password),
                new OnRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object bean, Result<Object> result) {
                        mvpView.onUpdateSuccess();
                    }

                    @Override
                    public void onFailure(int errCode, String errDesc) {
                        mvpView.showMessage(errDesc);
                    }
                });
    }
}
