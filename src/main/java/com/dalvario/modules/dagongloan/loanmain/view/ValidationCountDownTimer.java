package com.dalvario.modules.dagongloan.loanmain.view;

import android.os.CountDownTimer;

/**
 * 重置服务密码页"获取验证码"按钮的 60 秒倒计时：计时中按钮不能点，显示剩余秒数
 */
class ValidationCountDownTimer extends CountDownTimer {
    private final UpDatePassWordActivity activity;

    ValidationCountDownTimer(UpDatePassWordActivity activity) {
        super(60000, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.validationBtn != null) {
            activity.validationBtn.setEnabled(false);
            activity.validationBtn.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }

    @Override
    public void onFinish() {
        if (activity.validationBtn != null) {
            activity.validationBtn.setEnabled(true);
            activity.validationBtn.setText("重新获取");
        }
    }
}
