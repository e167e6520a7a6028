/*
 * A lazily created singleton that forwards message reads to the LocalDataManager singleton.
 */
package com.dalvario.dgq.dbmanager;

import android.content.Context;

import com.dalvario.dgq.message.MessageEntity;

import java.util.ArrayList;

/**
 * 本地保存的系统消息与点评消息（存放在 LocalDataManager 的数据库中）
 */
public class MessageDbManager {

    private static MessageDbManager instance;
    /**
     * Obtained once in the constructor, so every read goes to the same LocalDataManager.
     */
    private final LocalDataManager localDataManager;

    private MessageDbManager(Context context) {
        localDataManager = LocalDataManager.getInstance(context);
    }

    /**
     * Synchronized so that two threads cannot create two instances. Only the first caller's
     * context is used, and later contexts are ignored.
     */
    public static synchronized MessageDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageDbManager(context);
        }
        return instance;
    }

    /**
     * 用户 uid 的消息，新的在前
     *
     * @param type 0 系统消息，其他为点评消息
     */
    public ArrayList<MessageEntity> getMessages(int uid, int type) {
        return localDataManager.getMessages(uid, type);
    }
}
