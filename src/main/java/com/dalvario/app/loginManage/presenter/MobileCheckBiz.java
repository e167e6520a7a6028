/*
 * Registration step one: checkMobileExists sends the number to the server and hands the view its
 * status, or shows a toast with the error text when the request fails.
 */
package com.dalvario.app.loginManage.presenter;

import android.content.Context;

import com.dalvario.app.loginManage.view.StatusView;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 注册第一步：查询手机号是否已注册，结果（0 未注册，1 已注册）交给 setSatus。
 */
public class MobileCheckBiz extends CustomBaseBiz<StatusView> {

    private Context context;

    public MobileCheckBiz(StatusView view, Context context) {
        super(view);
        this.context = context;
    }

    public void checkMobileExists(String mobile) {
        httpRequestDetail(jjbApiStores.checkMobile(mobile), new OnRequestCallback<Integer>() {
            @Override
            public void onSuccess(Integer status, Result<Integer> result) {
                // A null status is passed on as 0, the not-registered value, so the view receives
                // an int.
                mvpView.setSatus(status == null ? 0 : status);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showToast(errDesc);
            }
        });
    }
}
