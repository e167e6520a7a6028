/*
 * Counts down 60 seconds in one-second ticks on a TextView: each tick disables the view and shows
 * the remaining seconds, and finishing enables it again. A view must be attached before start,
 * because both callbacks use it directly.
 */
package com.dalvario.modules.licai.Common.Widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 发送验证码按钮的倒计时：start 后按钮不可点，显示剩余秒数，60 秒后恢复为"重新发送"
 */
public class SendCodeTimer extends CountDownTimer {
    private TextView view;

    public SendCodeTimer() {
        super(60000, 1000);
    }

    public SendCodeTimer(TextView view, Context context) {
        this();
        attach(view, context);
    }

    /** 倒计时显示在 view 上 */
    public void attach(TextView view, Context context) {
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText((millisUntilFinished / 1000) + "秒后重发");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText("重新发送");
    }
}
