package com.dalvario.dgq.dao;

/**
 * 聊天记录（jll_chat_msg 表）的读写
 */
public interface ChatDao {

    /**
     * 删除当前用户与 uid 之间的全部聊天记录
     */
    void deleteChat(int myuid, int uid);
}
