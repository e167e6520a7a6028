package com.dalvario.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvario.app.util.JJBSharePreferenceUtil;

/**
 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS. When the reason is the home key or the recent-apps key
 * and the gesture lock is switched on, the app is marked locked (BaseApp.isLocked and the saved
 * "lockApp" flag), the same way the screen-off receiver in BaseApp does, so the unlock screen shows
 * when the user comes back.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
        if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason) || SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
            JJBSharePreferenceUtil jjb_sp = new JJBSharePreferenceUtil(context);
            if (!jjb_sp.getBoolean("default_close_gesture", true)) {// 如果没有关闭手势密码
                BaseApp.getInstance().isLocked = true;
                jjb_sp.putBoolean("lockApp", true);
            }
        }
    }
}
