/*
 * Implements SettingsStore. The constructor accepts a Context and keeps nothing.
 */
package com.dalvario.dgq.store.impl;

import android.content.Context;

import com.dalvario.dgq.store.SettingsStore;

/**
 * 本机设置的存取，存在应用的设置里
 */
public class SettingsStoreImpl implements SettingsStore {

	public SettingsStoreImpl(Context context) {
	}
}
