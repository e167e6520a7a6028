/*
 * A static-only helper with a private constructor. It returns the chat SDK's isConnected state,
 * the same check as ChatManager.isChatAvailable.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import com.easemob.chat.EMChatManager;

/**
 * 聊天连接状态：已登录环信并连上时才能进入聊天
 */
final class ConnectionChecker {
    private ConnectionChecker() {
    }

    static boolean isConnected() {
        return EMChatManager.getInstance().isConnected();
    }
}
