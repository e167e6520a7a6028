/*
 * Shows a short toast for a message whose obj is a String; any other message is dropped. It uses
 * the no-argument Handler constructor, so it binds to the creating thread's looper.
 */
package com.dalvario.dgq.login;

import android.os.Handler;
import android.os.Message;

/**
 * 登录页的消息：obj 为提示文字时显示
 */
final class QqLoginHandler extends Handler {
    private final LoginActivity activity;

    QqLoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof String) {
            activity.showShortToast((String) msg.obj);
        }
    }
}
