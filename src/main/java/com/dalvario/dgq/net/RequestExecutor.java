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
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * I28: 发出一个老接口请求；显示着加载框时，结果回来后关掉
     */
    public static void execute(final ProgressRequest request, final com.dalvario.dgq.httpclient.HttpCallback callback) {
        com.dalvario.dgq.http.RequestSender.send(request.getParams(), new com.dalvario.dgq.httpclient.HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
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
}
