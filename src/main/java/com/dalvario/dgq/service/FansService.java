package com.dalvario.dgq.service;

/**
 * 消息列表里各入口（好友表）的未读数
 */
public interface FansService {

    /**
     * 登录用户（token）消息列表里 uid 那一项的未读数改为 count
     */
    void updateCount(String token, int uid, int count);
}
