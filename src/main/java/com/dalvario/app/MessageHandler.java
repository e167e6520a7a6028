/*
 * Handles request results posted to the forum page's thread. Only FAILURE messages that carry an
 * object are toasted, showing the object's text; every other message is ignored.
 */
package com.dalvario.app;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvario.app.request.FactoryHelper;

/**
 * 论坛页的请求结果（FactoryHelper 的消息）：失败时提示
 */
final class MessageHandler extends Handler {
    private final BBSWebview activity;

    MessageHandler(BBSWebview activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == FactoryHelper.FAILURE && msg.obj != null) {
            Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
    }
}
