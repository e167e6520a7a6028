package com.dalvario.common.bean;

/**
 * 登录结果（EventBus 事件）：status 为 1 表示登录成功
 */
public class LoginResult {
    public int status;
}
