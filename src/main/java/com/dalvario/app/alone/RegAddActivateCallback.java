/*
 * After the device-activation request, success stores isActive true in DeviceInfo and goes
 * straight on to registerAccount; failure only shows the server's message.
 */
package com.dalvario.app.alone;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 设备激活：激活了记下（isActive），接着注册
 */
final class RegAddActivateCallback extends HttpCallback {
    private final User_reg_add_Activity activity;

    RegAddActivateCallback(User_reg_add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        // The flag is written before registerAccount, so it stays set even if registration then
        // fails.
        DeviceInfo.getInstance(activity).setValue("isActive", true);
        activity.registerAccount();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showToast(msg);
    }
}
