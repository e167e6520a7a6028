package com.dalvario.dgq.httpclient;

/**
 * 老接口（status/msg/data）的回调。status 为 0 时走 onResponse，否则走 onError；
 * 默认 onResponse 交给 onSuccess，onError 交给 onFailure。
 */
public abstract class HttpCallback {

    public void onResponse(int status, String msg, Object data) {
        onSuccess(status, msg, data);
    }

    public void onError(int status, String msg, Object data) {
        onFailure(status, msg, data);
    }

    public void onSuccess(int status, String msg, Object data) {
    }

    public void onFailure(int status, String msg, Object data) {
    }
}
