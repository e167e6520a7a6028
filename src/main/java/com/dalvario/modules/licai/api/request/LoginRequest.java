/*
 * Builds the licai login call from the signed key and the account id, and hands it together with
 * the callback to RequestExecutor to run.
 */
package com.dalvario.modules.licai.api.request;

import com.dalvario.dgq.net.RequestExecutor;
import com.dalvario.retrofit.ApiClient;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.api.JrApiStores;

/**
 * 理财登录（签名和理财账户 id），结果交给 callback
 */
public class LoginRequest {

    public static void login(OnRequestCallback<Object> callback, String signedKey, String userId) {
        RequestExecutor.execute(ApiClient.retrofit().create(JrApiStores.class).lcLogin(signedKey, userId), callback);
    }
}
