/*
 * Handles the first registration screen: it collects a phone number, an SMS verification code when
 * needed, and a password, then hands them to RegisterTwoActivity as intent extras. When the device
 * reports an 11-digit number, that number is filled in, the code row and send button are hidden,
 * and needVerifyCode becomes false. In that case an encrypted value built from the current hour is
 * sent in place of a code. A typed code is checked locally by hashing it and comparing the result
 * with expectedCode, which starts empty. ResendTimer runs the 60-second countdown on the send
 * button.
 */
package com.dalvario.dgq.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.user_info.AgreementActivity;
import com.dalvario.dgq.base.BaseActivity;

/**
 * 用户注册第一步
 * 
 */
public class RegisterOneActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 返回按钮
	 */
	private Button backButton;
	/**
	 * 返回登录页面按钮
	 */
	private TextView loginLink;
	/**
	 * 手机号码输入框
	 */
	EditText phoneInput; 
	/**
	 * 验证码输入框
	 */
	EditText codeInput;
	/**
	 * 发送验证码按钮
	 */
	Button sendCodeButton;
	/**
	 * 密码输入框
	 */
	EditText passwordInput;
	/**
	 * 同意用户服务协议的文字链接
	 */
	private TextView agreementTwoLink;
	/**
	 * 用户服务协议按钮
	 */
	private TextView agreementLink;
	/**
	 * 下一步的注册按钮
	 */
	Button nextButton;
	/**
	 * QQ登录按钮
	 */
	private ImageView qqLoginIcon;

	/**
	 * 请求参数构造
	 */
	private com.dalvario.dgq.net.RequestBuilder paramBuilder;
	/**
	 * 注册请求接口
	 */
	private com.dalvario.dgq.net.RequestHelper2 registerApi;

	/**
	 * 获取读取用户手机号码实体
	 */
	private com.dalvario.dgq.util.PhoneNumberReader phoneReader;
	/**
	 * 发送验证码倒计时
	 */
	ResendTimer resendTimer;
	/**
	 * 文本框输入值
	 */
	private String verifyCode = "";
	/**
	 * 验证码的摘要，用于校验输入的验证码
	 */
	String expectedCode = "";
	/**
	 * 文本框输入值
	 */
	private String phone, password;
	Context context;
	/**
	 * 获取到移动设备的手机号码并显示在输入框
	 */
	String devicePhone = "";
	/**
	 * 是否需要输入验证码
	 */
	boolean needVerifyCode = true;
	com.dalvario.dgq.logic.helper.SessionHelper sessionApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_register_one);
		/*
		 * 初始化控件
		 */
		initControllers();
	}
	/**
	 * 初始化控件
	 */
	void initControllers() {
		// Views are looked up before any listener or text watcher is attached, because the
		// handlers read these fields.
		backButton = (Button) findViewById(R.id.iv_register_back);
		loginLink = (TextView) findViewById(R.id.tv_register_login);
		verifyCodeLayout = (LinearLayout) findViewById(R.id.ll_verifyCode);
		phoneInput = (EditText) findViewById(R.id.et_register_phone);
		codeInput = (EditText) findViewById(R.id.et_register_code);
		sendCodeButton = (Button) findViewById(R.id.btn_register_code);
		passwordInput = (EditText) findViewById(R.id.et_register_password);
		agreementTwoLink = (TextView) findViewById(R.id.tv_register_agreement_two);
		agreementLink = (TextView) findViewById(R.id.tv_register_agreement);
		nextButton = (Button) findViewById(R.id.btn_register_next);
		qqLoginIcon=(ImageView) findViewById(R.id.iv_login_qqlog);
		context = this;
		paramBuilder = new com.dalvario.dgq.net.RequestBuilder(this);
		registerApi = new com.dalvario.dgq.net.RequestHelper2(this);
		sessionApi = new com.dalvario.dgq.logic.helper.SessionHelper(context);
		phoneReader = new com.dalvario.dgq.util.PhoneNumberReader(this);

		backButton.setOnClickListener(this);
		loginLink.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		agreementLink.setOnClickListener(this);
		agreementTwoLink.setOnClickListener(this);
		qqLoginIcon.setOnClickListener(this);

		// Only a length of exactly 11 skips the code step: the code row becomes GONE and takes no
		// space, while the send button becomes INVISIBLE and keeps its space. Any other length,
		// including empty, shows both.
		devicePhone = phoneReader.readPhone();
		if (devicePhone.toString().length() == 11) {
			needVerifyCode = false;//不需要验证码
			phoneInput.setText(devicePhone);
			verifyCodeLayout.setVisibility(View.GONE);
			sendCodeButton.setVisibility(View.INVISIBLE);
		} else {//需要验证码
			needVerifyCode = true;
			verifyCodeLayout.setVisibility(View.VISIBLE);
			sendCodeButton.setVisibility(View.VISIBLE);
		}

		// Each watcher receives this activity, so it can react to edits of the phone, code and
		// password fields.
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		codeInput.addTextChangedListener(new CodeTextWatcher(this));
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The QQ icon opens LoginActivity with extra type 1 and closes this screen.
		case R.id.iv_login_qqlog:
			Intent registerOneIn=new Intent();
			registerOneIn.setClass(this, LoginActivity.class);
			registerOneIn.putExtra("type", 1);
			startActivity(registerOneIn);
			finish();
			break;
		case R.id.iv_register_back:
			finish();// 后退
			break;
		case R.id.tv_register_login:
			openActivity(LoginActivity.class);
			finish();// 直接登陆界面
			break;
		case R.id.btn_register_code:// 发送验证码
			// The trimmed phone must be 11 characters long and start with 1. For example,
			// 12345678901 passes, 1234567890 fails the length check, and 22345678901 fails the
			// prefix check.
			phone = phoneInput.getText().toString().trim();
			if (phone.length() != 11) {
				showLongToast("手机号码长度不对,请重新填写");
			}else if (!phone.startsWith("1")) {
				showLongToast("手机号码起始数字错误！");
			}else {
				String param = paramBuilder.buildPhoneParam(phone,0);
				// The request shows the sending-code loading text while SendCodeCallback waits for
				// the reply.
				registerApi.requestWithLoading(param, "正在发送验证码...", new SendCodeCallback(this));
			}
			break;
		case R.id.tv_register_agreement:
		case R.id.tv_register_agreement_two:// 跳转到服务条款的界面
			Intent agreementIntent = new Intent();
			agreementIntent.setClass(this, AgreementActivity.class);
			startActivity(agreementIntent);
			break;

		case R.id.btn_register_next: // 下一步 将信息传到第二个界面
			// All three inputs are re-read and trimmed on each press, so edits made after an
			// earlier failed attempt are picked up.
			phone = phoneInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();
			verifyCode = codeInput.getText().toString().trim();

			/* 将验证码和输入的验证码进行匹配 */
			if (needVerifyCode) {
				// An empty expectedCode means no code digest is stored yet, so any input is
				// rejected; otherwise the typed code is hashed and compared with expectedCode,
				// ignoring case.
				if (!"".equals(expectedCode)) {
					if ("".equals(verifyCode)) {
						showShortToast("请输入您的验证码");
						return;
					}
					if (!expectedCode.equalsIgnoreCase(com.dalvario.dgq.crypto.HashUtil.hash(verifyCode))) {
						showShortToast("您输入的验证码不正确，请重新输入");
						return;
					}
				} else {
					showShortToast("您输入的验证码不正确，请重新输入");
					return;
				}
			}else {
				// Without a code step, verifyCode becomes the encryption of the current time
				// formatted as yyyyMMddHH, so it is non-empty and passes the check below.
				verifyCode = com.dalvario.dgq.crypto.EncryptUtil.encrypt(com.dalvario.app.util.DateUtil.formatNow("yyyyMMddHH"));
			}

			// The trimmed password must be 6 to 16 characters long, inclusive; for example, 5
			// characters is rejected and 16 is accepted.
			if (password.length() < 6) {
				showLongToast("密码必须大于6位");
				return;
			}else if (password.length() > 16) {
				showLongToast("密码必须小于16位");
				return;
			}

			// The keys phone_str, password_str and verify are the ones RegisterTwoActivity reads,
			// and this screen finishes right after starting it.
			if (!phone.equals("") && !"".equals(verifyCode)) {
				Intent intent = new Intent();
				intent.setClass(this, RegisterTwoActivity.class);
				intent.putExtra("phone_str", phone);
				intent.putExtra("password_str", password);
				intent.putExtra("verify", verifyCode);
				startActivity(intent);
				finish();
			} else {
				showShortToast("请输入您的手机号或验证码");
			}
			break;
		}
	}

	/**
	 * 验证码输入区域
	 */
	LinearLayout verifyCodeLayout;

	/**
	 * 发送验证码按钮倒计时计时器
	 * 
	 */
	final class ResendTimer extends CountDownTimer {
		public ResendTimer() {
			// Runs for 60000 ms in total with a tick every 1000 ms; each tick shows whole seconds
			// by integer division, so 59500 ms remaining displays 59.
			super(60000, 1000);
		}

		/**
		 * 计时结束
		 */
		@Override
		public final void onFinish() {
			// Re-enables the button that onTick disabled and switches its label to the resend
			// text.
			RegisterOneActivity.this.sendCodeButton.setText("重发验证码");
			RegisterOneActivity.this.sendCodeButton.setEnabled(true);
		}

		/**
		 * 计时中
		 */
		@Override
		public final void onTick(long millisUntilFinished) {
			RegisterOneActivity.this.sendCodeButton.setEnabled(false);
			RegisterOneActivity.this.sendCodeButton.setText((millisUntilFinished / 1000) + "秒后重发");
		}
	}
}
