/*
 * Runs network requests and hands their results to callbacks. The generic overload takes an Rx
 * Observable. The ProgressRequest overloads send the request's params through RequestSender and
 * dismiss the request before either outcome is passed on. The ObjectCallback, JsonCallback and
 * SuccessCallback overloads build on that one. Each calls onStart first, then turns a response
 * into its "data" object with dataOf, and turns an error into onErrorMain(msg, true).
 */
package com.dalvario.dgq.net;

import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 发出一个请求（IO 线程），结果在主线程交给 callback
 */
public class RequestExecutor {

    public static <T> void execute(Observable<Result<T>> call, OnRequestCallback<T> callback) {
        // subscribeOn puts the upstream work on the IO scheduler, and observeOn then moves every
        // event the callback receives onto the Android main thread. The callback itself is
        // subscribed as the observer.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * 发出一个老接口请求；显示着加载框时，结果回来后关掉
     */
    public static void execute(final ProgressRequest request, final com.dalvario.dgq.httpclient.HttpCallback callback) {
        com.dalvario.dgq.http.RequestSender.send(request.getParams(), new com.dalvario.dgq.httpclient.HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                // The dismiss comes before the caller's callback so the loading state is already
                // closed when the caller reacts. It happens on both the success and the error
                // path.
                request.dismiss();
                callback.onResponse(status, msg, data);
            }

            @Override
            public void onError(int status, String msg, Object data) {
                request.dismiss();
                callback.onError(status, msg, data);
            }
        });
    }

    /**
     * 结果为一个对象（返回的 data）的回调，都在主线程：开始、到了、出错（isNetWork 为网络出错）、结束
     */
    public abstract static class ObjectCallback {
        public abstract void onStart();

        public abstract void onLoadingMain(Object object);

        public abstract void onErrorMain(String error, boolean isNetWork);

        public abstract void onCompleteMain();
    }

    /**
     * 结果为 JSON（返回的 data）的回调
     */
    public abstract static class JsonCallback {
        public abstract void onStart();

        public abstract void onErrorMain(String error, boolean isNetWork);

        public abstract void onLoadingMain(org.json.JSONObject json);

        public abstract void onCompleteMain();
    }

    /**
     * 只关心成功（返回的 data）的回调
     */
    public abstract static class SuccessCallback {
        public abstract void onSuccessMain(org.json.JSONObject json);

        public abstract void onErrorMain(String error, boolean isNetWork);

        public abstract void onStart();
    }

    /**
     * Parses String.valueOf(answer) as a JSON object and returns its "data" member only when that
     * member is itself an object. A missing member, an array, a string or an unparsable answer all
     * give a new empty JSONObject, so callbacks never receive null. For example,
     * {"status":0,"data":[1,2]} gives {}, and a null answer becomes the text "null", fails to
     * parse, and also gives {}.
     */
    private static org.json.JSONObject dataOf(Object answer) {
        try {
            Object data = new org.json.JSONObject(String.valueOf(answer)).opt("data");
            return data instanceof org.json.JSONObject ? (org.json.JSONObject) data : new org.json.JSONObject();
        } catch (org.json.JSONException e) {
            return new org.json.JSONObject();
        }
    }

    public static void execute(ProgressRequest request, final ObjectCallback callback) {
        // onStart runs synchronously on the calling thread, before the request is sent.
        callback.onStart();
        execute(request, new com.dalvario.dgq.httpclient.HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                callback.onLoadingMain(dataOf(data));
                callback.onCompleteMain();
            }

            @Override
            public void onError(int status, String msg, Object data) {
                // The error's status and data are dropped, and every error is reported with
                // isNetWork set to true.
                callback.onErrorMain(msg, true);
                // onCompleteMain follows both the success path and the error path, so each onStart
                // is matched by exactly one completion.
                callback.onCompleteMain();
            }
        });
    }

    public static void execute(ProgressRequest request, final JsonCallback callback) {
        callback.onStart();
        execute(request, new com.dalvario.dgq.httpclient.HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                callback.onLoadingMain(dataOf(data));
                callback.onCompleteMain();
            }

            @Override
            public void onError(int status, String msg, Object data) {
                callback.onErrorMain(msg, true);
                callback.onCompleteMain();
            }
        });
    }

    /**
     * SuccessCallback has no completion hook, so after onStart the caller only hears onSuccessMain
     * or onErrorMain.
     */
    public static void execute(ProgressRequest request, final SuccessCallback callback) {
        callback.onStart();
        execute(request, new com.dalvario.dgq.httpclient.HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                callback.onSuccessMain(dataOf(data));
            }

            @Override
            public void onError(int status, String msg, Object data) {
                callback.onErrorMain(msg, true);
            }
        });
    }
}
