/*
 * Holds only the Context passed to its constructor; the class declares no other members.
 */
package com.dalvario.dgq.dao.impl;

import android.content.Context;

import com.dalvario.dgq.dao.AccountStore;

/**
 * 账号信息的本地存储（老的 打工圈 设置页、消息页持有它）；这些页面只创建它
 */
public class AccountStoreImpl implements AccountStore {
    private final Context context;

    public AccountStoreImpl(Context context) {
        this.context = context;
    }
}
