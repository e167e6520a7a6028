/*
 * Second step of password recovery: shows the phone number passed in, lets the user resend the SMS
 * code, and submits the phone, new password and code for a reset. A ResendCountDown starts in
 * onCreate and again on every resend. While it ticks, the code button is disabled and shows the
 * remaining seconds; when it finishes, the button is re-enabled with empty text. Submit checks, in
 * order, that the code is non-empty, that the password is non-empty and that the network is up,
 * stopping at the first failure with a toast.
 */
package com.dalvario.dgq.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.logic.impl.NickNameManager;

/**
 *      重置密码第二个界面
 */
public class FindPwdTwoActivity extends BaseActivity implements View.OnClickListener {

	private String phone;
	private String code;
	private String password;
	private Button backButton;
	/** 哪一家的 短信验证码 */
	String verifyServer ="";
	ResendCountDown countDownTimer;
	Button submitButton;
	private TextView mobileText;
	private EditText passwordInput;
	EditText codeInput;
	Button codeButton;
	// 网络
	private RequestHelper2 mAccountService;
	private RequestBuilder dataStore;
	NickNameManager verifyService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_find_pwd_two);
		backButton = (Button) findViewById(R.id.btn_find_pwd_two_back);
		mobileText = (TextView) findViewById(R.id.tv_find_pwd_two_mobile);
		codeInput = (EditText) findViewById(R.id.et_find_pwd_two_code);
		passwordInput = (EditText) findViewById(R.id.et_find_pwd_two_pwd);
		codeButton = (Button) findViewById(R.id.btn_find_pwd_two_code);
		submitButton  = (Button) findViewById(R.id.btn_find_pwd_two_submit);
				
		RequestHelper2 mAccServ = new RequestHelper2(this);
		mAccountService = mAccServ;
		NickNameManager loginer = new NickNameManager(this);
		verifyService = loginer;
		dataStore = new RequestBuilder(this);
		
		Intent intent = getIntent();
		// Both extras come from the previous screen; getStringExtra returns null for a missing
		// key.
		phone = intent.getStringExtra("phone_num");
		verifyServer = intent.getStringExtra("verify_server");
		mobileText.setText(phone);
		
		// The code watcher is constructed with this activity.
		codeInput.addTextChangedListener(new FindPwdCodeWatcher(this));
		
		 countDownTimer = new ResendCountDown();
		 countDownTimer.start();

		// 设置监听器
		backButton.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String url;

		switch (v.getId()) {
		// 返回
		case R.id.btn_find_pwd_two_back:
			finish();
			break;
		// 重新发送验证码
		case R.id.btn_find_pwd_two_code:
			// The countdown restarts before the request goes out, so the button is disabled from
			// the first tick.
			countDownTimer = new ResendCountDown();
			countDownTimer.start();
			url = dataStore.buildSmsCodeRequest(phone, 1);
			mAccountService.requestWithLoading(url, "正在发送验证码...",
					new ResendCodeCallback(this));
			break;
		// 点击提交按钮
		case R.id.btn_find_pwd_two_submit:
			password = passwordInput.getText().toString().trim();
			code = codeInput.getText().toString().trim();
			// Input is trimmed, so a code made only of spaces counts as empty.
			if ("".equalsIgnoreCase(code)) {
				showShortToast("");
				break;
			} else if ("".equalsIgnoreCase(password)) {
				showShortToast("");
				break;
			}else if (!AppConfig.isNetworkAvailable(this)) {
				showLongToast("");
				break;
			}
			url = dataStore.buildResetPasswordRequest(phone, password, code);
			mAccountService.requestWithLoading(url, "", new ResetPasswordCallback(this));
		break;
		}
	}

	/**
	 * 重发验证码倒计时
	 * 
	 */
	final class ResendCountDown extends CountDownTimer {

		public ResendCountDown() {
			// Runs 60 * 750 = 45000 ms with a tick every 1000 ms, so the button counts down from
			// about 45 seconds.
			super(60 * 750, 1000);
			
		}

		@Override
		public final void onFinish() {
			// Clears the countdown text and allows resending again.
			codeButton.setText("");
			codeButton.setEnabled(true);
		}

		@Override
		public final void onTick(long millis) {
			codeButton.setEnabled(false);
			// Integer division floors, so 44999 ms left shows "44".
			codeButton.setText(millis / 1000 + "");
		}
	}
}
