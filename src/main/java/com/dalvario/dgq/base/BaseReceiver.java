/*
 * Receives the notification's button broadcasts and turns them into empty messages on a handler
 * looked up from the BaseApp data table. The player is driven without a direct reference to it.
 */
package com.dalvario.dgq.base;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dalvario.base.BaseApp;

/**
 * 音乐通知栏的按钮：action "pause" 切换播放/暂停，"close" 停止播放并收起通知；
 * 交给 PlayerService 存在 "musicPlayerHandler" 下的 handler（1 切换，2 停止）
 */
public class BaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("action");
        Object obj = BaseApp.getInstance().getDataTable("musicPlayerHandler", false);
        // A missing action or an unregistered handler makes the press a no-op; any action other
        // than the two below is ignored as well.
        if (action == null || obj == null) {
            return;
        }
        Handler musicHandler = (Handler) obj;
        if (action.equals("pause")) {
            musicHandler.sendEmptyMessage(1);
        } else if (action.equals("close")) {
            musicHandler.sendEmptyMessage(2);
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(1);
        }
    }
}
