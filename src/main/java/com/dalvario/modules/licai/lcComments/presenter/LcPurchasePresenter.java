/*
 * Logs the user into the wealth service before a purchase. loginLicai sends the signed key and
 * account id through the shared request helper. On success it parses the "results" object of the
 * raw reply JSON into LcUserInfo for the view; on failure it passes the server's text and code
 * back instead.
 */
package com.dalvario.modules.licai.lcComments.presenter;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.modules.licai.lcComments.model.LcUserInfo;
import com.dalvario.modules.licai.lcComments.view.LcCommentsView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 买入前的理财登录：用记加班账号的签名（signedKey）和理财账户 id 登录
 */
public class LcPurchasePresenter extends CustomBaseBiz<LcCommentsView> {

    public LcPurchasePresenter(LcCommentsView view) {
        super(view);
    }

    public void loginLicai(String signedKey, String userId) {
        httpRequestDetail(jrApiStores.lcLogin(signedKey, userId), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o, Result<Object> result) {
                // The callback is typed Object, so the user info is read from the raw JSON string
                // rather than from the typed results.
                mvpView.onLoginSuccess(JsonParser.fromJson(JsonParser.getJSONObject(result.getJson(), "results"), LcUserInfo.class));
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.onLoginFailed(errDesc, errCode);
            }
        });
    }
}
