/*
 * Checks the registration form and, if it passes, hides the keyboard and sends a register request
 * for the activity's phone number with the password, nickname and code. The checks run in order
 * and stop at the first failure with a toast, so only one problem is reported per tap.
 */
package com.dalvario.app.user_info;

import android.view.View;
import android.widget.Toast;

import com.dalvario.app.net.JavaCommonBackData;
import com.dalvario.app.net.RequestData;

/**
 * 注册页的完成：验证码 4 位、密码至少 6 位、昵称 2 到 8 个字，然后凭验证码注册这个手机号
 */
final class SubmitClickListener implements View.OnClickListener {
    private final User_reg_Activity activity;

    SubmitClickListener(User_reg_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String code = activity.codeEdit.getText().toString().trim();
        String pwd = activity.pwdEdit.getText().toString().trim();
        String nickName = activity.nickNameEdit.getText().toString().trim();
        // Exactly 4 characters after trimming: "123" and "12345" both fail. Only the length is
        // checked, so letters pass.
        if (code.length() != 4) {
            Toast.makeText(activity, "验证码输入不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // At least 6 characters after trimming: "12345" fails and "123456" passes.
        if (pwd.length() < 6) {
            Toast.makeText(activity, "密码长度必须大于6位", Toast.LENGTH_SHORT).show();
            return;
        }
        // Length counts Java chars, so a 2-character Chinese name passes, and 9 characters fail.
        if (nickName.length() < 2 || nickName.length() > 8) {
            Toast.makeText(activity, "昵称长度为2到8位", Toast.LENGTH_SHORT).show();
            return;
        }
        User_reg_Activity.hideSoftKeyboard(activity);
        RequestData request = activity.accountApi.requestFactory.buildRegisterData(activity.phoneNum, pwd, nickName, code);
        // On ret 0 the screen closes with finish(); other answers keep the form open and show
        // NetAnswer's toasts.
        activity.accountApi.send(request, true, "正在注册...", new NetAnswer(activity) {
            @Override
            void ok(JavaCommonBackData back) {
                Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        });
    }
}
