/*
 * Page-held entry point for old-interface requests. Almost every method, including the aliases,
 * funnels into doRequest and from there to HttpClient2.request; post instead sends to
 * HttpClient2.uploadLogs. Adapters convert results to xUtils RequestCallBack form (the result text
 * as a ResponseInfo, status and msg as an HttpException) or to the older
 * com.dalvario.dgq.HttpCallback. requestWithLoading shows a LoadingDialog while the request runs,
 * but only when the context is an Activity that is not finishing. The static getters read single
 * fields from a returned answer through JsonParser.getField.
 */
package com.dalvario.dgq.net;

import android.content.Context;

import android.app.Activity;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;
import com.dalvario.dgq.widget.LoadingDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 页面持有的老接口请求入口：参数串交给 HttpClient2 提交，结果在主线程交给 callback
 */
public class RequestHelper2 {
    /**
     * Used only to decide whether a loading dialog can be shown, and to build it.
     */
    private Context context;

    public RequestHelper2(Context context) {
        this.context = context;
    }

    /**
     * The one place, apart from post, where requests leave this class. Changing it changes every
     * alias below.
     */
    public void doRequest(String params, HttpCallback callback) {
        HttpClient2.request(params, callback);
    }

    public void request(String params, HttpCallback callback) {
        doRequest(params, callback);
    }

    public void sendRequest(String params, HttpCallback callback) {
        doRequest(params, callback);
    }

    /**
     * 请求进行时在页面上显示加载框（文字 message），结果回来后关掉
     */
    public void requestWithLoading(String params, String message, final HttpCallback callback) {
        // A dialog needs a live Activity window. With any other context, or an Activity that is
        // finishing, the request is sent plainly with no dialog.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            doRequest(params, callback);
            return;
        }
        // A new dialog is made for each call and captured by the wrapper callback, so overlapping
        // requests each close only their own dialog.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show(message);
        doRequest(params, new HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                dismiss(dialog);
                callback.onResponse(status, msg, data);
            }

            @Override
            public void onError(int status, String msg, Object data) {
                dismiss(dialog);
                callback.onError(status, msg, data);
            }
        });
    }

    /**
     * 同 request(params, RequestCallBack)，请求进行时显示加载框（文字 message）
     */
    public void requestWithProgress(String params, String message, final RequestCallBack<String> callback) {
        requestWithLoading(params, message, new HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                // A null answer becomes "", and anything else its String.valueOf, so onSuccess
                // never receives a null result.
                callback.onSuccess(new ResponseInfo<String>(data == null ? "" : String.valueOf(data)));
            }

            @Override
            public void onError(int status, String msg, Object data) {
                // status and msg are wrapped in an HttpException, and msg is also passed as the
                // second argument.
                callback.onFailure(new HttpException(status, msg), msg);
            }
        });
    }

    /**
     * 结果以 xUtils 的回调交出：成功时 result 为返回串
     */
    public void request(String params, final RequestCallBack<String> callback) {
        doRequest(params, new HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                callback.onSuccess(new ResponseInfo<String>(data == null ? "" : String.valueOf(data)));
            }

            @Override
            public void onError(int status, String msg, Object data) {
                callback.onFailure(new HttpException(status, msg), msg);
            }
        });
    }

    /**
     * The isShowing check skips dialogs that are already closed. The caught exception keeps the
     * wrapper going, so the caller's callback still runs afterwards.
     */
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
     * 老接口返回串中 key 的值（先找 data 下，再找最外层）；没有时为空串
     */
    public static String getValue(Object result, String key) {
        // getJsonValue, getString, getInt and RequestManager.getValue all resolve through this one
        // call.
        return com.dalvario.dgq.httpclient.JsonParser.getField(result, key);
    }

    /**
     * 同 getValue
     */
    public static String getJsonValue(Object result, String key) {
        return getValue(result, key);
    }

    /**
     * 同 getValue（老页面的叫法）
     */
    public static String getString(Object result, String key) {
        return getValue(result, key);
    }

    /**
     * 老接口返回串中 key 的整数值；没有或不是数字时为 0
     */
    public static int getInt(Object result, String key) {
        try {
            // The value is trimmed and then parsed. "12 " gives 12, while "" or "1.5" throw
            // NumberFormatException and give 0.
            return Integer.parseInt(getValue(result, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 带请求种类（如 AppConstants.musicRequestType）的请求，同 request
     */
    public void requestWithType(int type, String params, HttpCallback callback) {
        // The type is not used; the request goes out exactly as doRequest sends it.
        doRequest(params, callback);
    }

    /**
     * 同 doRequest（params 为 RequestBuilder 拼好的参数串）
     */
    public void get(String params, HttpCallback callback) {
        doRequest(params, callback);
    }

    /**
     * 调试请求：参数串交给老接口（地址由 server_host 一个设置给出，与 doRequest 相同）
     */
    public void send(String url, String params, HttpCallback callback) {
        // url is not used; only params are sent, through doRequest.
        doRequest(params, callback);
    }

    /**
     * 老页面的请求：结果以整个返回（status、msg、data）交给 callback.onMsgSuccess，all 为 data 的条数
     */
    public void request(final String params, final com.dalvario.dgq.HttpCallback callback) {
        // params is handed back in both outcomes so a callback shared by several requests can tell
        // them apart.
        doRequest(params, new HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                // data is the whole answer ({"status","msg","data"}) as the old layer hands it over
                String answer = data == null ? "" : String.valueOf(data);
                // all counts the rows in a "data" array: {"data":[a,b,c]} gives 3. A data object,
                // a missing data member or an unparsable answer all leave it at 0.
                int all = 0;
                try {
                    org.json.JSONArray rows = new org.json.JSONObject(answer).optJSONArray("data");
                    all = rows == null ? 0 : rows.length();
                } catch (org.json.JSONException e) {
                    // not an object: no rows to count
                }
                callback.onMsgSuccess(answer, params, all);
            }

            @Override
            public void onError(int status, String msg, Object data) {
                callback.onMsgFailure(new HttpException(status, msg), msg, params);
            }
        });
    }

    /**
     * 同 requestWithLoading（老页面以这个名字调用）
     */
    public void requestWithProgress(String params, String message, HttpCallback callback) {
        requestWithLoading(params, message, callback);
    }

    /**
     * 上传操作日志。调用者写的是日志服务器的地址；它的主机由 server_host 一个设置给出（AppConfig.LOG_URL）
     */
    public void post(String url, String params, HttpCallback callback) {
        // url is not used; only params go to HttpClient2.uploadLogs, not to doRequest.
        HttpClient2.uploadLogs(params, callback);
    }

    /**
     * 设备激活（老接口 Activate）
     */
    public void postActive(String params, HttpCallback callback) {
        doRequest(params, callback);
    }
}
