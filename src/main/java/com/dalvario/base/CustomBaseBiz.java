/*
 * Base for business objects. It holds the view callback and the Retrofit service interfaces and
 * runs RxJava requests for them. httpRequestDetail subscribes on the IO scheduler, delivers on the
 * main thread, and tracks each subscription in a CompositeDisposable from subscribe until it ends.
 * onUnsubscribe, called by detachView, disposes every request still tracked, and detachView then
 * drops the view. httpRequestCacheDetail adds a CacheStore read before the request and a write
 * after a successful reply.
 */
package com.dalvario.base;

import com.dalvario.business_dgq.api.ApiStores;
import com.dalvario.dgq.httpclient.CacheStore;
import com.dalvario.retrofit.ApiClient;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;
import com.dalvario.retrofit.api.DgqApiStores;
import com.dalvario.retrofit.api.JjbApiStores;
import com.dalvario.retrofit.api.JrApiStores;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 业务层基类：持有各服务的接口和界面回调，请求在 IO 线程发出、结果回到主线程。
 * 界面销毁时调用 detachView 取消未完成的请求。
 */
public class CustomBaseBiz<V> {
    /**
     * Set to null by detachView.
     */
    protected V mvpView;
    protected JjbApiStores jjbApiStores;
    protected DgqApiStores dgqApiStores;
    protected JrApiStores jrApiStores;
    protected ApiStores apiStores;
    /**
     * Created on the first addDisposable and null until a request is made.
     */
    private CompositeDisposable compositeDisposable;

    public CustomBaseBiz(V mvpView) {
        this.mvpView = mvpView;
        // All four service interfaces come from the same ApiClient.retrofit() instance, created
        // once per business object.
        jjbApiStores = ApiClient.retrofit().create(JjbApiStores.class);
        dgqApiStores = ApiClient.retrofit().create(DgqApiStores.class);
        jrApiStores = ApiClient.retrofit().create(JrApiStores.class);
        apiStores = ApiClient.retrofit().create(ApiStores.class);
    }

    /**
     * 发出请求，结果在主线程交给 callback
     */
    public <T> void httpRequestDetail(Observable<Result<T>> call, OnRequestCallback<T> callback) {
        // A one-element array lets doFinally reach the Disposable captured in doOnSubscribe,
        // because anonymous classes may only capture final locals.
        final Disposable[] holder = new Disposable[1];
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        holder[0] = disposable;
                        // Tracking starts at subscription, so onUnsubscribe can cancel a request
                        // that is still in flight.
                        addDisposable(disposable);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs on completion, error or disposal, so finished requests do
                        // not pile up in the composite.
                        removeDisposable(holder[0]);
                    }
                })
                .subscribe(callback);
    }

    /**
     * 带缓存的请求：先把 cacheKey 下缓存的 results 串交给 callback.onLineCache，
     * 再发请求；成功后把新的 results 串存到 cacheKey 下。
     */
    public <T> void httpRequestCacheDetail(final String cacheKey, Observable<Result<T>> call, final OnRequestCallback<T> callback) {
        String cache = CacheStore.getInstance().get(cacheKey);
        // A null or empty cache skips onLineCache, which is called synchronously before the
        // request starts.
        if (cache != null && cache.length() > 0) {
            callback.onLineCache(cache);
        }
        // doOnNext sits before observeOn, so the cache is written on the IO thread before the
        // result reaches the callback.
        httpRequestDetail(call.doOnNext(new Consumer<Result<T>>() {
            @Override
            public void accept(Result<T> result) throws Exception {
                String json = result.getJson();
                if (json != null) {
                    // Only the "results" member is cached, as its JSON text; a parse error thrown
                    // here ends the stream with an error, which the callback gets instead of the
                    // result.
                    Object results = new JSONObject(json).opt("results");
                    if (results != null && results != JSONObject.NULL) {
                        CacheStore.getInstance().put(cacheKey, results.toString());
                    }
                }
            }
        }), callback);
    }

    protected void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    protected void removeDisposable(Disposable disposable) {
        if (compositeDisposable != null && disposable != null) {
            // delete removes the entry without disposing it, unlike remove.
            compositeDisposable.delete(disposable);
        }
    }

    /**
     * 取消所有未完成的请求
     */
    public void onUnsubscribe() {
        if (compositeDisposable != null) {
            // clear disposes everything but leaves the composite usable, whereas dispose would
            // make later additions dispose at once.
            compositeDisposable.clear();
        }
    }

    /**
     * 界面销毁时调用：取消请求并放开界面
     */
    public void detachView() {
        onUnsubscribe();
        mvpView = null;
    }
}
