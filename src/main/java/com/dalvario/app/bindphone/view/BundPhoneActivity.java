/*
 * Lets the user bind a phone number to the account or, when started with "isBund" false, unbind
 * the number passed in "number". onCreate wires the views and listeners. The two text watchers
 * call updateButtons after every edit, which enables the code and submit buttons from the field
 * contents. The code button checks the number, starts a 45-second CodeTimer and asks BindPhoneBiz
 * to send an SMS code, while the submit button hands code, number and encrypted password to
 * BindPhoneBiz. Success comes back through setSubmitSucess, and onDestroy releases BindPhoneBiz
 * and the timer.
 */
package com.dalvario.app.bindphone.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.bindphone.presenter.BindPhoneBiz;
import com.dalvario.app.crypto.CryptoUtil2;
import com.dalvario.app.loginManage.view.SubmitView;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.model.BindPhone;

/*
 * 绑定和解绑手机号
 * 绑定成功后以 BindPhone(PostEvtentBus, 手机号) 回复 BaseApp.startActForResult 的调用方。
 */
public class BundPhoneActivity extends BaseActivity implements
		View.OnClickListener, SubmitView {

	private EditText phoneEdit;
	EditText codeEdit;
	Button codeButton;
	private EditText passwordEdit;
	Button nextButton;
	private Button backButton;
	private TextView titleText;
	boolean isBind;
	/**
	 * Stays null until the first code request; updateButtons relies on that to tell whether a
	 * countdown has ever run.
	 */
	CodeTimer countDown;
	private String phone;
	private BindPhoneBiz bindPhoneBiz;
	// The caller's "PostEvtentBus" code, handed back in the BindPhone answer.
	private int postEventType;
	String tempPhone="";
	/**
	 * Starts as the "number" extra, which is null when that extra is absent. Each submit click
	 * replaces it with the phone field text, and setSubmitSucess sends that value back.
	 */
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

		bindPhoneBiz = new BindPhoneBiz(this);
		postEventType = getIntent().getIntExtra("PostEvtentBus", 0);
		// When "isBund" is true or absent the screen binds a number. When it is false, the screen
		// switches to unbinding and fills in the phone from the "number" extra.
		isBind = getIntent().getBooleanExtra("isBund", true);
		phoneNumber = getIntent().getStringExtra("number");
		if (!isBind) {
			phoneEdit.setText(phoneNumber);
			nextButton.setText("解除绑定");
			titleText.setText("解除绑定");
		}

		codeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// Sets the initial state only. A prefilled 11-character number, as in the unbind case,
		// enables the code button; otherwise only the submit button is greyed out and disabled.
		// After the first edit, updateButtons takes over.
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
			phone = phoneEdit.getText().toString().trim();
			// Checks only the length and the leading "1"; a 10-digit entry gets the length toast,
			// and an 11-digit entry starting with "2" gets the start-digit toast.
			if (phone.length() != 11) {
				showLongToast("手机号码长度不对,请重新填写");
			} else if (!phone.startsWith("1")) {
				showLongToast("手机号码起始数字错误！");
			} else {
				// A fresh timer is made for each request. The countdown starts before the SMS
				// call, and its ticks keep the button disabled.
				countDown = new CodeTimer();
				countDown.start();// 开始计时

				bindPhoneBiz.sendSmsCode(phone);
			}
			break;

		case R.id.btn_bund_next:
			String code = codeEdit.getText().toString();
			String pwd=passwordEdit.getText().toString();
			// Only the hash of the password goes into the request.
			String password = CryptoUtil2.encrypt(pwd);
			// Overwrites the number passed in the intent with the current, trimmed field text.
			phoneNumber = phoneEdit.getText().toString().trim();
			if(isBind){
			bindPhoneBiz.bindPhone(code, phoneNumber, password);
			}else{
			bindPhoneBiz.unbindPhone(code, phoneNumber, password);
			}

			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	/**
	 * Counts down 45 seconds in 1-second ticks, showing the seconds left on the disabled code
	 * button, then re-enables it with the resend label.
	 */
	final class CodeTimer extends CountDownTimer {
		public CodeTimer() {
			super(45 * 1000, 1000);
		}

		@Override
		public void onFinish() {
			// updateButtons compares the button text with this exact label to know the countdown
			// is over, so the two strings must stay equal.
			codeButton.setText("重发验证码");
			codeButton.setEnabled(true);
		}

		@Override
		public void onTick(long arg0) {
			codeButton.setEnabled(false);
			// Integer division drops the fraction, so 44800 ms left shows "44秒后重发".
			codeButton.setText(arg0 / 1000 + "秒后重发");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels open requests so no answer reaches the closed screen.
		bindPhoneBiz.detachView();
		if (countDown != null) {
			countDown.cancel();
		}
	}

	/**
	 * Called through SubmitView after a successful request. Only a bind reports back through
	 * BaseApp.setActicityResult, carrying the caller's event code and the number last submitted;
	 * an unbind only shows a toast before closing.
	 */
	@Override
	public void setSubmitSucess() {
		if (isBind) {
			showShortToast("绑定成功");
			BaseApp.setActicityResult(new BindPhone(postEventType, phoneNumber));
		} else {
			showShortToast("解除绑定成功");
		}
		finish();
	}

	/**
	 * Refreshes the buttons: the code button needs an 11-digit number, the next button also needs a
	 * password.
	 */
	void updateButtons() {
		boolean phoneOk = phoneEdit.getText().toString().trim().length() == 11;
		// While a countdown runs, the code button is left alone, so typing cannot re-enable it
		// early. It is only managed here before the first request or after onFinish has set the
		// resend label.
		if (countDown == null || codeButton.getText().toString().equals("重发验证码")) {
			codeButton.setEnabled(phoneOk);
			if (phoneOk) {
				codeButton.setBackgroundColor(getResources().getColor(R.color.dgq_blue_1690CD));
			} else {
				codeButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
			}
		}
		// Submit needs an 11-character trimmed phone and a non-empty password; the SMS code field
		// is not checked. With 11 digits and password "a" it is enabled, and deleting one digit
		// disables it again.
		if (phoneOk && passwordEdit.getText().toString().length() > 0) {
			nextButton.setEnabled(true);
			nextButton.setBackgroundColor(getResources().getColor(R.color.dgq_blue_1690CD));
		} else {
			nextButton.setEnabled(false);
			nextButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
		}
	}

	/**
	 * Static watcher holding an explicit activity reference; any edit of the phone field refreshes
	 * both buttons.
	 */
	static final class PhoneTextWatcher implements TextWatcher {
		private final BundPhoneActivity activity;

		PhoneTextWatcher(BundPhoneActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			activity.updateButtons();
		}
	}

	/**
	 * Same as PhoneTextWatcher for the password field, so a password edit can also unlock or lock
	 * the submit button.
	 */
	static final class PasswordTextWatcher implements TextWatcher {
		private final BundPhoneActivity activity;

		PasswordTextWatcher(BundPhoneActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			activity.updateButtons();
		}
	}

}
