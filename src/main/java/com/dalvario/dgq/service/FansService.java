package com.dalvario.dgq.service;

/**
 * 粉丝消息的状态，消息列表里各入口（好友表）的未读数
 */
public interface FansService {

    /**
     * 我（myuid）的消息列表里 uid 这一项的未读状态改为 state
     */
    void update(int myuid, int uid, int state);

    /**
     * 登录用户（token）消息列表里 uid 那一项的未读数改为 count
     */
    void updateCount(String token, int uid, int count);
}
