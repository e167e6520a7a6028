/*
 * Implements UserStore. The constructor accepts a Context and keeps nothing.
 */
package com.dalvario.dgq.store.impl;

import android.content.Context;

import com.dalvario.dgq.store.UserStore;

/**
 * 当前用户的资料的存取，存在应用的设置里
 */
public class UserStoreImpl implements UserStore {

	public UserStoreImpl(Context context) {
	}
}
