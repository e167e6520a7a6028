/*
 * Resets the service password for the mobile number passed in the intent. On start it launches the
 * resend countdown and asks UpdatePasswordPresenter to send a validation code. The entered code
 * and new password are then submitted through the same presenter. The presenter answers through
 * the PasswordUpdateView methods: showMessage shows a toast, and onUpdateSuccess hands back the
 * new password and closes the screen. A link lets the user leave for UpDatePassWordWayActivity
 * instead.
 */
package com.dalvario.modules.dagongloan.loanmain.view;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.modules.dagongloan.loanmain.presenter.UpdatePasswordPresenter;

public class UpDatePassWordActivity extends CustomBaseActivity implements
		PasswordUpdateView, View.OnClickListener {
	private UpdatePasswordPresenter presenter;
	private TextView titleView;
	EditText validationEt;
	Button validationBtn;
	EditText passwordEt;
	Button nextBtn;
	private TextView failureView;
	/**
	 * Started in initEvents and again on each resend click, and cancelled in onDestroy so it stops
	 * ticking once the activity is gone.
	 */
	private CountDownTimer countDownTimer = new ValidationCountDownTimer(this);
	/**
	 * In this class these two are only read. Package visibility lets other classes in the package
	 * write them. The next button calls length() on both, so any writer must keep them non-null.
	 */
	String validationCode = "";
	String newPassword = "";
	private String mobile = "";
	private PasswordUpdateView view;

	@Override
	protected final int getLayoutID() {
		return R.layout.dagongloan_loanmain_updatepassword;
	}

	@Override
	protected final void initViews() {
		titleView = (TextView) findView(R.id.dagongloan_tv_title);
		validationEt = (EditText) findView(R.id.updatepassword_et_validation);
		validationBtn = (Button) findView(R.id.updatepassword_btn_validation);
		passwordEt = (EditText) findView(R.id.updatepassword_et_password);
		nextBtn = (Button) findView(R.id.updatepassword_btn_next);
		failureView = (TextView) findView(R.id.updatepassword_tv_set_password_failure);

	}

	@Override
	protected final void initEvents() {
		titleView.setText("重置服务密码");
		countDownTimer.start();
		// The presenter receives this activity twice, once as the context and once as the
		// PasswordUpdateView, because view is the same object.
		view = this;
		// getStringExtra returns null when no mobile extra was passed, which replaces the empty
		// default before the code is requested.
		mobile = getIntent().getStringExtra("mobile");
		presenter = new UpdatePasswordPresenter(this, view);
		presenter.sendValidationCode(mobile);
		validationEt.addTextChangedListener(new ValidationCodeWatcher(this));
		passwordEt.addTextChangedListener(new NewPasswordWatcher(this));
		setOnClickListener(this, validationBtn, failureView, nextBtn);
	}

	@Override
	public final void onUpdateSuccess() {
		BaseApp.setActicityResult((Object) newPassword);
		finish();
	}

	@Override
	public final void showMessage(String str) {
		showToast(str);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.updatepassword_btn_validation:
			countDownTimer.start();
			presenter.resendValidationCode();
			break;
		case R.id.updatepassword_tv_set_password_failure:
			// Logs operation 366 as a click before leaving. The finish call drops this screen, so
			// pressing back from the next screen does not return to code entry.
			dgq_mgr.recordOperation("366",OpType.onClick);
			startActivity(UpDatePassWordWayActivity.class);
			finish();
			break;
		case R.id.updatepassword_btn_next:
			if (validationCode.length() > 0 && newPassword.length() > 0) {
				presenter.updatePassword(validationCode, newPassword);
			}else {
				showToast("请填写验证码和新的服务密码");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		countDownTimer.cancel();
		super.onDestroy();
	}

}
