/*
 * Callback interface with a single method that receives a request's reply.
 */
package com.dalvario.dgq;

/**
 * 一次请求的结果（接口的整个返回；失败时为空串）
 */
public interface RequestListener {
    void onRequestListener(Object data);
}
