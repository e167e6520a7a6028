/*
 * Adds two cache-stage callbacks to LoginCallback's success and failure, each passing both the raw
 * JSON and the parsed data.
 */
package com.dalvario.callback;

/**
 * 借款模块老接口带缓存的请求（BasePresenter.RequestCache）的回调：先交出上次缓存的返回（onCacheLoaded），
 * 请求回来后交出新的返回（与缓存不同时 onCacheUpdated，否则 onSuccess）
 */
public abstract class CacheCallback extends LoginCallback {

    public abstract void onCacheLoaded(String jsonResult, Object jsonData);

    public abstract void onCacheUpdated(String jsonResult, Object jsonData);
}
