/*
 * Implements both AccountStore and AccountStoreApi in one object. The constructor accepts a
 * Context and keeps nothing from it.
 */
package com.dalvario.dgq.store.impl;

import android.content.Context;

import com.dalvario.dgq.store.AccountStore;

/**
 * 登录账号的存取，存在应用的设置里
 */
public class AccountStoreImpl implements AccountStore, com.dalvario.dgq.store.AccountStoreApi { // AccountStoreApi: the older login

	public AccountStoreImpl(Context context) {
	}
}
