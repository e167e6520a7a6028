/*
 * Handles the phone-number registration reply: ret "0" saves the login from the raw JSON, shows a
 * success toast and opens the salary record screen; any other ret shows the reply's msg; a network
 * failure shows a connection hint.
 */
package com.dalvario.app.alone;

import com.dalvario.app.net.INetCallback;
import com.dalvario.app.net.JavaCommonBackData;

/**
 * 手机号注册的结果：成功时记下登录（与登录相同的回复），提示注册成功，回到记加班；不成功时显示服务器的提示
 */
final class RegAddPhoneRegisterCallback implements INetCallback {
    private final User_reg_add_Activity activity;

    RegAddPhoneRegisterCallback(User_reg_add_Activity activity) {
        this.activity = activity;
    }

    /**
     * Progress and download events are ignored for this request.
     */
    @Override
    public void stateChange(int statusCode, int drawableResId, String[] args) {
    }

    @Override
    public void downloadFile(double progress) {
    }

    @Override
    public void succeed(JavaCommonBackData back) {
        // Calling "0".equals(...) also treats a missing ret (null) as a failure.
        if (!"0".equals(back.rsa.get("ret"))) {
            activity.showToast(back.rsa.get("msg"));
            return;
        }
        activity.loginHelper.saveLogin(back.json);
        activity.showToast("注册成功");
        User_reg_add_Activity.openSalaryRecord(activity);
    }

    @Override
    public void failed() {
        activity.showToast("请检查您的网络连接！");
    }
}
