/*
 * Singleton wrapper over CacheStore's instance: each method passes its key, or its key and value,
 * straight through. saveCache and putCache perform the same write.
 */
package com.dalvario.dgq.httpclient;

/**
 * 老接口的返回缓存（按缓存键存取，落在 CacheStore）
 */
public class HttpManager {
    /**
     * Created lazily inside the synchronized getInstance, so only one instance is ever made.
     */
    private static HttpManager instance;

    private HttpManager() {
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public String getCache(String key) {
        return CacheStore.getInstance().get(key);
    }

    public void putCache(String key, String value) {
        CacheStore.getInstance().put(key, value);
    }

    public void removeCache(String key) {
        CacheStore.getInstance().remove(key);
    }

    /**
     * 同 putCache：老接口返回串存入缓存
     */
    public void saveCache(String key, String value) {
        putCache(key, value);
    }
}
