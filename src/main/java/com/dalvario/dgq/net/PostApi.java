package com.dalvario.dgq.net;

import com.dalvario.retrofit.ApiClient;
import com.dalvario.retrofit.Result;
import com.dalvario.retrofit.api.JjbApiStores;

import io.reactivex.Observable;

/**
 * 理财页面直接发出的请求（由 RequestExecutor 执行）
 */
public class PostApi {

    /** 短信验证码；type "MobileBindingVerify" 为绑定手机号 */
    public static Observable<Result<Object>> getVerifyCode(long mobile, String type) {
        return ApiClient.retrofit().create(JjbApiStores.class)
                .sendSmsCode(String.valueOf(mobile), "MobileBindingVerify".equals(type) ? 2 : 0);
    }
}
