/*
 * Handler for the profile editing screen: a message whose what is MSG_NICKNAME and whose obj is
 * non-null sets the screen's nickname to obj's string form, and any other message is ignored.
 */
package com.dalvario.dgq.personalcenter.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 编辑资料页的消息处理：收到新的昵称时更新显示（只弱引用页面）
 */
class ProfileHandler extends Handler {
    static final int MSG_NICKNAME = 1;

    /**
     * Held weakly so a queued message doesn't keep a closed screen in memory.
     */
    private final WeakReference<SetIEditorialTwoActivity> ref;

    ProfileHandler(SetIEditorialTwoActivity activity) {
        this.ref = new WeakReference<SetIEditorialTwoActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SetIEditorialTwoActivity activity = ref.get();
        // Messages that arrive after the screen is collected or finishing are dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (msg.what == MSG_NICKNAME && msg.obj != null) {
            activity.nickname = String.valueOf(msg.obj);
        }
    }
}
