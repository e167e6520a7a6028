/*
 * Reply envelope that Gson maps from the body. Every field except json is filled by Gson; json is
 * transient, so Gson skips it and it has to be set through setJson with the raw text that the
 * presenters here parse for their "results" objects.
 */
package com.dalvario.retrofit;

import com.google.gson.JsonElement;

/**
 * 接口返回的统一外层：errorCode 为 0 表示成功，results 是数据，json 是原始返回串。
 */
public class Result<T> {
    private int errorCode;
    private String errorStr;
    private String token;
    /**
     * The presenters here use T as Object, so Gson builds generic maps and lists in this field,
     * and they read getJson instead.
     */
    private T results;
    /**
     * Kept as a raw JsonElement, so its shape does not need to be known here.
     */
    private JsonElement extraInfo;
    private String timeNow;
    private int endMark;
    private transient String json;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorStr() {
        return errorStr;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public T getResults() {
        return results;
    }

    public void setResults(T results) {
        this.results = results;
    }

    public JsonElement getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(JsonElement extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getTimeNow() {
        return timeNow;
    }

    public void setTimeNow(String timeNow) {
        this.timeNow = timeNow;
    }

    public int getEndMark() {
        return endMark;
    }

    public void setEndMark(int endMark) {
        this.endMark = endMark;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
