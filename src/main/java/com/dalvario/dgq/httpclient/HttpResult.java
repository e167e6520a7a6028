/*
 * Mutable holder for one status, msg and data triple. A new instance has status 0, which the
 * callbacks treat as success, with msg and data null.
 */
package com.dalvario.dgq.httpclient;

/**
 * 老接口的一次返回：status、msg、data（原始返回串）
 */
public class HttpResult {
    private int status;
    private String msg;
    private Object data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
