/*
 * Only builds the Observable for one page of messages; the request starts when a caller subscribes
 * to it.
 */
package com.dalvario.modules.licai.api.common;

import com.dalvario.retrofit.ApiClient;
import com.dalvario.retrofit.Result;
import com.dalvario.retrofit.api.JrApiStores;

import io.reactivex.Observable;

/**
 * 理财页面的请求（由 RequestSender 发出）
 */
public class RequestParams {

    /** 当前用户的理财系统消息，第 pageId 页 */
    public static Observable<Result<Object>> getSysMessageParams(int pageId) {
        return ApiClient.retrofit().create(JrApiStores.class).lcSysMessages(pageId);
    }
}
