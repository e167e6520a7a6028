/*
 * Screen for binding a phone number to the account, where the user enters a phone number, an SMS
 * code and their login password. initViews finds the widgets, and initEvents uses them to wire the
 * presenter, the code timer and the listeners. The send-code click checks the phone, starts the
 * countdown and asks for a code. The confirm click checks all three fields, encrypts the password
 * and hands the values to BindPresenter. The presenter answers through onBindResult, which on
 * success refreshes the stored user info.
 */
package com.dalvario.modules.licai.BindInfo.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.net.PostApi;
import com.dalvario.dgq.net.RequestExecutor;
import com.dalvario.dgq.util.PasswordEncryptor;
import com.dalvario.modules.bind.BindPresenter;
import com.dalvario.modules.bind.BindResultCallback;
import com.dalvario.modules.licai.Common.Widget.SendCodeTimer;
import com.dalvario.modules.licai.Common.util.PhoneCheckUtil;
import com.dalvario.modules.licai.Common.util.UserInfoHelper;
import com.umeng.analytics.MobclickAgent;

public class BindPhoneActivity extends CustomBaseActivity implements TextWatcher, View.OnClickListener, BindResultCallback {

    /**
     * 标题
     */
    private TextView titile;

    /**
     * 确定
     */
    private Button bindphone_sure;

    /**
     * 手机号输入框
     */
    private EditText et_input_phonenum;

    /**
     * 验证码输入框
     */
    private EditText et_yzm_bindphone;

    /**
     * 返回的控件
     */
    private FrameLayout back;

    /**
     * 发送验证码的控件
     */
    private TextView sendCode;

    /**
     * 发送验证码的计时器
     */
    private SendCodeTimer sendCodeTimer;

    /**
     * 半透明背景的视图
     */
    private View bindphone_view;

    /**
     * 用户名登录密码输入框
     */
    private EditText et_input_loginnum;

    /**
     * Sends the bind request and reports the outcome back through this activity's onBindResult.
     */
    private BindPresenter bindPresenter;

    /**
     * 手机号
     */
    private String phone = "";
    /**
     * 验证码
     */
    private String mcode = "";
    /**
     * 用户名密码
     */
    private String loginPW = "";

    @Override
    protected final int getLayoutID() {
        return R.layout.lc_activity_bingphone;
    }

    @Override
    protected final void initViews() {
        // 友盟统计自定义事件
        MobclickAgent.onEvent(mContext, "lc_shouji");// 绑定手机
        // mContext is set here so that the BindPresenter built in initEvents gets this activity.
        mContext = this;
        titile = (TextView) findViewById(R.id.tv_center_txt);
        sendCode = (TextView) findViewById(R.id.tv_bindphone_send);
        back = (FrameLayout) findViewById(R.id.fl_left_back);
        bindphone_sure = (Button) findViewById(R.id.btn_bindphone_sure);
        et_input_phonenum = (EditText) findViewById(R.id.et_input_phonenum);
        et_yzm_bindphone = (EditText) findViewById(R.id.et_yzm_bindphone);
        et_input_loginnum = (EditText) findViewById(R.id.et_input_loginnum);
        bindphone_view = findViewById(R.id.bindphone_view);

    }

    @Override
    protected final void initEvents() {
        // Passing this as the callback routes the bind result to onBindResult.
        bindPresenter = new BindPresenter(mContext, this);
        titile.setText("绑定手机号");
        sendCodeTimer = new SendCodeTimer();
        // The timer is tied to the send-code label, which it uses while the countdown runs.
        sendCodeTimer.attach(sendCode, this);
        // Alpha runs from 0 to 255, so 200 leaves the overlay about 78% opaque.
        bindphone_view.getBackground().setAlpha(200);
        // 设置监听
        bindphone_sure.setOnClickListener(this);
        back.setOnClickListener(this);
        et_input_phonenum.addTextChangedListener(this);
        et_yzm_bindphone.addTextChangedListener(this);
        et_input_loginnum.addTextChangedListener(this);
        sendCode.setOnClickListener(this);

    }

    /**
     * 改变按钮背景的函数
     */
    private void changebindphone_sureBg() {
        // 根据输入内容改变按钮的背景
        phone = et_input_phonenum.getText().toString().trim();
        mcode = et_yzm_bindphone.getText().toString().trim();
        loginPW = et_input_loginnum.getText().toString().trim();

        // The button shows the gray shape if any trimmed field is empty, so input of only spaces
        // counts as empty. Only the background changes; the button stays clickable, and onClick
        // does its own checks.
        if ((phone == null || "".equals(phone))
                || (mcode == null || "".equals(mcode))
                || (loginPW == null || "".equals(loginPW))) {
            bindphone_sure
                    .setBackgroundResource(R.drawable.lc_gray_01_shape);
        } else {
            bindphone_sure
                    .setBackgroundResource(R.drawable.lc_shape_btn_sure);
        }
    }

    /**
     * 点击进行的事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bindphone_send:
                phone = et_input_phonenum.getText().toString().trim();
                if ("".equals(phone)) {
                    showToast("请输入手机号码");
                } else if (!PhoneCheckUtil.isPhoneNumber(phone)) {
                    showToast("请检查您的手机格式是否正确");
                } else {
                    String phones = phone;
                    // 获取验证码  开始倒计时
                    sendCodeTimer.start();
                    // The number is sent as a long, after the format check above has passed.
                    RequestExecutor.execute(
                            PostApi.getVerifyCode(Long.parseLong(phones), "MobileBindingVerify"),
                            new VerifyCodeCallback(this));
                }
                break;
            case R.id.btn_bindphone_sure:
                // 读取输入的内容
                phone = et_input_phonenum.getText().toString().trim();
                mcode = et_yzm_bindphone.getText().toString().trim();
                loginPW = et_input_loginnum.getText().toString().trim();

                // 密码加密
                String codeStr = PasswordEncryptor
                        .encrypt(loginPW);
                if ("".equals(phone)) {
                    showToast("请输入手机号");
                } else if (!PhoneCheckUtil.isPhoneNumber(phone)) {
                    showToast("请检查您的手机格式是否正确");
                } else if ("".equals(mcode)) {
                    showToast("请输入验证码");
                } else if ("".equals(loginPW)) {
                    showToast("请输入登陆密码!");
                } else if (loginPW.length() < 6 || loginPW.length() > 15) {
                    showToast("密码长度应在6-15位之间!");
                } else {
                    bindPresenter.bindPhone(mcode, codeStr, phone);
                }

                break;
            case R.id.fl_left_back:
                finish();
                break;
        }
    }

    /**
     * All three watcher callbacks rebuild the button state. beforeTextChanged still sees the old
     * text, so the later callbacks decide the final background.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        changebindphone_sureBg();
        // 按钮背景的变化
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changebindphone_sureBg();
        // 按钮背景的变化
    }

    @Override
    public void afterTextChanged(Editable s) {
        changebindphone_sureBg();
        // 按钮背景的变化
    }

    @Override
    public final void onBindResult(String msg, boolean isOK) {
        // The presenter's message is shown for both success and failure.
        showMessage(msg);
        if (isOK) {
            // On success the cached user info is reloaded, and BindSuccessCallback handles what
            // follows.
            UserInfoHelper.refresh(new BindSuccessCallback(this), "");
        }
    }
}
