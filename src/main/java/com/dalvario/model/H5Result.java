package com.dalvario.model;

/**
 * 交回网页的结果（经 EventBus）：status 1 成功，0 失败
 */
public class H5Result {
    public int status;

    public H5Result() {
    }

    public H5Result(int status) {
        this.status = status;
    }
}
