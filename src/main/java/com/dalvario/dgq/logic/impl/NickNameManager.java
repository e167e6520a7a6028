/*
 * Keeps the context of the account profile screen that creates it.
 */
package com.dalvario.dgq.logic.impl;

import android.content.Context;

/**
 * 账号资料页面的帮助对象（持有页面上下文）
 */
public class NickNameManager {
    private Context context;

    public NickNameManager(Context context) {
        this.context = context;
    }
}
