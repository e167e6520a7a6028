/*
 * Base callback with do-nothing defaults for cached and network results. Both cache hooks lead to
 * onCacheLoaded, so a subclass that overrides only that method sees offline and network cache data
 * alike.
 */
package com.dalvario.dgq.httpclient;

/**
 * 带缓存的老接口回调：无网时交出缓存（onOfflineCache），有网时先交出缓存（onNetworkCache），失败走 onFailure。
 * 两种缓存默认都交给 onCacheLoaded。
 */
public abstract class ResponseCallback {

    public void onOfflineCache(int status, String msg, Object data) {
        onCacheLoaded(status, msg, data);
    }

    public void onNetworkCache(int status, String msg, Object data) {
        onCacheLoaded(status, msg, data);
    }

    public void onCacheLoaded(int status, String msg, Object data) {
    }

    /**
     * 网络数据到了（同一返回也会交给 onSuccess）；默认什么也不做
     */
    public void onDataLoaded(int status, String msg, Object data) {
    }

    /**
     * HttpClient2.request with a ResponseCallback calls only this method and onFailure.
     */
    public void onSuccess(int status, String msg, Object data) {
    }

    public void onFailure(int status, String msg, Object data) {
    }
}
