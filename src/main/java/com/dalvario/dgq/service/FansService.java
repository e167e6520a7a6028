package com.dalvario.dgq.service;

/**
 * 粉丝消息的状态
 */
public interface FansService {

    /**
     * 我（myuid）的消息列表里 uid 这一项的未读状态改为 state
     */
    void update(int myuid, int uid, int state);
}
