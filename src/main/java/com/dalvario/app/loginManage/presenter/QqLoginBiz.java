/*
 * Binds a phone number to a QQ sign-in. sendSms requests a code of the bind type for the number.
 * qqLogin sends the QQ identity with the number, code and password, saves the returned login JSON
 * through GiftParser, then tells the view to finish. A failure of either request shows the
 * server's error text.
 */
package com.dalvario.app.loginManage.presenter;

import android.content.Context;

import com.dalvario.app.loginManage.view.FinishView;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.logic.impl.GiftParser;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * QQ 登录绑定手机号：给手机号发绑定的短信验证码；凭验证码绑定并登录（回复同登录，记下这次登录后交给界面）
 */
public class QqLoginBiz extends CustomBaseBiz<FinishView> {

    /** 绑定手机号的验证码类型 */
    private static final int SMS_TYPE_BIND = 2;

    /**
     * Held for GiftParser, which is built with a Context to save the login.
     */
    private final Context context;

    public QqLoginBiz(FinishView view, Context context) {
        super(view);
        this.context = context;
    }

    public void sendSms(String mobile) {
        httpRequestDetail(jjbApiStores.sendSmsCode(mobile, SMS_TYPE_BIND), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showToast(errDesc);
            }
        });
    }

    /** pwd 已用 CryptoUtil2 加密 */
    public void qqLogin(String uid, String qqOpenid, int sex, String mobile, String code, String pwd) {
        httpRequestDetail(jjbApiStores.qqLogin(uid, qqOpenid, sex, mobile, code, pwd), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
                // Saving comes before finAct, so the login is already stored by the time the view
                // finishes.
                new GiftParser(context).saveLogin(result.getJson());
                mvpView.finAct();
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showToast(errDesc);
            }
        });
    }
}
