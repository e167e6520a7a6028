package com.dalvario.modules.bind;

/**
 * 绑定手机号的结果
 */
public interface BindResultCallback {
    void onBindResult(String msg, boolean isOK);
}
