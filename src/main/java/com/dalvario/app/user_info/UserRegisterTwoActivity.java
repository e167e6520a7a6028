/*
 * Second registration step. It takes the phone number and password that UserRegisterActivity
 * passed, shows the phone, starts the 60-second resend lock and sends a phone request through the
 * dgq sender, ignoring its result. Resending restarts the lock at once and asks AccountApi for a
 * type-0 code. The next button checks only that the code has four characters, then forwards phone,
 * password, code and the is_reg_dgq flag to User_reg_add_Activity and closes.
 */
package com.dalvario.app.user_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.alone.User_reg_add_Activity;
import com.dalvario.app.base.AppInstallUtil;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.net.AccountApi;
import com.dalvario.app.net.LoadingAbstractListener;
import com.dalvario.app.net.RequestData;
import com.dalvario.dgq.net.DgqRequestSender;
import com.dalvario.dgq.net.RequestBuilder;

public class UserRegisterTwoActivity extends JJBBaseActivity implements
		View.OnClickListener {

	private View backView;
	private Button topBackButton;

	private TextView titleText;
	private TextView mobileText;
	private EditText codeEdit;
	private Button resendButton;
	private Button nextButton;

	private Context context;
	private AccountApi userService;

	private RegisterResendTimer countDownTimer;

	/**
	 * Set only when "from" is "from_user_reg_phone_num" and "from_qq_mobile" is "mobile";
	 * otherwise it stays null, and so does password.
	 */
	private String phoneNum;
	String loginMode;
	private String password;
	private String code;

	private Boolean networkAvailable = false;

	String fromSource;

	private RequestBuilder dgqService;
	private DgqRequestSender dgqHelper;
	/**
	 * Never changed here, so is_reg_dgq is always sent as true.
	 */
	boolean registerDgq = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_register_two_activity);

		titleText = (TextView) findViewById(R.id.tv_top_title);
		titleText.setText("手机注册");

		mobileText = (TextView) findViewById(R.id.tv_mobile);

		backView = findViewById(R.id.v_back);
		topBackButton = (Button) findViewById(R.id.btn_top_back);
		codeEdit = (EditText) findViewById(R.id.et_code);
		resendButton = (Button) findViewById(R.id.btn_resend_SMS);
		nextButton = (Button) findViewById(R.id.btn_next);

		context = this;
		userService = new AccountApi(context);
		dgqService = new RequestBuilder(context);
		dgqHelper = new DgqRequestSender(context);

		Bundle extras = getIntent().getExtras();

		// "from" must be present, since equalsIgnoreCase is called on it directly.
		fromSource = extras.getString("from");
		if (fromSource.equalsIgnoreCase("from_user_reg_phone_num")) {
			loginMode = extras.getString("from_qq_mobile");
			if (loginMode.equalsIgnoreCase("mobile")) {
				phoneNum = extras.getString("phone_num");
				mobileText.setText(phoneNum);
				password = extras.getString("pwd");
			}
		}

		// The lock starts with the screen because the previous step opens it only after its code
		// send succeeded.
		startResendCountdown();
		// Built from phoneNum, so it has to come after the extras are read.
		String requestGetEncryption = dgqService.buildPhoneRequest(phoneNum);
		dgqHelper.send(requestGetEncryption,
				new LoadingAbstractListener() {
					@Override
					public void onSuccess(String result) {
					}
				});

		backView.setOnClickListener(this);
		topBackButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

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
				networkAvailable = AppInstallUtil.isNetworkAvailable(context);
				if (!networkAvailable) {
					showToast("请检查您的网络连接！");
				} else {
					// Unlike the password-reset screen, the lock restarts before the request is
					// sent and stays on even if sending fails.
					startResendCountdown();
					RequestData requestData = userService.requestFactory.buildSendCodeRequest(phoneNum, 0);
					userService
							.sendRequest(requestData, true, "正在发送验证码...",
									new LoadingAbstractListener() {
										@Override
										public void onSuccess(
												String result) {
										}
									});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_next:
			code = codeEdit.getText().toString().trim();

			// Only the length is checked here, so "12a4" passes.
			if (code.length() != 4) {
				showToast("验证码输入不正确");
			} else {
				Intent intent = new Intent();
				intent.setClass(context, User_reg_add_Activity.class);
				Bundle bundle = new Bundle();
				bundle.putString("from", "from_user_reg_phone_num");
				bundle.putString("from_qq_mobile", "mobile");
				bundle.putString("phone_num", phoneNum);
				bundle.putString("pwd", password);
				bundle.putString("code", code);
				// The bundle repeats the first step's markers and adds the typed code and the
				// flag.
				bundle.putBoolean("is_reg_dgq", registerDgq);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the timer from updating the button after the screen is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 开启重发计时
	 * 
	 */
	private void startResendCountdown() {
		resendButton.setClickable(false);
		resendButton.setBackgroundResource(R.drawable.jjb_resend_sms_wait);
		countDownTimer = new RegisterResendTimer();
		countDownTimer.start();
	}

	/**
	 * 重发计时器
	 * 
	 */
	final class RegisterResendTimer extends CountDownTimer {

		public RegisterResendTimer() {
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
			resendButton.setText((millisUntilFinished / 1000) + "秒后重发");
		}

	}

}
