/*
 * NetAnswer for a code resend from the phone number screen: only the ret-0 case is handled here,
 * with a toast, while other answers fall to NetAnswer's own toasts.
 */
package com.dalvario.app.user_info;

import android.widget.Toast;

import com.dalvario.app.net.JavaCommonBackData;

/**
 * 重发验证码的结果
 */
final class ResendCodeCallback extends NetAnswer {
    private final User_reg_phoneNum_Activity activity;

    ResendCodeCallback(User_reg_phoneNum_Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    void ok(JavaCommonBackData back) {
        Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
    }
}
