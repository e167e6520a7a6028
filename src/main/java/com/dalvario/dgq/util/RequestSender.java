/*
 * A static pass-through that hands an Observable of Result and its callback to
 * RequestExecutor.execute, adding no behaviour of its own.
 */
package com.dalvario.dgq.util;

import com.dalvario.dgq.net.RequestExecutor;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import io.reactivex.Observable;

/**
 * 发出一个请求，结果在主线程交给 callback（同 RequestExecutor）
 */
public class RequestSender {

    public static <T> void send(Observable<Result<T>> call, OnRequestCallback<T> callback) {
        RequestExecutor.execute(call, callback);
    }
}
