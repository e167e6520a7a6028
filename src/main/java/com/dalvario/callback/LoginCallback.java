/*
 * Abstract pair of callbacks, one for success with status, message and result, and one for failure
 * with code and message.
 */
package com.dalvario.callback;

/**
 * 借款模块老接口（BasePresenter.Request）的回调：成功时交出状态、说明和返回的 data，失败时交出错误码和说明
 */
public abstract class LoginCallback {

    public abstract void onSuccess(int statusCode, String errorMsg, Object result);

    public abstract void onFailure(int errorCode, String errorMsg);
}
