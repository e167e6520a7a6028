package com.dalvario.dgq.net;

import android.content.Context;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;

/**
 * 页面持有的老接口请求入口：参数串交给 HttpClient2 提交，结果在主线程交给 callback
 */
public class RequestHelper2 {
    private Context context;

    public RequestHelper2(Context context) {
        this.context = context;
    }

    public void doRequest(String params, HttpCallback callback) {
        HttpClient2.request(params, callback);
    }

    public void request(String params, HttpCallback callback) {
        doRequest(params, callback);
    }

    public void sendRequest(String params, HttpCallback callback) {
        doRequest(params, callback);
    }
}
