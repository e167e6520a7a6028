package com.dalvario.dgq;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.crypto.HashUtil;
import com.dalvario.dgq.data.parse.NickNameManager;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.util.LoginInfo2;

/*
 * 绑定和解绑手机号
 */
public class BundPhoneActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText phoneEdit;
	EditText codeEdit;
	Button codeButton;
	private EditText passwordEdit;
	Button nextButton;
	private Button backButton;
	private TextView titleText;
	String deviceId="";
	private LoginInfo2 deviceHelper;
	boolean isBind;
	CodeTimer countDown;
	private String phone;
	private RequestHelper2 httpClient;
	private RequestBuilder apiHelper;
	String tempPhone="";
	NickNameManager accountApi;
	String phoneNumber = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_bund_phone);
		phoneEdit = (EditText) findViewById(R.id.et_bund_phone);
		codeEdit = (EditText) findViewById(R.id.et_bund_code);
		codeButton = (Button) findViewById(R.id.btn_bund_code);
		passwordEdit = (EditText) findViewById(R.id.et_bund_password);
		nextButton = (Button) findViewById(R.id.btn_bund_next);
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		backButton.setBackgroundResource(R.drawable.cancel);

		titleText.setText("绑定手机");

		deviceHelper = new LoginInfo2(this);
		apiHelper = new RequestBuilder(this);
		httpClient = new RequestHelper2(this);
		accountApi = new NickNameManager(this);
		deviceId = deviceHelper.getDeviceId();
		// When "isBund" is true the screen binds a number. When it is false or absent, the screen
		// switches to unbinding and fills in the phone from the "number" extra.
		isBind = getIntent().getBooleanExtra("isBund", false);
		phoneNumber = getIntent().getStringExtra("number");
		if (!isBind) {
			phoneEdit.setText(phoneNumber);
			nextButton.setText("解除绑定");
			titleText.setText("解除绑定");
		}

		codeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// This check runs once, on the initial text. Later edits go to the text watchers
		// registered below.
		if (phoneEdit.getText().toString().length() == 11) {
			codeButton.setBackgroundColor(getResources().getColor(R.color.dgq_blue_1690CD));
			codeButton.setEnabled(true);
		} else {

			nextButton.setEnabled(false);
			nextButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
		}
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_bund_code:
			// The number must be exactly 11 characters after trimming and must start with "1". The
			// countdown starts before the request is sent.
			phone = phoneEdit.getText().toString().trim();
			if (phone.length() != 11) {
				showLongToast("手机号码长度不对,请重新填写");
			} else if (!phone.startsWith("1")) {
				showLongToast("手机号码起始数字错误！");
			} else {
				countDown = new CodeTimer();
				countDown.start();// 开始计时

				String codeAPI =apiHelper.sendCodeUrl(phone,2);
				httpClient.requestWithProgress(codeAPI, "正在发送验证码...", new SendCodeListener(this));
			}
			break;

		case R.id.btn_bund_next:
			String code = codeEdit.getText().toString();
			String pwd=passwordEdit.getText().toString();
			// Only the hash of the password goes into the request URL.
			String password = HashUtil.hash(pwd);
			// Overwrites the number passed in the intent with the current, untrimmed field text.
			phoneNumber = phoneEdit.getText().toString();
			String verifyAPi = null;
			if(isBind){
			verifyAPi=apiHelper.bindPhoneUrl(code, phoneNumber, password);
			}else{
			verifyAPi=apiHelper.unbindPhoneUrl(code, phoneNumber, password);
			}
			httpClient.request(verifyAPi, new DedAddAdapter(this));

			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	/**
	 * Counts 45 s in 1 s steps. Each tick disables the button and shows the whole seconds left, so
	 * 44 600 ms shows "44秒后重发". onFinish re-enables the button with the resend text.
	 */
	final class CodeTimer extends CountDownTimer {
		public CodeTimer() {
			super(45 * 1000, 1000);
		}

		@Override
		public void onFinish() {
			codeButton.setText("重发验证码");
			codeButton.setEnabled(true);
		}

		@Override
		public void onTick(long arg0) {
			codeButton.setEnabled(false);
			codeButton.setText(arg0 / 1000 + "秒后重发");
		}

	}

}
