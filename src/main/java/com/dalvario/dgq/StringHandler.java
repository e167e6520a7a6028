package com.dalvario.dgq;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 老接口的结果，以一个方法收：isSuccess 为 status 是否为 0，res 为返回的数据串，resultId 为 status。
 * 失败时先提示 msg。
 */
public abstract class StringHandler extends HttpCallback {

    public abstract void onResponse(boolean isSuccess, String res, int resultId);

    @Override
    public void onResponse(int status, String msg, Object data) {
        onResponse(true, data == null ? "" : String.valueOf(data), status);
    }

    @Override
    public void onError(int status, String msg, Object data) {
        if (msg != null && msg.length() > 0) {
            BaseApp.showToast(msg);
        }
        onResponse(false, data == null ? "" : String.valueOf(data), status);
    }
}
