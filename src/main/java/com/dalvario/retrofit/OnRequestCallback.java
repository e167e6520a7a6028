/*
 * RxJava Observer base that turns a request stream into two callbacks. Each emitted Result goes to
 * onSuccess along with its results, and any error is mapped to a code and a text for onFailure. It
 * keeps the subscription's Disposable so that callers can cancel.
 */
package com.dalvario.retrofit;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

/**
 * 请求回调：成功时交出 results 和整个 Result，失败时交出错误码和说明。
 * 带缓存的请求先用 onLineCache 交出上次缓存的 results 串。
 */
public abstract class OnRequestCallback<T> implements Observer<Result<T>> {

    /** 网络不通或读写失败 */
    public static final int ERROR_NETWORK = -500;
    /** 其他异常（解析失败等） */
    public static final int ERROR_UNKNOWN = -501;

    private Disposable disposable;

    public abstract void onSuccess(T bean, Result<T> result);

    public abstract void onFailure(int errCode, String errDesc);

    /**
     * 缓存的 results 串，在网络结果之前交出；默认不处理。
     */
    public void onLineCache(String cache) {
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(Result<T> result) {
        onSuccess(result.getResults(), result);
    }

    @Override
    public void onError(Throwable e) {
        // Errors are checked in this order: a ResultException keeps its own code, an HttpException
        // gives its status such as 404, an IOException becomes ERROR_NETWORK, and anything else
        // becomes ERROR_UNKNOWN.
        if (e instanceof ResultException) {
            onFailure(((ResultException) e).getErrCode(), e.getMessage());
        } else if (e instanceof HttpException) {
            onFailure(((HttpException) e).code(), e.getMessage());
        } else if (e instanceof IOException) {
            onFailure(ERROR_NETWORK, "网络连接失败");
        } else {
            // String.valueOf turns a null message into the text "null" instead of passing null on.
            onFailure(ERROR_UNKNOWN, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onComplete() {
    }

    public Disposable getDisposable() {
        return disposable;
    }
}
