/*
 * A singleton with no state. onLogin broadcasts a local hxlogin intent with hx_type 0 for an
 * in-process receiver to act on, and isChatAvailable reports the SDK's connection state.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dalvario.base.BaseApp;
import com.easemob.chat.EMChatManager;

/**
 * 聊天的登录：账号登录后通知聊天重新登录（"hxlogin"，与现在的登录相同）
 */
public class ChatManager {
    private static ChatManager instance;

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public void onLogin() {
        Intent intent = new Intent();
        intent.putExtra("hx_type", 0);
        intent.setAction("hxlogin");
        // LocalBroadcastManager delivers only to receivers registered with it in this process.
        LocalBroadcastManager.getInstance(BaseApp.getAppContext()).sendBroadcast(intent);
    }

    /** 聊天是否可用：已登录环信（聊天连接在） */
    public static boolean isChatAvailable() {
        return EMChatManager.getInstance().isConnected();
    }
}
