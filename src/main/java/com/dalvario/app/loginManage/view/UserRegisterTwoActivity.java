/*
 * Second step of phone registration: shows the number the SMS code goes to, runs a 60-second
 * resend countdown, and sends the typed code with the encrypted password through RegisterBiz.
 * initEvents reads the phone number, password and login type from the launching Intent's extras,
 * so they must be set before the screen opens. On success finishAct receives the server reply. It
 * stores the returned auth and profile data in sp, refreshes the signed-in user, resets IM,
 * analytics and local book data, then pulls data and closes. showToast reports messages and also
 * clears the loading dialog.
 */
package com.dalvario.app.loginManage.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hx.HXRegLogin;
import com.dalvario.app.R;
import com.dalvario.app.crypto.CryptoUtil2;
import com.dalvario.app.base.AppBaseInfo;
import com.dalvario.app.base.DebugLog;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.greendao.manager.xsg.BookRecordDao;
import com.dalvario.app.loginManage.presenter.RegisterBiz;
import com.dalvario.app.user_info.Backup_remind_info;
import com.dalvario.app.userManage.manager.UserManager;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.util.AppConfigManager;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterTwoActivity extends CustomBaseActivity<RegisterBiz> implements View.OnClickListener, FinishActView {

    // 手机号码
    private String phoneNumber;
    private TextView mobileText, resendText;
    // 返回按钮
    private View backView;
    private ImageView backButton;
    // 验证码输入框
    private EditText codeEdit;
    private TextView titleText;
    private Context context;

    /**
     * Refreshed on every resend attempt; false stops the SMS request before the countdown
     * restarts.
     */
    private Boolean hasNetwork = false;
    // 下一步按钮
    private Button nextButton;
    /**
     * Cancelled in onDestroy so no tick updates the views after the screen is gone.
     */
    private ResendCountDownTimer timer;
    private String code;
    /**
     * Plain password from the "pwd" extra; it is encrypted with CryptoUtil2 only at submit time,
     * just before it is passed to register.
     */
    private String password;
    private Backup_remind_info backupRemindInfo;
    /**
     * Read from the "LogingTYpe" extra, default 0; the value 1 makes register send an empty user
     * id instead of the current user's id.
     */
    private int loginType = 0;

    @Override
    public RegisterBiz createBiz() {
        return new RegisterBiz(this, this);
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        titleText.setText("请输入短信验证码");
        mobileText = (TextView) findViewById(R.id.tv_mobile);
        backView = findViewById(R.id.v_back);
        backButton = (ImageView) findViewById(R.id.btn_top_back);
        codeEdit = (EditText) findViewById(R.id.et_code);
        resendText = (TextView) findViewById(R.id.tv_resend_SMS);
        nextButton = (Button) findViewById(R.id.btn_next);
    }

    @Override
    protected void initEvents() {
        // Assigned first because Backup_remind_info, the network check and the broadcasts in
        // finishAct all use it.
        context = this;
        backupRemindInfo = new Backup_remind_info(context);
        // The launching Intent must carry extras; "phone_num" and "pwd" are read as they are and
        // stay null if absent.
        Bundle bundle = getIntent().getExtras();
        phoneNumber = bundle.getString("phone_num");
        loginType = bundle.getInt("LogingTYpe", 0);
        mobileText.setText("包含验证码的短信将发送到您的手机：" + phoneNumber);
        password = bundle.getString("pwd");
        // Locks the resend text at once; performClick below runs onClick, which calls resendCode,
        // so the first SMS request goes out when the screen opens without a tap.
        startCountDown();
        backView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        resendText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        resendText.performClick();
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Text size is 24 once anything is typed and 14 when the field is empty;
                // beforeTextChanged resets it to 14 before every edit.
                if (s != null) {
                    if (s.length() > 0) {
                        codeEdit.setTextSize(24);
                    } else {
                        codeEdit.setTextSize(14);
                    }
                    // More than three characters unlocks the next button: typing "1234" (length 4)
                    // makes it clickable and blue, deleting back to "123" locks it and restores
                    // the other background.
                    if (s.length() > 3) {
                        nextButton.setClickable(true);
                        nextButton
                                .setBackgroundResource(R.drawable.color_046fdb_background);
                    } else {

                        nextButton.setClickable(false);
                        nextButton
                                .setBackgroundResource(R.drawable.dgq_bg_login_blue);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                codeEdit.setTextSize(14);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_resend_SMS:
                resendCode();
                break;
            case R.id.btn_next:

                saClick("立即注册-验证码确定按钮", nextButton);
                // The trimmed code is sent as typed; an empty code only shows a prompt and nothing
                // is sent.
                code = codeEdit.getText().toString().trim();
                if (!StringUtil.isEmpty(code) && code.length() != 0) {
                    String userid = UserManager.getInstance().userInfo.id;
                    // The dialog cannot be cancelled by the user; it is removed only through
                    // removeLoadDialog, which finishAct and showToast call.
                    showLoadingDialog("正在注册", false);
                    String newPwd = CryptoUtil2.encrypt(password);
                    // loginType 1 registers with an empty user id; every other value sends the id
                    // read from UserManager's current user.
                    if (loginType == 1) {
                        mvpBiz.register("", phoneNumber, newPwd, code);
                    } else {

                        mvpBiz.register(userid, phoneNumber, newPwd, code);
                    }
                } else if (code.length() == 0) {
                    showShortToast("请输入验证码");
                }
                break;
            case R.id.v_back:
                saClick("立即注册-返回按钮", backView, backButton);
                finish();
                break;
            case R.id.btn_top_back:
                saClick("立即注册-返回按钮", backView, backButton);
                finish();
                break;
        }
        // Runs after every branch, including those that call finish, so each click is reported to
        // the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 重发验证码
     */
    private void resendCode() {
        try {

            // The check runs before startCountDown, so with no network the resend text keeps its
            // current state and neither a request nor a countdown starts.
            hasNetwork = AppBaseInfo.isNetworkAvailable(context);
            if (!hasNetwork) {
                showShortToast("请检查您的网络连接！");
                return;
            }
            startCountDown();

            mvpBiz.sendSmsCode(phoneNumber);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Greys out and locks the resend text, then starts a new 60-second timer ticking once a
     * second; onFinish restores the clickable blue style and the resend label.
     */
    private void startCountDown() {
        resendText.setClickable(false);
        resendText.setBackgroundResource(R.drawable.code_bg_defult);
        resendText.setTextColor(Color.parseColor("#BBBBBB"));
        timer = new ResendCountDownTimer(60000, 1000);
        timer.start();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    class ResendCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resendText
                    .setBackgroundResource(R.drawable.color_046fdb_background);
            resendText.setTextColor(getResources().getColor(R.color.white));
            resendText.setText("重发验证码");
            resendText.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            resendText.setClickable(false);
            // Integer division floors the seconds: with 45300 ms left the text reads "45秒后重发".
            // Each tick also re-locks the text.
            resendText.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }

    @Override
    public void finishAct(Object t, String request_md5) {
        try {
            // Any missing key or non-object value throws JSONException, which skips every later
            // step; the catch then shows its message and finishes.
            JSONObject object = new JSONObject(t.toString());

            // Each auth object carries Userid, Logintime and Checkcode; the two sets go into sp
            // under jjb- and dgq-prefixed keys.
            JSONObject Info = object.getJSONObject("extraInfo");
            JSONObject module1Info = Info.getJSONObject("jjbAuthInfo");
            String jjbuserid = module1Info.getString("Userid");
            String jjblogintime = module1Info.getString("Logintime");
            String jjbcheckcode = module1Info.getString("Checkcode");

            // 存储信息
            sp.putString("jjbuserid", jjbuserid);
            sp.putString("jjblogintime", jjblogintime);
            sp.putString("jjbcheckcode", jjbcheckcode);

            JSONObject dgqAuthInfo = Info.getJSONObject("dgqAuthInfo");
            // 用户名
            String userid = dgqAuthInfo.getString("Userid");
            // 登陆时间
            String logintime = dgqAuthInfo.getString("Logintime");
            // 校验码
            String checkcode = dgqAuthInfo.getString("Checkcode");
            sp.putString("dgquserid", userid);
            sp.putString("dgqlogintime", logintime);
            sp.putString("dgqcheckcode", checkcode);
            JSONObject results = object.getJSONObject("results");
            JSONObject jjbresults = results.getJSONObject("jjbResults");
            JSONObject dgqResults = results.getJSONObject("dgqResults");

            // 存储用户的基本信息
            sp.putString("jjbuser", jjbresults.toString());
            sp.putString("loginInfonew",
                    dgqResults.toString());

            // The user caches are reloaded only after the new auth and profile strings have been
            // put into sp; hx_pwd is then blanked and sp committed.
            BaseApp.userBaseInfos.load();
            UserManager.getInstance().reload();
            sp.putString("hx_pwd", "");
            sp.commit();
            //登出IM
            HXRegLogin.hxLogout();
            //通知重新登录IM
            Intent intent = new Intent();
            intent.putExtra("hx_type", 0);
            intent.setAction("hxlogin");
            // LocalBroadcastManager delivers these two intents only to receivers inside this app's
            // process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            //再次绑定cid
            Intent i = new Intent();
            i.setAction("bindcid");
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
            // The loading dialog is removed before navigation; the main screen is started only
            // when the login flow began from frontCoverActivity, and in every case this activity
            // finishes at the end.
            removeLoadDialog();
            if (BaseApp.loginFrom == LoginFrom.frontCoverActivity) {
                Intent intent1 = new Intent();
                intent1.setClass(context, MainFragmentActivity.class);
                context.startActivity(intent1);
            }
            BaseApp.LoginHelper.getInstance().onLogin();

            // The analytics login has its own catch so a failure there cannot skip the remaining
            // steps.
            try { //神策
                SensorsDataAPI.sharedInstance(this).login(UserManager.getInstance().userInfo.jjbUid);
            } catch (Exception exx) {
                exx.printStackTrace();
            }

            sp.commit();
            showShortToast("注册成功");

            String remindinfo = backupRemindInfo.getRemindInfo();
            AppConfigManager.getInstance(context).setRemindInfo(1, remindinfo);
            // Binds the client id saved under "cid" in SharedPrefs, or an empty string when none
            // is saved.
            AppConfigManager.getInstance(context).bindClientId(SharedPrefs.getInstance().getString("cid", ""));
            CrashReport.setUserId(jJbUserUtil.getUserManager().userInfo.jjbUid);//手动设置uid
            AppConfigManager.getInstance(context).loadUserCenterInfo();
            // Book records and settings are cleared in databases 0 and 1, then the current
            // database is set to BaseApp.account_book before the three deleteAll calls run.
            DaoManager.getInstance().switchDatabase(0).clearBookRecords(0);
            DaoManager.getInstance().clearBookSettings(0);
            DaoManager.getInstance().switchDatabase(1).clearBookRecords(1);
            DaoManager.getInstance().clearBookSettings(1);
            DaoManager.getInstance().switchDatabase(BaseApp.account_book);
            BookRecordDao.getInstance().otEntityDao.deleteAll();
            BookRecordDao.getInstance().hourWageDao.deleteAll();
            BookRecordDao.getInstance().attendanceCycleDao.deleteAll();
            try {
                DebugLog.log("TIME-----开始下拉数据", System.currentTimeMillis() + "");
                // pullData has its own catch: a failure only shows its message through showToast,
                // and finish still runs.
                AppConfigManager.getInstance(this).pullData("", request_md5, null);
            } catch (Exception e) {
                e.printStackTrace();
                showToast(e.getMessage());
            }
            finish();
        } catch (JSONException ex) {
            ex.printStackTrace();
            showToast(ex.getMessage());
            finish();
        }

    }

    @Override
    public void showToast(String str) {
        removeLoadDialog();
        showShortToast(str);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.jjb_user_register_two_activity;
    }

}
