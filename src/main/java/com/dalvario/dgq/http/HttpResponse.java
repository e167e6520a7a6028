/*
 * Adapts HttpCallback for old-API callers: on success the whole data goes to handleMessage, and on
 * failure the server's message is shown as a short Toast.
 */
package com.dalvario.dgq.http;

import android.widget.Toast;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 老接口的回调：成功时把整个返回交给 handleMessage，失败时提示服务器的说明
 */
public abstract class HttpResponse extends HttpCallback {

    public abstract void handleMessage(Object rs);

    @Override
    public void onSuccess(int status, String msg, Object data) {
        handleMessage(data);
    }

    @Override
    public void onFailure(int status, String msg, Object data) {
        // A null or empty message shows nothing, so the failure passes silently.
        if (msg != null && msg.length() > 0) {
            Toast.makeText(BaseApp.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
