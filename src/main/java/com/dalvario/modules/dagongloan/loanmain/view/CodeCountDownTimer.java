package com.dalvario.modules.dagongloan.loanmain.view;

import android.os.CountDownTimer;

/**
 * 手机认证页"获取验证码"按钮的 60 秒倒计时：计时中按钮不能点，显示剩余秒数
 */
class CodeCountDownTimer extends CountDownTimer {
    private final UpDatePassWordCodeActivity activity;

    CodeCountDownTimer(UpDatePassWordCodeActivity activity) {
        super(60000, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.validateButton != null) {
            activity.validateButton.setEnabled(false);
            activity.validateButton.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }

    @Override
    public void onFinish() {
        if (activity.validateButton != null) {
            activity.validateButton.setEnabled(true);
            activity.validateButton.setText("重新获取");
        }
    }
}
