package com.dalvario.dgq.net;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;

/**
 * 老接口请求的发出：参数串（ApiUrls 给出）交给 HttpClient2 提交，结果在主线程交给 callback
 */
public class RequestSender {

    public static void send(String params, HttpCallback callback) {
        HttpClient2.request(params, callback);
    }
}
