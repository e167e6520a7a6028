/*
 * Routes old-API requests into HttpClient2.request. The send overloads adapt different callers to
 * one HttpCallback path: the ApiRequest overload adds a loading dialog on the top activity when
 * asked, and the RequestParams overload converts to an ApiRequest and goes through it. The
 * PostRequest overload rewrites each answer into a JSON envelope with code, msg and c before
 * passing it to its listener.
 */
package com.dalvario.dgq.http;

import android.app.Activity;

import com.dalvario.dgq.common.ApiRequest;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.widget.LoadingDialog;
import com.hx.TopActivityManager;
import com.dalvario.dgq.httpclient.HttpClient2;

/**
 * 老接口的请求入口：参数串（ApiUrls 拼好的 {"method":..., ...}）交给 HttpClient2 提交，结果回到 callback
 */
public class RequestSender {

    public static void send(String params, HttpCallback callback) {
        HttpClient2.request(params, callback);
    }

    /**
     * Alias of send(String, HttpCallback).
     */
    public static void request(String params, HttpCallback callback) {
        send(params, callback);
    }

    /**
     * 提交参数串；status 为 0 时把返回交给 onSuccess，否则交给 onFailure
     */
    public static void send(String params, final haoutil.inf.RequestCallback<Object> callback) {
        send(params, new HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int status, String msg, Object data) {
                // Only status and msg reach the failure callback, and the error's data is dropped.
                callback.onFailure(new haoutil.inf.RequestCallback.JLLError(status, msg));
            }
        });
    }

    /**
     * 提交一个请求对象；要求显示加载框时，在当前界面上显示到结果回来为止
     */
    public static void send(ApiRequest request, final HttpCallback callback) {
        Activity activity = TopActivityManager.getInstance().getCurrentActivity();
        // A dialog is used only when the request asks for one and the top activity exists and is
        // not finishing. In every other case the request goes out plainly.
        if (!request.isLoadingEnabled() || activity == null || activity.isFinishing()) {
            send(request.getParams(), callback);
            return;
        }
        // A new dialog is made for each request and is tied to the activity that was on top when
        // the request was sent.
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show(request.getLoadingMessage());
        send(request.getParams(), new HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                dismiss(dialog);
                // callback may be null, and the dialog is closed either way.
                if (callback != null) callback.onResponse(status, msg, data);
            }

            @Override
            public void onError(int status, String msg, Object data) {
                dismiss(dialog);
                if (callback != null) callback.onError(status, msg, data);
            }
        });
    }

    private static void dismiss(LoadingDialog dialog) {
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the screen that showed it is already gone
            }
        }
    }

    /**
     * 提交一个帖子操作请求：返回交给 listener.onSuccess（{"code": status, "msg", "c": data}，接口拒绝时 code 为它的
     * 状态）；网络失败（-500）交给 onSystemError；没有请求时 onFailure
     */
    public static void send(final PostRequest request, final com.dalvario.dgq.JLLHttpRequestCallBackListener listener) {
        if (request == null) {
            // A null request reaches onFailure("", "") without onStartRequest or onEndRequest
            // being called.
            listener.onFailure("", "");
            return;
        }
        listener.onStartRequest();
        send(request.getParams(), new HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                listener.onEndRequest();
                listener.onSuccess(envelope(status, msg, data));
            }

            @Override
            public void onError(int status, String msg, Object data) {
                listener.onEndRequest();
                // Only status -500 goes to onSystemError. Every other error is delivered through
                // onSuccess as an envelope, so the listener has to check "code".
                if (status == -500) {
                    listener.onSystemError(com.dalvario.base.BaseApp.getAppContext(), msg);
                } else {
                    listener.onSuccess(envelope(status, msg, data));
                }
            }
        });
    }

    /**
     * Example: status 0, msg "ok" and an answer of {"data":{"id":3}} give
     * {"code":0,"msg":"ok","c":{"id":3}}. An answer that is not JSON-object text, including a null
     * answer, which becomes "null", leaves c as JSON null.
     */
    private static String envelope(int status, String msg, Object answer) {
        org.json.JSONObject o = new org.json.JSONObject();
        try {
            o.put("code", status);
            o.put("msg", msg);
            Object c = org.json.JSONObject.NULL;
            try {
                c = new org.json.JSONObject(String.valueOf(answer)).opt("data");
            } catch (org.json.JSONException e) {
                // no answer body
            }
            // opt returns null when "data" is missing, and putting null would remove the key, so
            // JSONObject.NULL keeps "c" in the output.
            o.put("c", c == null ? org.json.JSONObject.NULL : c);
        } catch (org.json.JSONException e) {
            // keys are constants
        }
        return o.toString();
    }

    /**
     * 提交一组老接口参数（RequestParams）；要求显示加载框时显示它的文字
     */
    public static void send(com.dalvario.dgq.net.RequestParams params, HttpCallback callback) {
        // The string form of the RequestParams is used as the parameter string, and the loading
        // settings are copied only when isShowLoading is true.
        ApiRequest request = new ApiRequest(params.toString());
        if (params.isShowLoading()) {
            request.enableLoading();
            request.setLoadingMessage(params.getMessage());
        }
        send(request, callback);
    }
}
