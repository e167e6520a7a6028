/*
 * One-method callback that receives an untyped result object.
 */
package com.dalvario.callback;

/**
 * 页面返回结果的回调
 */
public interface ResultCallback {
    void onReceived(Object result);
}
