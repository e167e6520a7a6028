/*
 * Sends old-style requests and returns each result to an HttpCallback. Parameter strings go to
 * Http_Post with a fixed address. get issues an OkHttp GET and reads the body as a JSON object
 * with status and msg. On the GET path, success and failure both pass through deliver, which posts
 * to the main looper and calls onResponse for status 0 and onError otherwise. One OkHttpClient is
 * created lazily and shared by every GET.
 */
package com.dalvario.dgq.httpclient;

import android.os.Handler;
import android.os.Looper;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.AppConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 老接口的入口：参数串提交到 AppConfig.BASE_URL（日志提交到 AppConfig.LOG_URL），结果在主线程交给 HttpCallback。
 */
public class HttpClient2 {
    /**
     * Created on first use by getClient. It is static so every GET reuses the same client and its
     * connections.
     */
    private static OkHttpClient client;
    /**
     * Bound to the main looper, so callbacks posted by deliver run on the UI thread whichever
     * OkHttp worker thread finished the call.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpClient2() {
    }

    /**
     * 提交一个请求（同一参数串进行中时不重复提交）
     */
    public static void request(String params, HttpCallback callback) {
        new Http_Post(BaseApp.getAppContext()).post(AppConfig.BASE_URL, params, callback);
    }

    /**
     * 带缓存回调的请求：返回交给 onSuccess（status 为 0）或 onFailure
     */
    public static void request(String params, final ResponseCallback callback) {
        // Adapts a ResponseCallback: onResponse is forwarded to onSuccess and onError to
        // onFailure. On this path the cache hooks of ResponseCallback are never called.
        request(params, new HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                callback.onSuccess(status, msg, data);
            }

            @Override
            public void onError(int status, String msg, Object data) {
                callback.onFailure(status, msg, data);
            }
        });
    }

    /**
     * 同 request
     */
    public static void execute(String params, HttpCallback callback) {
        request(params, callback);
    }

    /**
     * 上报日志
     */
    public static void uploadLogs(String params, HttpCallback callback) {
        new Http_Post(BaseApp.getAppContext()).post(AppConfig.LOG_URL, params, callback);
    }

    /**
     * GET 一个地址，返回按 status/msg/data 解析
     */
    public static void get(String url, final HttpCallback callback) {
        Request request = new Request.Builder().url(url).build();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure uses the fixed status -500, which is nonzero, so deliver sends
                // it to onError.
                deliver(callback, -500, "网络连接失败", "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        // The HTTP code is negated so it stays nonzero and recognisable; for
                        // example, a 404 arrives as status -404 through onError.
                        deliver(callback, -response.code(), "请求失败", "");
                        return;
                    }
                    // A missing body becomes an empty string, which JSONObject rejects, so it ends
                    // in the catch with status -500.
                    String body = response.body() != null ? response.body().string() : "";
                    JSONObject json = new JSONObject(body);
                    // A body without a status field yields -500. The raw body is passed as data so
                    // callers can read further fields from it; for example,
                    // {"status":0,"msg":"ok"} becomes onResponse(0, "ok", body).
                    deliver(callback, json.optInt("status", -500), json.optString("msg"), body);
                } catch (Exception e) {
                    deliver(callback, -500, "系统错误,无数据响应", "");
                } finally {
                    // Runs on every path, including the early return for non-success codes, so the
                    // response is always closed.
                    response.close();
                }
            }
        });
    }

    /**
     * synchronized so two threads making their first GET at the same moment do not each build a
     * client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static void deliver(final HttpCallback callback, final int status, final String msg, final Object data) {
        // With a null callback nothing is posted.
        if (callback == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (status == 0) {
                    callback.onResponse(status, msg, data);
                } else {
                    callback.onError(status, msg, data);
                }
            }
        });
    }
}
