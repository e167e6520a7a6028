/*
 * Listens to the Hyphenate connection and shows a short toast on the given activity when the chat
 * account is removed or logged in on another device.
 */
package com.hx;

import android.app.Activity;
import android.widget.Toast;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

/**
 * 环信连接状态监听：账号被移除或在别的设备登录时，在所在页面提示用户。
 */
public class MyConnectionListener implements EMConnectionListener {
    private Activity activity;

    public MyConnectionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected(final int error) {
        // A toast needs a live context, so nothing is shown when there is no activity or it is
        // closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final String msg;
        if (error == EMError.USER_REMOVED) {
            msg = "聊天帐号已被移除";
        } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
            msg = "聊天帐号在其他设备登录";
        } else {
            // Any other error code shows nothing.
            return;
        }
        // The toast is posted to the activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
