/*
 * Five-second countdown that hides the notification layout when it ends. The one-second ticks do
 * nothing, so only onFinish has an effect.
 */
package com.dalvario.dgq.Comments.view;

import android.os.CountDownTimer;
import android.view.View;

/**
 * 聊天室消息提示显示 5 秒后收起
 */
class HideNotifyTimer extends CountDownTimer {
    private final CommentsActivity activity;

    HideNotifyTimer(CommentsActivity activity) {
        super(5000L, 1000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.notifyLayout.setVisibility(View.GONE);
    }
}
