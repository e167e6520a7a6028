package com.dalvario.app.loginManage.presenter;

import android.content.Context;

import com.dalvario.app.loginManage.view.FinishActView;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 手机号+密码登录. A successful reply carries the same login data as registration
 * (extraInfo.jjbAuthInfo / dgqAuthInfo, results.jjbResults / dgqResults) and is handed to the view
 * as the raw JSON.
 */
public class LoginBiz extends CustomBaseBiz<FinishActView> {

    private Context context;

    public LoginBiz(FinishActView view, Context context) {
        super(view);
        this.context = context;
    }

    /**
     * @param pwd the password, already encrypted with CryptoUtil2
     */
    public void login(String mobile, String pwd) {
        httpRequestDetail(jjbApiStores.login(mobile, pwd), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                mvpView.finishAct(result.getJson(), "");
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showToast(errDesc);
            }
        });
    }
}
