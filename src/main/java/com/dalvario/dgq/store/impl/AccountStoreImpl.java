package com.dalvario.dgq.store.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvario.dgq.store.AccountStoreApi;

/**
 * 本机记下的账号（SharedPreferences "dgq_account"）
 */
public class AccountStoreImpl implements AccountStoreApi {
    private final SharedPreferences prefs;

    public AccountStoreImpl(Context context) {
        prefs = context.getSharedPreferences("dgq_account", Context.MODE_PRIVATE);
    }

    @Override
    public void saveAccount(String mobile) {
        prefs.edit().putString("mobile", mobile).apply();
    }

    @Override
    public String getAccount() {
        return prefs.getString("mobile", "");
    }
}
