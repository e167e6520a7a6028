/*
 * Screen where the user enters a phone-verification code for the mobile number and operator passed
 * in as intent extras. A countdown timer starts when the screen opens and again each time a new
 * code is requested through LoanUserInfoPresenter. The finish button submits the typed code
 * through the presenter. The screen also implements the LoanUserInfoView callbacks showMessage,
 * which shows a toast, and onVerified, which opens ExamineActivity_new with the status and closes
 * the activity stack; both back paths also close the stack.
 */
package com.dalvario.modules.dagongloan.loanmain.view;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.modules.finance.dagongloan.examine.view.ExamineActivity_new;
import com.dalvario.modules.dagongloan.loanuserinfo.LoanUserInfoView;
import com.dalvario.modules.dagongloan.loanuserinfo.presenter.LoanUserInfoPresenter;

public class UpDatePassWordCodeActivity extends CustomBaseActivity
        implements View.OnClickListener, LoanUserInfoView {

    private TextView titleText, messageText, mobileText, operatorText;
    TextView codeInput;
    Button validateButton;
    private Button finishButton;
    private ImageView loanImage;
    private RelativeLayout messageLayout;

    /**
     * Created at field initialisation with this activity. It is started in initEvents and on each
     * code request, and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer = new CodeCountDownTimer(this);

    private String mobile = "";
    private String operator = "";
    /**
     * Recomputed from the input by updateButtonState; onClick calls that just before reading it,
     * so the submit decision uses the current text.
     */
    private boolean codeEntered = false;
    private String code;
    private LoanUserInfoPresenter presenter;

    @Override
    protected final int getLayoutID() {
	return R.layout.dagongloan_loanmain_updatepasswordcode;
    }

    @Override
    protected final void initViews() {
	titleText = (TextView) findView(R.id.dagongloan_tv_title);
	messageLayout = (RelativeLayout) findView(R.id.dagongloan_rl_message);
	loanImage = (ImageView) findView(R.id.dagongloan_iv_my_loan);

	mobileText = (TextView) findView(R.id.updatepasswordcode_tv_mobile);
	operatorText = (TextView) findView(R.id.updatepasswordcode_tv_operator);
	codeInput = (TextView) findView(R.id.updatepasswordcode_et_validation);
	messageText = (TextView) findView(R.id.updatepasswordcode_tv_mag);
	validateButton = (Button) findView(R.id.updatepasswordcode_btn_validation);
	finishButton = (Button) findView(R.id.updatepasswordcode_btn_finish);
    }

    @Override
    protected final void initEvents() {
	// context is assigned before the presenter below is constructed with it.
	context = this;
	Intent intent = getIntent();
	titleText.setText("手机认证");
	loanImage.setVisibility(View.GONE);
	messageLayout.setVisibility(View.GONE);
	messageText.setText(Html.fromHtml(
		"手机认证认证时，"
			+ "<font color='#F85F1B'>"
			+ "您将收到运营商发送的查询详单短信提示，我们承诺仅针对您的运营商详单做信用评估"
			+ "</font>"
			+ "，绝不会泄露给他人或第三方机构（发生借贷逾期情况除外）。"));

	// The countdown starts as soon as the screen opens, before any explicit code request.
	countDownTimer.start();
	mobile = intent.getStringExtra("mobile");
	operator = intent.getStringExtra("operator");
	presenter = new LoanUserInfoPresenter(this, context);
	mobileText.setText(mobile);
	operatorText.setText(operator);
	codeInput.addTextChangedListener(new CodeTextWatcher(this));
	this.setOnClickListener(this, validateButton, finishButton);
    }

    final void updateButtonState() {
	code = codeInput.getText().toString();
	// Any non-empty text, even just spaces, counts as entered; " " turns the finish button red and
	// would be submitted.
	if (!code.equals("")) {
	    codeEntered = true;
	    finishButton.setBackgroundResource(R.drawable.dgd_btn_red_selector);
	} else {
	    codeEntered = false;
	    finishButton.setBackgroundResource(R.drawable.dgd_loan_btn_next);
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.updatepasswordcode_btn_validation:
	    // The timer restarts before each request goes out, so every tap restarts the countdown.
	    countDownTimer.start();
	    presenter.requestCode();
	    break;
	case R.id.updatepasswordcode_btn_finish:
	    updateButtonState();
	    if (codeEntered) {
		presenter.submitCode(code);
	    } else {
		showToast("请填写验证码...");
	    }

	    break;
	}
    }

    @Override
    public void back(View v) {
	// Clears the app's activity stack and then finishes this activity.
	BaseApp.ActivityStack.getInstance().finishAll();
	this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    // The event still passes to the superclass afterwards, so its usual back handling also
	    // runs.
	    BaseApp.ActivityStack.getInstance().finishAll();
	}
	return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onVerified(int status) {
	dgq_mgr.onEvent("371", OpType.onClick);
	Intent intent = new Intent();
	intent.setClass(this, ExamineActivity_new.class);
	// The status is forwarded unchanged as the "status" extra.
	intent.putExtra("status", status);
	startActivity(intent);
	BaseApp.ActivityStack.getInstance().finishAll();
	this.finish();
    }

    @Override
    public final void showMessage(String msg) {
	showToast(msg);
    }

    @Override
    protected void onDestroy() {
	// Stops the countdown so it does not keep running after the activity is destroyed.
	countDownTimer.cancel();
	super.onDestroy();
    }
}
