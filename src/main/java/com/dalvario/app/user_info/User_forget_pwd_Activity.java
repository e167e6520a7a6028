/*
 * Verification-code screen: it shows the masked phone number passed in as "phone_num" and starts a
 * 60-second countdown that keeps the resend button disabled. On submit it checks the mobile and
 * password fields. The timer starts in onCreate and is cancelled in onDestroy, so its callbacks
 * stop changing the button once the screen is gone. Resend and submit run only connection and
 * length checks, and show a toast for the first one that fails.
 */
package com.dalvario.app.user_info;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.app.base.AppInstallUtil;
import com.dalvario.app.base.JJBBaseActivity;

/*
 * 输入验证码界面
 */

public class User_forget_pwd_Activity extends JJBBaseActivity implements
		View.OnClickListener {
	private EditText codeInput = null; // 验证码文本框
	private View backView; // 返回整个界面
	private Button submitButton; // 完成
	private Button resendButton; // 重发验证码
	private EditText phoneInput = null;
	private String phoneNum;
	private String maskingPhone; // 虚化手机号码中间4位
	private EditText passwordInput; // 登录密码
	Context context; 
	private Button backButton; // 返回按钮
	private Boolean connected; // 网络是否连接
	private TextView mobileView; // 手机号码
	private String scheme = "http"; 
	private SmsCountDownTimer countDownTimer; // 时间倒计时
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_forget_pwd);
		context=this;
		codeInput = (EditText) findViewById(R.id.et_code);
		submitButton = (Button) findViewById(R.id.btn_submit);
		resendButton = (Button) findViewById(R.id.btn_resend_SMS);
		passwordInput = (EditText) findViewById(R.id.et_reg_pwd);
		backButton = (Button) findViewById(R.id.btn_reg_back);
		backView = findViewById(R.id.v_back);
		mobileView = (TextView) findViewById(R.id.tv_mobile);
		phoneInput = (EditText) findViewById(R.id.et_phone_num);
		//获取手机号码
		phoneNum = getIntent().getExtras().getString("phone_num");
		// phone_num must have at least 11 characters, or substring throws. The first three
		// characters and characters 8 to 11 are kept, so 12345678901 shows as 123****8901.
		maskingPhone = phoneNum.substring(0,3).toString() + "****" + phoneNum.substring(7,11).toString();
		mobileView.setText(maskingPhone);
		// Resend starts disabled to match the countdown started below; only onFinish enables it.
		resendButton.setClickable(false);
		resendButton.setBackgroundResource(R.drawable.jjb_resend_sms_wait); // unable
		// 实例化计时器，60秒自动修改
		countDownTimer = new SmsCountDownTimer();
		countDownTimer.start();
		// 监听事件
		submitButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 方法实现OnClickListener接口
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_reg_back:
			// Only the password field's keyboard is hidden before finishing.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
			finish();
			break;
		case R.id.btn_resend_SMS:
			//重发验证码，判断网络是否连接
			connected = AppInstallUtil.isNetworkAvailable(context);
			if (!connected) {
				Toast.makeText(this,"请检查您的网络连接！", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btn_submit:
			//获取用户填写的信息
			String password = passwordInput.getText().toString().trim();
			String mobile = phoneInput.getText().toString().trim();
			//判断网络是否连接
			connected = AppInstallUtil.isNetworkAvailable(context);
			// The checks run in order and stop at the first failure: no connection, then a mobile
			// that is not exactly 11 characters, then a password under 6 characters. A password of
			// exactly 6 characters passes.
			if (!connected) {
				Toast.makeText(this,"请检查您的网络连接！", Toast.LENGTH_LONG).show();
			//判断手机号码长度是否正确
			} else if (mobile.length() != 11) {
				Toast.makeText(this,"手机号码长度不正确", Toast.LENGTH_LONG).show();
			//判断密码是否符合规则
			} else if (password.length() < 6) {
				Toast.makeText(this,"密码长度必须大于6位", Toast.LENGTH_LONG).show();
			} 
		
			break;
		default:
			break;
		}
	}
	/**
	 * 计时器
	 * 
	 */
	final class SmsCountDownTimer extends CountDownTimer {
		public SmsCountDownTimer() {
			// The timer ticks every 1000 ms for 60000 ms. onTick shows the whole seconds left, so
			// 45300 ms remaining reads 45.
			super(60 * 1000, 1000); // 60秒倒计时，每秒回调一次
		}

		// 倒计时结束，恢复重发按钮
		@Override
		public final void onFinish() {
			resendButton.setBackgroundResource(R.drawable.jjb_resend_sms);
			resendButton.setText("重发验证码");
			resendButton.setClickable(true);
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// Clickability is set again on every tick, so the button stays disabled until
			// onFinish.
			resendButton.setClickable(false);
			resendButton.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}
	


}
