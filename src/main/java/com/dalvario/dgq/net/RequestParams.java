/*
 * Builds the parameters for one old-interface call as an ordered map that starts with "method".
 * put chains, and toString serializes the map as a JSON object with Gson. The loading flag and its
 * message live in separate fields, so they never appear in the JSON; RequestManager.request reads
 * them to decide whether to show a dialog.
 */
package com.dalvario.dgq.net;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 老接口一次请求的参数：{"method": 方法名, ...}；toString 为提交的参数串
 */
public class RequestParams {
    /**
     * Insertion order is kept, so "method" comes first in the JSON. Putting an existing key again,
     * "method" included, replaces its value but keeps its position.
     */
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    public RequestParams(String method) {
        params.put("method", method);
    }

    public RequestParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return new Gson().toJson(params);
    }

    /**
     * False until setShowLoading is called; nothing here turns it back off.
     */
    private boolean showLoading;
    /**
     * Starts as "", so a loading dialog shown without setMessage gets empty text.
     */
    private String message = "";

    /**
     * 同 setShowLoading
     */
    public void showLoading() {
        setShowLoading();
    }

    /**
     * 请求进行时显示加载框
     */
    public void setShowLoading() {
        showLoading = true;
    }

    /**
     * 加载框上的文字
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 同 setMessage
     */
    public void setLoadingText(String message) {
        setMessage(message);
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public String getMessage() {
        return message;
    }
}
