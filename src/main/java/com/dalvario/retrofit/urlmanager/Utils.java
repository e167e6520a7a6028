/*
 * Helpers for the URL manager: checkUrl turns a string into an HttpUrl or throws
 * InvalidUrlException, and isNetworkReachable reports whether the device is online.
 */
package com.dalvario.retrofit.urlmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalvario.base.BaseApp;
import com.dalvario.util.StringUtil;

import okhttp3.HttpUrl;

/**
 * RetrofitUrlManager 用到的小工具
 */
public class Utils {

    private Utils() {
    }

    /**
     * 把地址串转成 HttpUrl，地址无效时抛出 InvalidUrlException
     */
    public static HttpUrl checkUrl(String url) {
        // Empty strings skip parsing; both they and unparsable strings end in the exception, which
        // carries the given string.
        HttpUrl parseUrl = StringUtil.isEmpty(url) ? null : HttpUrl.parse(url);
        if (null == parseUrl) {
            throw new InvalidUrlException(url);
        }
        return parseUrl;
    }

    /**
     * 当前是否有可用网络
     */
    public static boolean isNetworkReachable() {
        try {
            Context context = BaseApp.getAppContext();
            // Any case where connectivity cannot be read counts as reachable; the result is false
            // only when there is no active network or it is not connected.
            if (context == null) return true;
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return true;
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return true;
        }
    }
}
