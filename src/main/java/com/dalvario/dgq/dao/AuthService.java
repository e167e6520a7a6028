package com.dalvario.dgq.dao;

/**
 * 登录凭证的缓存（老的 打工圈 设置页持有它）；页面只创建它
 */
public interface AuthService {
}
