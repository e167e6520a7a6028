package com.dalvario.dgq.dao;

/**
 * 账号信息的本地存储（老的 打工圈 设置页、消息页持有它）；这些页面只创建它
 */
public interface AccountStore {
}
