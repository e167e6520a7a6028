/*
 * Base for presenters that send a parameter string through HttpClient2 and hand on only the "data"
 * member of the reply. Request parses the reply body as a JSON object and passes that member to a
 * LoginCallback as text. RequestCache wraps Request with a SharedPrefs cache keyed by the params
 * string.
 */
package com.dalvario.base;

import com.dalvario.callback.CacheCallback;
import com.dalvario.callback.LoginCallback;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;

import org.json.JSONObject;

/**
 * 借款模块老接口的 Presenter 基类：参数串经 HttpClient2 提交，返回（status/msg/data）的 data 交给 LoginCallback
 *
 * @param <T> 该 Presenter 处理的数据类型
 */
public class BasePresenter<T> {

    /**
     * 提交 params；status 为 0 时 callback.onSuccess 收到 data（JSON 串），否则 callback.onFailure
     */
    protected void Request(String params, final LoginCallback callback) {
        HttpClient2.request(params, new HttpCallback() {
            @Override
            public void onSuccess(int status, String msg, Object data) {
                Object result = null;
                try {
                    // The body is turned into text and parsed as a JSON object; on a parse error
                    // result stays null, and onSuccess is still called.
                    Object part = new JSONObject(String.valueOf(data)).opt("data");
                    // A missing or JSON-null member gives null; otherwise its JSON text is used,
                    // so {"data":{"a":1}} gives {"a":1}.
                    result = part == null || part == JSONObject.NULL ? null : part.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // status and msg are passed on unchanged.
                callback.onSuccess(status, msg, result);
            }

            @Override
            public void onFailure(int status, String msg, Object data) {
                callback.onFailure(status, msg);
            }
        });
    }

    /**
     * 带缓存的 Request：上次的 data（按 params 存在 SharedPrefs）先交给 onCacheLoaded；请求成功后存下新的 data，
     * 有缓存且变了时交给 onCacheUpdated，否则交给 onSuccess；失败交给 onFailure
     */
    protected void RequestCache(final String params, final CacheCallback callback) {
        // Two calls share a cache entry only when their params strings match exactly.
        final String key = "presenter_cache_" + params;
        final String cached = SharedPrefs.getInstance().getString(key, null);
        if (cached != null) {
            callback.onCacheLoaded(cached, cached);
        }
        Request(params, new LoginCallback() {
            @Override
            public void onSuccess(int statusCode, String errorMsg, Object result) {
                String data = result == null ? null : result.toString();
                // The new data is saved before the callback runs, so the next call with the same
                // params loads it first.
                SharedPrefs.getInstance().putString(key, data);
                // onCacheUpdated runs only when a cached value existed and the new data differs; a
                // first load, unchanged data or null data goes to onSuccess. Each reply reaches
                // exactly one of the two.
                if (cached != null && data != null && !cached.equals(data)) {
                    callback.onCacheUpdated(data, data);
                } else {
                    callback.onSuccess(statusCode, errorMsg, result);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // A failed request leaves the cached value as it was.
                callback.onFailure(errorCode, errorMsg);
            }
        });
    }
}
