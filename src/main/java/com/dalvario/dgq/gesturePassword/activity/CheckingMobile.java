/*
 * Checks the bound phone before a new gesture is set. The screen shows the masked number and asks
 * CheckingMobileBiz to send a code, then to check the typed code, hearing back through codeSent,
 * verified and showError. The send button stays locked from a tap until an error or the end of the
 * 60-second countdown. countDownTimer is non-null only while that countdown runs.
 */
package com.dalvario.dgq.gesturePassword.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.userManage.manager.UserManager;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.util.StringUtil;

/**
 * 修改手势密码：先用发到绑定手机上的短信验证码验证身份，通过后重新设置手势密码（GestureEditActivity）。
 */
public class CheckingMobile extends CustomBaseActivity<CheckingMobileBiz> implements CheckingMobileBiz.CheckingView {
    private TextView titleText;
    private TextView mobileText;
    private EditText codeEdit;
    private Button sendButton;
    private Button nextButton;
    private String mobile;
    private CountDownTimer countDownTimer;

    @Override
    public CheckingMobileBiz createBiz() {
        return new CheckingMobileBiz(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.gesture_checking_mobile;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        mobileText = (TextView) findViewById(R.id.tv_checking_mobile);
        codeEdit = (EditText) findViewById(R.id.et_checking_code);
        sendButton = (Button) findViewById(R.id.btn_checking_send);
        nextButton = (Button) findViewById(R.id.btn_checking_next);
    }

    @Override
    protected void initEvents() {
        titleText.setText("修改手势密码");
        mobile = UserManager.getInstance().user.mobile;
        // Numbers of 11 or more characters show the first three and everything from the eighth on,
        // e.g. 12345678901 becomes 123****8901. Shorter or null numbers leave the text as laid
        // out.
        if (mobile != null && mobile.length() > 10) {
            mobileText.setText("验证绑定的手机号 " + mobile.substring(0, 3) + "****" + mobile.substring(7));
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request, so repeated taps send only one code.
                sendButton.setEnabled(false);
                mvpBiz.sendCode(mobile);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getText().toString().trim();
                // The code is trimmed first, so an empty or blank code stops here without any
                // request.
                if (StringUtil.isEmpty(code)) {
                    showShortToast("请输入验证码");
                    return;
                }
                mvpBiz.checkCode(mobile, code);
            }
        });
    }

    @Override
    public void codeSent() {
        showShortToast("验证码已发送");
        // Counts 60 seconds in 1-second ticks and shows whole seconds left by integer division,
        // e.g. 45500 ms shows 45秒后重发.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendButton.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // Cleared before the button is re-enabled, so showError can tell that no countdown
                // is running.
                countDownTimer = null;
                sendButton.setText("获取验证码");
                sendButton.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void verified() {
        // finish() takes this check off the back stack once it has passed.
        startActivity(new Intent(this, GestureEditActivity.class));
        finish();
    }

    @Override
    public void showError(String msg) {
        // A failure during a countdown, such as a wrong code, leaves the send button locked until
        // the countdown ends.
        if (countDownTimer == null) {
            sendButton.setEnabled(true);
        }
        showShortToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so it no longer touches this screen's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
