/*
 * Drives the SMS-verification step of binding a phone number to a QQ login. It reads the QQ
 * identity, mobile and password from the launching intent, sends a code at once, and on submit
 * passes the code and the encrypted password to QqLoginBiz. A one-minute countdown locks the send
 * button between requests, and onDestroy cancels it. QqLoginBiz reports back through FinishView:
 * showToast drops the loading dialog and shows a message, while finAct clears book records, logs
 * out of HX, broadcasts the change, optionally syncs local data and closes the activity stack.
 */
package com.dalvario.app.loginManage.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hx.HXRegLogin;
import com.dalvario.app.R;
import com.dalvario.app.crypto.CryptoUtil2;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.greendao.manager.xsg.BookRecordDao;
import com.dalvario.app.loginManage.presenter.QqLoginBiz;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class QqBindPhoneActivityCodeActivity extends CustomBaseActivity<QqLoginBiz>
        implements View.OnClickListener, FinishView {

    /**
     * Filled once from the intent extras in initEvents; pwd holds the password as passed in and is
     * encrypted only at submit time.
     */
    private String mobile, qqOpenid, pwd, uid;
    private Button submitBtn, sendCodeBtn;
    private EditText codeEdit;
    private TextView descText;
    private int sex, loginType;
    /**
     * Kept so onDestroy can cancel the countdown; each send replaces it with a new timer.
     */
    private QqBindPhoneResendTimer resendTimer;

    @Override
    public QqLoginBiz createBiz() {
        return new QqLoginBiz(this, this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.qq_bindphone_activity_code_activity_layout;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.dagongloan_rl_message).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.dagongloan_tv_title)).setText("手机号验证");
        submitBtn = (Button) (TextView) findViewById(R.id.btn_submit);
        sendCodeBtn = (Button) findViewById(R.id.btn_code);
        descText = (TextView) findViewById(R.id.tv_desc);
        codeEdit = (EditText) findViewById(R.id.confim_phone_code);
    }

    @Override
    protected void initEvents() {
        Intent intent = getIntent();
        // The key "LogingTYpe" must match the sender's spelling exactly; when it is missing the
        // value is 0, and only 1 triggers a local data sync in finAct.
        loginType = intent.getIntExtra("LogingTYpe", 0);
        uid = intent.getStringExtra("uid");
        qqOpenid = intent.getStringExtra("qq_openid");
        // Falls back to 3 when the launching intent carries no sex extra.
        sex = intent.getIntExtra("sex", 3);
        mobile = intent.getStringExtra("mobile");
        pwd = intent.getStringExtra("pwd");

        descText.setText("包含验证码的短信将发送到你的手机:" + mobile);

        sendCodeBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // Runs onClick for the code button, so an SMS goes out and the countdown starts as soon as
        // the screen opens; the listener set above must already be in place or the click does
        // nothing.
        sendCodeBtn.performClick();

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads and trims the field instead of using s, so a code made only of spaces
                // keeps the idle background.
                if (!StringUtil.isEmpty(codeEdit.getText().toString().trim())) {
                    submitBtn.setBackgroundResource(R.drawable.color_046fdb_background);
                } else {
                    submitBtn.setBackgroundResource(R.drawable.dgq_bg_login_blue);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                String code = codeEdit.getText().toString().trim();
                if (!StringUtil.isEmpty(code)) {
                    // The password is encrypted with CryptoUtil2 just before the request; the code
                    // is sent as typed, after trimming.
                    String realPwd = CryptoUtil2.encrypt(pwd);
                    // The dialog stays up until showToast or finAct calls removeLoadDialog.
                    showLoadingDialog("正在注册", true);
                    mvpBiz.qqLogin(uid, qqOpenid, sex, mobile, code, realPwd);
                } else {
                    showShortToast("请输入验证码");
                }
                break;
            case R.id.btn_code://验证码
                mvpBiz.sendSms(mobile);
                // Locks the button right after the request is issued, without waiting for its
                // result.
                disResendBtn();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void disResendBtn() {
        sendCodeBtn.setClickable(false);
        sendCodeBtn.setBackgroundResource(R.drawable.code_bg_defult);
        sendCodeBtn.setTextColor(Color.parseColor("#BBBBBB"));
        // 60 000 ms in total with 1 000 ms ticks; onFinish then re-enables the button and switches
        // it to the resend label.
        resendTimer = new QqBindPhoneResendTimer(DateUtils.MINUTE_IN_MILLIS, DateUtils.SECOND_IN_MILLIS);
        resendTimer.start();
    }

    class QqBindPhoneResendTimer extends CountDownTimer {

        public QqBindPhoneResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeBtn.setBackgroundResource(R.drawable.color_046fdb_background);
            sendCodeBtn.setText("重发验证码");
            sendCodeBtn.setTextColor(Color.parseColor("#FFFFFF"));
            sendCodeBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled again on every tick so the button cannot be pressed before onFinish runs.
            sendCodeBtn.setClickable(false);
            // Integer division truncates, e.g. 45 800 ms left gives 45 and shows "45秒后重发".
            sendCodeBtn.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }

    @Override
    public void showToast(String message) {
        removeLoadDialog();
        showShortToast(message);
    }

    @Override
    public void finAct() {
        // Book records are cleared in database 0 and then in database 1, and the active database
        // is then switched back to BaseApp.account_book so later reads use that account.
        DaoManager.getInstance().switchDatabase(0).clearBookRecords(0);

        DaoManager.getInstance().switchDatabase(1).clearBookRecords(1);
        BookRecordDao.getInstance().clearAll();
        DaoManager.getInstance().switchDatabase(BaseApp.account_book);
        // Blanks the stored HX password, then logs out of HX and sends a local "hxlogin" broadcast
        // with hx_type 0.
        sp.putString("hx_pwd", "");
        HXRegLogin.hxLogout();
        Intent intent2 = new Intent();
        intent2.putExtra("hx_type", 0);
        intent2.setAction("hxlogin");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
        if (loginType == 1) DaoManager.getInstance().syncLocalData();
        removeLoadDialog();
        // The main screen is opened only when login began from the cover screen; in every case
        // finishAll and finish then close this flow.
        if (BaseApp.loginFrom == LoginFrom.frontCoverActivity) {
            Intent intent = new Intent();
            intent.setClass(context, MainFragmentActivity.class);
            context.startActivity(intent);
        }
        BaseApp.AppManager.getInstance().finishAll();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null until the first send; cancelling stops onTick and onFinish from touching the button
        // after the screen is destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

}
