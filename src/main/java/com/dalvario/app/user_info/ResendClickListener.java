/*
 * Asks the server to send the verification code again to the activity's phone number, with a
 * progress text. It shows 验证码已发送 once NetAnswer reports ret 0.
 */
package com.dalvario.app.user_info;

import android.view.View;
import android.widget.Toast;

import com.dalvario.app.net.JavaCommonBackData;

/**
 * 注册页的重发验证码
 */
final class ResendClickListener implements View.OnClickListener {
    private final User_reg_Activity activity;

    ResendClickListener(User_reg_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any other ret or a network failure is left to NetAnswer, which shows the server's msg or
        // the network notice.
        activity.accountApi.send(activity.accountApi.requestFactory.buildSendCodeRequest(activity.phoneNum, 0), true,
                "正在发送验证码...", new NetAnswer(activity) {
                    @Override
                    void ok(JavaCommonBackData back) {
                        Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
