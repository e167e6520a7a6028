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
}
