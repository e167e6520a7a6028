/*
 * Lazily builds the one Retrofit instance that all requests share. The OkHttp client gets
 * 30-second connect, read and write timeouts, plus a 10 MB disk cache when an app context exists.
 * The client is then wrapped by RetrofitUrlManager, and Retrofit is built on the configured server
 * host with a Result-aware Gson converter and an RxJava2 call adapter.
 */
package com.dalvario.retrofit;

import android.content.Context;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.retrofit.converter.ResponseGsonConverterFactory;
import com.dalvario.retrofit.urlmanager.RetrofitUrlManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 全局唯一的 Retrofit。请求经 RetrofitUrlManager 按 Domain-Name 头换到对应服务的地址并签名；
 * 返回体按 Result 外层解析；无网时用 OkHttp 缓存。
 */
public class ApiClient {
    /**
     * 10 × 1024 × 1024 bytes is 10,485,760 bytes.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private static final int TIMEOUT_SECONDS = 30;

    private static Retrofit mRetrofit;

    /**
     * The method is synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized Retrofit retrofit() {
        if (mRetrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            Context context = BaseApp.getAppContext();
            // If there is no context on the first call, the client is built without a cache and
            // stays that way, because it is never rebuilt.
            if (context != null) {
                builder.cache(new Cache(new File(context.getCacheDir(), "retrofit_cache"), CACHE_SIZE));
            }
            OkHttpClient client = RetrofitUrlManager.getInstance().with(builder).build();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.getServerHost())
                    .client(client)
                    .addConverterFactory(ResponseGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }
}
