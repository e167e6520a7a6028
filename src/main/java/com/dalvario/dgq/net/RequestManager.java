/*
 * Page-held entry point for old-interface queries built from RequestParams. paramsHelper,
 * requestHelper and helper all refer to one RequestHelper. request sends a params object directly
 * with its JSON text, or through a new RequestHelper2 with a loading dialog when the params ask
 * for one. send passes an ApiRequest to RequestSender and converts the outcome to the xUtils
 * callback form.
 */
package com.dalvario.dgq.net;

import android.content.Context;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;

/**
 * 页面持有的老接口查询入口：RequestParams 提交后结果交给 callback；paramsHelper 用来拼参数
 */
public class RequestManager {
    /**
     * requestHelper and helper are set from this field. Instance fields are initialized in textual
     * order, so this declaration must stay above them or they would be null.
     */
    public final RequestHelper paramsHelper = new RequestHelper();
    private Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    public void query(RequestParams params, HttpCallback callback) {
        // params.toString() is the Gson JSON of the params map, "method" included.
        HttpClient2.request(params.toString(), callback);
    }

    /**
     * 同 paramsHelper（老页面的叫法）
     */
    public final RequestHelper requestHelper = paramsHelper;

    /**
     * 提交 params；它要显示加载框时，请求进行中显示它的文字
     */
    public void request(RequestParams params, HttpCallback callback) {
        if (params.isShowLoading()) {
            // A new RequestHelper2 is made with this manager's context, so the dialog rules of
            // requestWithLoading apply here too.
            new RequestHelper2(context).requestWithLoading(params.toString(), params.getMessage(), callback);
        } else {
            query(params, callback);
        }
    }

    /**
     * 同 RequestHelper2.getValue
     */
    public static Object getValue(Object result, String key) {
        return RequestHelper2.getValue(result, key);
    }

    /**
     * 提交一个请求对象：结果（整个返回串）交给 callback.onSuccess，失败交给 onFailure
     */
    public void send(com.dalvario.dgq.common.ApiRequest request,
            final com.lidroid.xutils.http.callback.RequestCallBack<String> callback) {
        com.dalvario.dgq.http.RequestSender.send(request, new HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                // A null answer becomes "", so onSuccess never receives a null result.
                callback.onSuccess(new com.lidroid.xutils.http.ResponseInfo<String>(data == null ? "" : String.valueOf(data)));
            }

            @Override
            public void onError(int status, String msg, Object data) {
                callback.onFailure(new com.lidroid.xutils.exception.HttpException(status, msg), msg);
            }
        });
    }

    /**
     * 同 paramsHelper（老个人主页的叫法）
     */
    public final RequestHelper helper = paramsHelper;
}
