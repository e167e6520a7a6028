/*
 * Saves a registration or login reply by handing it to a new GiftParser built on this context;
 * returns false when the reply is incomplete.
 */
package com.dalvario.dgq.logic.helper;

import android.content.Context;

import com.dalvario.dgq.logic.impl.GiftParser;

/**
 * 注册、登录后的会话：记下服务器回的登录（同 GiftParser）
 */
public class SessionHelper {
    private final Context context;

    public SessionHelper(Context context) {
        this.context = context;
    }

    public boolean saveLogin(String json) {
        return new GiftParser(context).saveLogin(json);
    }
}
