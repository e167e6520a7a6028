/*
 * Second registration screen: it reads the phone number passed in the "phone_num" extra and wires
 * the submit, resend and back buttons to separate listener objects that each receive this
 * activity. On entry the resend button is disabled and a 60-second ResendTimer starts. The timer
 * shows the remaining seconds on the button each second and re-enables it when it finishes.
 * onDestroy cancels the timer so its callbacks stop changing the button once the activity is gone.
 */
package com.dalvario.app.user_info;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.dalvario.app.R;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.net.AccountApi;

public class User_reg_Activity extends JJBBaseActivity {
	Context context;
	private String logTag = "http";
	EditText codeEdit = null;
	private Button submitButton;
	private Button resendButton;
	private Button backButton;
	String phoneNum;
	EditText pwdEdit;
	EditText nickNameEdit;
	AccountApi accountApi;
	private ResendTimer resendTimer;
	Boolean flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		Log.i(logTag, "onCreate");
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.jjb_user_reg_activity);
		codeEdit = (EditText) findViewById(R.id.et_code);
		submitButton = (Button) findViewById(R.id.btn_submit);
		resendButton = (Button) findViewById(R.id.btn_resend_SMS);
		pwdEdit = (EditText) findViewById(R.id.et_reg_pwd);
		nickNameEdit = (EditText) findViewById(R.id.et_nikeName);
		backButton = (Button) findViewById(R.id.btn_reg_back);
		// 注册事件监听器
		submitButton.setOnClickListener(submitClickListener);
		resendButton.setOnClickListener(resendClickListener);
		accountApi = new AccountApi(context);
		// 获取手机号码
		Bundle extras = getIntent().getExtras();
		// getExtras() returns null when the launching intent carries no extras, so this screen
		// must be started with a bundle holding "phone_num".
		phoneNum = extras.getString("phone_num");
		// 刚进入页面，重发button不可用
		resendButton.setClickable(false);
		resendButton.setBackgroundResource(R.drawable.jjb_resend_sms_wait);// 修改背景
		resendTimer = new ResendTimer();
		resendTimer.start();
		// 返回
		backButton.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onDestroy() {
		if (resendTimer != null) {
			// A running CountDownTimer keeps firing after the activity is destroyed; cancelling
			// stops its callbacks.
			resendTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 隐藏密码输入框的软键盘
	 */
	static void hideSoftKeyboard(User_reg_Activity activity) {
		((InputMethodManager) activity.getSystemService("input_method"))
				.hideSoftInputFromWindow(activity.pwdEdit.getWindowToken(), 0);
	}

	final class ResendTimer extends CountDownTimer {
		public ResendTimer() {
			// The timer runs 60000 ms in total and ticks every 1000 ms.
			super(60 * 1000, 1000);
		}

		@Override
		public final void onFinish() {
			resendButton.setBackgroundResource(R.drawable.jjb_resend_sms);
			resendButton.setText("重发验证码");
			resendButton.setClickable(true);
		}

		@Override
		public final void onTick(long l) {
			resendButton.setClickable(false);
			// Integer division truncates, so 59400 ms left shows "59秒后重发".
			resendButton.setText(l / 1000 + "秒后重发");
		}
	}

	/**
	 * 重新发送验证码按钮单击事件监听器
	 */
	private View.OnClickListener resendClickListener = new ResendClickListener(this);

	/**
	 * These listener fields are initialised when the instance is constructed, so they already
	 * exist when onCreate registers them.
	 */
	private View.OnClickListener submitClickListener = new SubmitClickListener(this);
}
