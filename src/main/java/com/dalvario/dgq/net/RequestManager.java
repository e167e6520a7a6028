package com.dalvario.dgq.net;

import android.content.Context;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;

import org.json.JSONObject;

/**
 * 页面持有的老接口查询入口：RequestParams 提交后结果交给 callback；paramsHelper 用来拼参数
 */
public class RequestManager {
    public final RequestHelper paramsHelper = new RequestHelper();
    private Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    public void query(RequestParams params, HttpCallback callback) {
        HttpClient2.request(params.toString(), callback);
    }

    /**
     * 同 query
     */
    public void request(RequestParams params, HttpCallback callback) {
        query(params, callback);
    }

    /**
     * 返回串里 data 的 key 一项，没有时为 null
     */
    public static Object getValue(Object result, String key) {
        try {
            JSONObject data = new JSONObject(String.valueOf(result)).optJSONObject("data");
            return data == null ? null : data.opt(key);
        } catch (Exception e) {
            return null;
        }
    }
}
