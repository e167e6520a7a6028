package com.dalvario.dgq.easemob.hxchat.activity;

import com.easemob.chat.EMChatManager;

/**
 * 聊天是否可用：已登录环信（聊天连接在）
 */
public class ChatManager {

    public static boolean isChatAvailable() {
        return EMChatManager.getInstance().isConnected();
    }
}
