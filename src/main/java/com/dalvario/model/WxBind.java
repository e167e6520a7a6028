package com.dalvario.model;

/**
 * Answer of the account-binding screen: the WeChat or Alipay account (bind_type) is now bound.
 */
public class WxBind {
    public String bind_type;
    public String nickname;
}
