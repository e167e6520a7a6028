/*
 * NetAnswer for a password reset from the phone number screen: on ret 0 it shows a toast and calls
 * the activity's startNextActivity, and other answers fall to NetAnswer.
 */
package com.dalvario.app.user_info;

import android.widget.Toast;

import com.dalvario.app.net.JavaCommonBackData;

/**
 * 找回密码的结果：重设成功就去登录（带上手机号）
 */
final class ResetPwdCallback extends NetAnswer {
    private final User_reg_phoneNum_Activity activity;

    ResetPwdCallback(User_reg_phoneNum_Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    void ok(JavaCommonBackData back) {
        Toast.makeText(activity, "密码重置成功，请登录", Toast.LENGTH_SHORT).show();
        User_reg_phoneNum_Activity.startNextActivity(activity);
    }
}
