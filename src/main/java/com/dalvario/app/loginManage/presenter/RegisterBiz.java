/*
 * Sends the two requests of phone registration through the base class's httpRequestDetail and the
 * jjbApiStores service, and reports each outcome to the FinishActView given at construction.
 * register passes the reply's raw JSON and token on success. sendSmsCode asks for a code of type 0
 * and reports only failures.
 */
package com.dalvario.app.loginManage.presenter;

import android.content.Context;

import com.dalvario.app.loginManage.view.FinishActView;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 注册第二步：发注册的短信验证码，凭验证码注册。注册成功的回复与登录相同
 * (extraInfo.jjbAuthInfo / dgqAuthInfo, results.jjbResults / dgqResults)，原样交给界面。
 */
public class RegisterBiz extends CustomBaseBiz<FinishActView> {

    /** 注册的验证码类型 */
    private static final int SMS_TYPE_REGISTER = 0;

    private Context context;

    public RegisterBiz(FinishActView view, Context context) {
        super(view);
        this.context = context;
    }

    /**
     * @param userid the current (guest) user id, or "" for a new user
     * @param pwd    the password, already encrypted with CryptoUtil2
     */
    public void register(String userid, String mobile, String pwd, String code) {
        // The reply is not parsed here: finishAct receives the whole JSON text and the token, and
        // reading extraInfo and results from them is left to it.
        httpRequestDetail(jjbApiStores.register(userid, mobile, pwd, code), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
                mvpView.finishAct(result.getJson(), result.getToken());
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                // A failed registration only shows the server's description; finishAct is not
                // called, so the screen stays open.
                mvpView.showToast(errDesc);
            }
        });
    }

    public void sendSmsCode(String mobile) {
        // Success does nothing here, so the view hears back from this request only when it fails.
        httpRequestDetail(jjbApiStores.sendSmsCode(mobile, SMS_TYPE_REGISTER), new OnRequestCallback<Object>() {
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
