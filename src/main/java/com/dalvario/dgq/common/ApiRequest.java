package com.dalvario.dgq.common;

/**
 * 老接口的一次请求：参数串（{"method": 方法名, ...}），以及请求进行时是否显示加载框和其文字
 */
public class ApiRequest {
    private final String params;
    private boolean loading;
    private String loadingMessage = "正在加载...";

    public ApiRequest(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }

    /**
     * 请求进行时显示加载框
     */
    public void enableLoading() {
        loading = true;
    }

    public boolean isLoadingEnabled() {
        return loading;
    }

    public void setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
    }

    public String getLoadingMessage() {
        return loadingMessage;
    }
}
