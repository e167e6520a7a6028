package com.dalvario.dgq;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.httpclient.HttpCallback;

import org.json.JSONObject;

/**
 * 老接口的结果，以一个方法收：isSuccess 为 status 是否为 0，res 为返回串里的 data（没有 data 时为整个返回串），
 * resultId 为 status。失败时先提示 msg。
 */
public abstract class StringHandler extends HttpCallback {

    /**
     * Subclasses implement only this method; both HTTP outcomes end up here.
     */
    public abstract void onResponse(boolean isSuccess, String res, int resultId);

    @Override
    public void onResponse(int status, String msg, Object data) {
        // This path always passes true, and the error path always passes false.
        onResponse(true, dataOf(data), status);
    }

    @Override
    public void onError(int status, String msg, Object data) {
        if (msg != null && msg.length() > 0) {
            BaseApp.showToast(msg);
        }
        onResponse(false, dataOf(data), status);
    }

    /**
     * Returns data as text when the body is JSON with a non-null data field. For example,
     * {"data":[1]} gives [1]. {"data":null}, a missing data field or a non-JSON body gives the
     * whole body, and null gives an empty string.
     */
    private static String dataOf(Object body) {
        if (body == null) {
            return "";
        }
        String text = String.valueOf(body);
        try {
            JSONObject json = new JSONObject(text);
            Object data = json.opt("data");
            return data == null || data == JSONObject.NULL ? text : String.valueOf(data);
        } catch (Exception e) {
            return text;
        }
    }
}
