package com.dalvario.dgq.store;

/**
 * 找回密码页记下的手机号（登录页持有一个）
 */
public interface ForgotPasswordApi {
}
