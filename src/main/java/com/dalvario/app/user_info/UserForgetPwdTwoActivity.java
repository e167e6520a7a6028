/*
 * Second step of password recovery. It takes the phone number from the "phone_num" extra, shows it
 * masked, and locks the resend button for 60 seconds. Resending asks AccountApi for a type-1 code
 * and restarts the lock only when the send succeeds. Submitting checks the passwords and the code
 * locally, then sends a reset request; on success it opens the login screen with the same number.
 * phoneNum is shared by resend, reset and the login hand-off, and countDownTimer holds the latest
 * timer so onDestroy can cancel it.
 */
package com.dalvario.app.user_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.AppInstallUtil;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.net.AccountApi;
import com.dalvario.app.net.LoadingAbstractListener;
import com.dalvario.app.net.RequestData;

public class UserForgetPwdTwoActivity extends JJBBaseActivity implements View.OnClickListener {

	Context context;

	private View backView;
	private Button topBackButton;

	private TextView titleText;

	private EditText codeEdit;
	EditText newPwdEdit;
	private EditText confirmPwdEdit;

	private TextView mobileText;

	private Button resendButton;
	private Button submitButton;

	/**
	 * Display form of phoneNum, built in onCreate; phoneNum needs at least 11 characters for the
	 * substrings used.
	 */
	private String maskedPhone;
	String phoneNum;

	private Boolean networkAvailable = false;
	private AccountApi accountService;
	private ForgetPwdResendTimer countDownTimer;
	private int retryCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_forget_pwd_two_activity);

		backView = findViewById(R.id.v_back);
		topBackButton = (Button) findViewById(R.id.btn_top_back);

		titleText = (TextView) findViewById(R.id.tv_top_title);
		titleText.setText("找回密码");

		resendButton = (Button) findViewById(R.id.btn_resend_SMS);

		mobileText = (TextView) findViewById(R.id.tv_mobile);

		codeEdit = (EditText) findViewById(R.id.et_code);
		newPwdEdit = (EditText) findViewById(R.id.et_reg_pwd);
		confirmPwdEdit = (EditText) findViewById(R.id.et_reg_pwd2);
		submitButton = (Button) findViewById(R.id.btn_submit);

		context = this;
		accountService = new AccountApi(context);
		phoneNum = getIntent().getStringExtra("phone_num");

		/**
		 * 手机号码脱敏
		 */
		maskedPhone = phoneNum.substring(0, 3).toString() + "****"
				+ phoneNum.substring(7, 11).toString();

		// maskedPhone keeps characters 0 to 2 and 7 to 10, so 13812345678 is shown as 138****5678;
		// anything past the eleventh character is left out.
		mobileText.setText(maskedPhone);

		confirmPwdEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The button is locked from the start, so another code can be asked for only after the
		// first 60 seconds.
		startResendCountdown();

		resendButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		topBackButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_top_back:
			finish();
			break;
		case R.id.btn_resend_SMS:
			try {
				// When offline, only a toast is shown and the lock is not restarted.
				networkAvailable = AppInstallUtil.isNetworkAvailable(context);
				if (!networkAvailable) {
					showToast("请检查您的网络连接！");
				} else {
					RequestData requestData = accountService.requestFactory.buildSendCodeRequest(phoneNum, 1);
					accountService.sendRequest(requestData, true, "正在发送验证码...",
							new LoadingAbstractListener() {
								@Override
								public void onSuccess(String result) {
									// The lock restarts only on a successful send, so after a
									// failed send the button stays clickable.
									retryCount = 0;
									startResendCountdown();
								}
							});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_submit:
			String pwd = newPwdEdit.getText().toString();
			String code = codeEdit.getText().toString();
			String pwd2 = confirmPwdEdit.getText().toString().trim();

			// Checks stop at the first failure: confirmation equals the new password, then at
			// least 6 characters, then exactly 4 code characters; e.g. matching "12345" fails the
			// second check.
			if (!pwd2.equals(pwd)) {
				showToast("两次输入的密码不同");
				return;
			}
			if (pwd.length() < 6){
				showToast("密码长度必须大于6位");
				return;
			}
			if (code.length() != 4) {
				showToast("验证码输入不正确");
				return;
			}

			try {
				networkAvailable = AppInstallUtil.isNetworkAvailable(context);
				if (!networkAvailable) {
					showToast("请检查您的网络连接！");
				} else {
					RequestData requestData = accountService.requestFactory.buildResetPasswordRequest(phoneNum, code,
							pwd);

					accountService.sendRequest(requestData, true, "正在重置密码...",
							new LoadingAbstractListener() {
								@Override
								public void onSuccess(String result) {
									showToast("密码设置成功，请返回登录");
									goToLogin();
								}
							});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Greys out the button and starts a fresh timer; the field is overwritten so onDestroy cancels
	 * the latest one.
	 */
	final void startResendCountdown() {
		resendButton.setClickable(false);
		resendButton.setBackgroundResource(R.drawable.jjb_resend_sms_wait);
		countDownTimer = new ForgetPwdResendTimer();
		countDownTimer.start();
	}

	// Opens the login screen with the phone number filled in and closes this one
	private void goToLogin() {
		Intent intent = new Intent();
		intent.putExtra("phone_num", phoneNum);
		intent.setClass(context, Loging_Activity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer's callbacks from touching the button after the screen is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Counts 60000 ms down in 1000 ms steps, labelling the button with the seconds left and
	 * re-enabling it at the end.
	 */
	final class ForgetPwdResendTimer extends CountDownTimer {

		public ForgetPwdResendTimer() {
			super(60000, 1000);
		}

		@Override
		public final void onFinish() {
			resendButton.setBackgroundResource(R.drawable.jjb_resend_sms);
			resendButton.setText("重发验证码");
			resendButton.setClickable(true);
		}

		@Override
		public final void onTick(final long millisUntilFinished) {
			resendButton.setClickable(false);
			// Integer division truncates, so 45800 ms left shows as 45; clickable is cleared on
			// every tick to keep the button locked.
			resendButton.setText((millisUntilFinished / 1000) + "秒后重发");
		}

	}

}
