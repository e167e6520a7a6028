package com.dalvario.modules.bind;

import android.content.Context;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 绑定手机号开理财账户
 */
public class BindPresenter extends CustomBaseBiz<BindResultCallback> {

    public BindPresenter(Context context, BindResultCallback callback) {
        super(callback);
    }

    public void bindPhone(String code, String password, String phone) {
        httpRequestDetail(jrApiStores.lcBindPhone(code, password, phone), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o, Result<Object> result) {
                mvpView.onBindResult("绑定成功", true);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.onBindResult(errDesc, false);
            }
        });
    }
}
