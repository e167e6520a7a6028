/*
 * Main-looper Handler that turns a Message into one callback call. status and msg come from the
 * message's Bundle and data from msg.obj; status 0 goes to onResponse and any other value to
 * onError.
 */
package com.dalvario.dgq.httpclient;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把后台线程的结果（Bundle 里的 status、msg，obj 里的 data）送回主线程交给 HttpCallback。
 */
public class HttpResultHandler extends Handler {
    private final HttpCallback callback;

    public HttpResultHandler(HttpCallback callback) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread sent
        // the message.
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback == null) return;
        Bundle bundle = msg.getData();
        // A Bundle without "status" gives 0 from getInt, so such a message is treated as a
        // success.
        int status = bundle.getInt("status");
        String message = bundle.getString("msg");
        if (status == 0) {
            callback.onResponse(status, message, msg.obj);
        } else {
            callback.onError(status, message, msg.obj);
        }
    }
}
