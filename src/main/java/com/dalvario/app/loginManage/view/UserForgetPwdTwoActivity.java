/*
 * Second step of password recovery. It receives the phone number from step one, sends an SMS code
 * at once, and lets the user enter the code and the new password twice. On submit it checks the
 * input locally (code present, password of at least 6 characters, both entries equal), encrypts
 * the confirmed password with CryptoUtil2 and sends it with the phone and code to
 * ResetPasswordBiz. Resend is locked by a one-minute countdown that onDestroy cancels. On success
 * setSubmitSucess closes the screen and stores the phone number as the app's "mobile" value.
 */
package com.dalvario.app.loginManage.view;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.crypto.CryptoUtil2;
import com.dalvario.app.loginManage.presenter.ResetPasswordBiz;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 找回密码：输入验证码并设置新密码
 */
public class UserForgetPwdTwoActivity extends CustomBaseActivity<ResetPasswordBiz> implements
        View.OnClickListener, SubmitView {

    private Button submitBtn;
    private View backView;
    private ImageView backButton;
    private TextView titleText, resendBtn, mobileText;
    private EditText codeEdit, pwdEdit, pwdConfirmEdit;
    /**
     * Taken from the "phone_num" extra that step one puts in; used for both the SMS request and
     * the reset request.
     */
    private String phoneNum;
    private UserForgetPwdResendTimer resendTimer;

    @Override
    public ResetPasswordBiz createBiz() {
        return new ResetPasswordBiz(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.jjb_user_forget_pwd_two_activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_back://返回
            case R.id.btn_top_back:
                finish();
                break;
            case R.id.btn_submit://提交
                String passwordStr = pwdEdit.getText().toString().trim();
                String codeEdtStr = codeEdit.getText().toString().trim();
                String etPassword2Str = pwdConfirmEdit.getText().toString().trim();
                // This branch returns early and skips the shared tracking call at the end, so it
                // logs the click itself first.
                if (StringUtil.isEmpty(codeEdtStr)) {
                    showToast("请输入验证码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // length <= 5 rejects anything shorter than 6 characters; "abc123" (6) passes this
                // check.
                if (StringUtil.isEmpty(passwordStr) || passwordStr.length() <= 5) {
                    showToast("密码长度应大于6位");
                    break;
                }
                // The comparison is case-sensitive, e.g. "Abc123" against "abc123" is rejected
                // here.
                if (StringUtil.isEmpty(passwordStr)
                        || StringUtil.isEmpty(etPassword2Str) || !passwordStr.equals(etPassword2Str) || passwordStr.length() <= 5) {
                    showToast("两次密码输入不一致");
                    break;
                }
                // Encrypts the confirmation entry, which equals the first entry once the check
                // above has passed.
                String realPwd = CryptoUtil2.encrypt(etPassword2Str);
                mvpBiz.resetPassword(phoneNum, codeEdtStr, realPwd);
                break;
            case R.id.tv_resend_SMS:// 重发验证码
                mvpBiz.sendSmsCode(phoneNum);
                // Resend is locked right after the request, whatever the result.
                disResendBtn();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void disResendBtn() {
        resendBtn.setClickable(false);
        resendBtn.setBackgroundResource(R.drawable.regiest_yzm_star);
        resendBtn.setTextColor(getResources().getColor(R.color.color_BBBBBB));
        // 60 000 ms with 1 000 ms ticks; e.g. 30 400 ms left shows "30秒后重发".
        resendTimer = new UserForgetPwdResendTimer(DateUtils.MINUTE_IN_MILLIS, DateUtils.SECOND_IN_MILLIS);
        resendTimer.start();

    }

    @Override
    protected void onDestroy() {
        // Null until a code has been sent; cancelling keeps the timer from updating views on a
        // destroyed screen.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    class UserForgetPwdResendTimer extends CountDownTimer {

        public UserForgetPwdResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resendBtn.setBackgroundResource(R.drawable.color_046fdb_background);
            resendBtn.setTextColor(getResources().getColor(R.color.white));
            resendBtn.setText("重发验证码");
            resendBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            resendBtn.setClickable(false);
            resendBtn.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }

    @Override
    public void showToast(String message) {
        showShortToast(message);
    }

    @Override
    public void setSubmitSucess() {
        // finish only schedules closing, so the phone number is still stored on the next line.
        finish();
        BaseApp.getInstance().setDataTable("mobile", phoneNum);
    }

    @Override
    protected void initViews() {
        activityName = "frontCoverActivity";
        backView = findViewById(R.id.v_back);

        backButton = (ImageView) findViewById(R.id.btn_top_back);
        titleText = (TextView) findViewById(R.id.tv_top_title);
        titleText.setText("找回密码");
        resendBtn = (TextView) findViewById(R.id.tv_resend_SMS);
        mobileText = (TextView) findViewById(R.id.tv_mobile);
        codeEdit = (EditText) findViewById(R.id.et_code);
        pwdEdit = (EditText) findViewById(R.id.et_reg_pwd);
        pwdConfirmEdit = (EditText) findViewById(R.id.et_reg_pwd2);
        submitBtn = (Button) findViewById(R.id.btn_submit);

    }

    @Override
    protected void initEvents() {
        context = this;
        phoneNum = getIntent().getStringExtra("phone_num");
        mobileText.setText(phoneNum);

        /** 检测两次密码是否输入正确 **/
        pwdConfirmEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // All three fields must be non-empty for the second branch; any empty field
                // selects the first.
                if (StringUtil.isEmpty(s)
                        || StringUtil.isEmpty(codeEdit.getText().toString())
                        || StringUtil.isEmpty(pwdEdit.getText().toString())) {
                    submitBtn
                            .setBackgroundResource(R.drawable.color_046fdb_background);
                } else {
                    submitBtn
                            .setBackgroundResource(R.drawable.dgq_bg_login_blue);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            // Compares only when both entries have the same length, so no toast appears while the
            // confirmation is shorter; "abc12" against "abc123" stays silent until a sixth
            // character is typed.
            public void afterTextChanged(Editable s) {
                String original = pwdEdit.getText().toString().trim();
                if (s.toString().length() == original.length()) {
                    // This live check ignores case, while the submit check uses equals.
                    if (!s.toString().equalsIgnoreCase(original)) {
                        showShortToast("两次输入的密码不同");
                        submitBtn
                                .setBackgroundResource(R.drawable.dgq_bg_login_blue);
                    } else {
                        if (!StringUtil.isEmpty(pwdConfirmEdit.getText().toString())) {
                            submitBtn
                                    .setBackgroundResource(R.drawable.color_046fdb_background);
                        }
                    }
                }
            }
        });

        resendBtn.setOnClickListener(this);
        backView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // Sends the first code on open through onClick; the listeners must already be set above.
        resendBtn.performClick();
    }


}
