package com.dalvario.app.request.account;

import android.content.Context;

/**
 * The login screen's account manager; the screen only creates it.
 */
public class AccountManager {
    public AccountManager(Context context) {
    }
}
