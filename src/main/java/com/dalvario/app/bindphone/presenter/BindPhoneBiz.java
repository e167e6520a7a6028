/*
 * All three requests go through httpRequestDetail and report failures as a toast of the server's
 * error text. Sending the SMS code uses type 2 and does nothing on success. Bind and unbind share
 * one callback: it saves a returned user as JSON through UserManager, then tells the view the
 * submit succeeded.
 */
package com.dalvario.app.bindphone.presenter;

import com.dalvario.app.loginManage.view.SubmitView;
import com.dalvario.app.userManage.manager.UserManager;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;
import com.dalvario.user.bean.JjbUser;

/**
 * 绑定/解绑手机号：发绑定手机的短信验证码，凭验证码绑定或解绑。成功时服务端交回更新后的
 * 用户，存为当前用户后通知界面。
 */
public class BindPhoneBiz extends CustomBaseBiz<SubmitView> {

    /** 绑定手机的验证码类型 */
    private static final int SMS_TYPE_BIND = 2;

    public BindPhoneBiz(SubmitView view) {
        super(view);
    }

    public void sendSmsCode(String mobile) {
        // On success nothing is done here; only a failure reaches the view.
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

    /**
     * @param pwd the password, already hashed
     */
    public void bindPhone(String code, String mobile, String pwd) {
        httpRequestDetail(jjbApiStores.bindPhone(mobile, code, pwd), userCallback());
    }

    /**
     * @param pwd the password, already hashed
     */
    public void unbindPhone(String code, String mobile, String pwd) {
        httpRequestDetail(jjbApiStores.unbindPhone(mobile, code, pwd), userCallback());
    }

    /**
     * A new callback is built for each request; a null user skips the save but success is still
     * reported to the view.
     */
    private OnRequestCallback<JjbUser> userCallback() {
        return new OnRequestCallback<JjbUser>() {
            @Override
            public void onSuccess(JjbUser user, Result<JjbUser> result) {
                if (user != null) {
                    // The user is stored in its JSON form, so the saved current user matches what
                    // the server sent back.
                    UserManager.getInstance().saveUser(JsonParser.toJson(user));
                }
                mvpView.setSubmitSucess();
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showToast(errDesc);
            }
        };
    }
}
