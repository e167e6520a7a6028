/*
 * Handles both the first registration step and password recovery, with the "type" extra choosing
 * the mode: 1 means recovery, anything else means registration. In recovery mode the title
 * changes, the agreement row is hidden and the next button reads "提交". One onClick method
 * dispatches on view id. Resend checks the network and sends a code request through AccountApi.
 * Next validates the phone number, password and code, then either sends a reset request or passes
 * the entered data on to User_reg_add_Activity. startNextActivity picks the destination from the
 * same type value.
 */
package com.dalvario.app.user_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.app.alone.User_reg_add_Activity;
import com.dalvario.app.base.AppInstallUtil;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.net.AccountApi;
import com.dalvario.app.net.RequestData;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;

/**
 * 注册第一页,进入到这一页,获取验证码
 */

public class User_reg_phoneNum_Activity extends JJBBaseActivity implements View.OnClickListener {
	Context context;
	private Button nextButton;
	private Button sendSmsBackButton;
	private TextView titleView;
	private EditText phoneEdit;
	private Button resendButton;
	private EditText codeEdit;
	private EditText pwdEdit;
	String phoneNum;
	/**
	 * Never changed in this class; it is forwarded unchanged as "is_reg_dgq".
	 */
	boolean regDgq = true;
	private RequestBuilder phoneEncoder;
	private RequestHelper2 smsSender;
	AccountApi accountApi;
	/**
	 * 0 means registration, and any other value means recovery. It defaults to 0 when the extra is
	 * absent.
	 */
	int type = 0;
	private LinearLayout agreementLayout;
	private CheckBox agreeCheckBox;
	private TextView agreementView;
	private Boolean networkOk = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.jjb_user_phone_number_activity);
		context = this;
		// 找到控件
		sendSmsBackButton = (Button) findViewById(R.id.btn_send_sms_back);
		titleView = (TextView) findViewById(R.id.tv_send_sms_title);
		phoneEdit = (EditText) findViewById(R.id.et_phone_num);
		resendButton = (Button) findViewById(R.id.btn_resend_SMS);
		codeEdit = (EditText) findViewById(R.id.et_code);
		pwdEdit = (EditText) findViewById(R.id.et_reg_pwd);
		nextButton = (Button) findViewById(R.id.btn_next_page);
		agreementLayout = (LinearLayout) findViewById(R.id.ll_user_phone_number_agreement);
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_user_phone_number);
		agreementView = (TextView) findViewById(R.id.tv_user_phone_number_agreement);

		phoneEncoder = new RequestBuilder(context);
		smsSender = new RequestHelper2(context);
		accountApi = new AccountApi(context);
		// 根据注册和找回密码显示界面
		{
			Bundle extras = getIntent().getExtras();
			// getInt yields 0 for a missing key, but a null extras bundle throws here.
			type = extras.getInt("type");
			if (type == 1) {
				titleView.setText("找回密码");
				agreementLayout.setVisibility(View.GONE);
				nextButton.setText("提交");
			}
			// The agreement box starts checked in both modes, even when its row is hidden.
			agreeCheckBox.setChecked(true);
		}
		// 事件监听
		sendSmsBackButton.setOnClickListener(this);// 返回
		resendButton.setOnClickListener(this);// 重新读取验证码
		agreementView.setOnClickListener(this);
		nextButton.setOnClickListener(this);// 下一步
		// 发送验证码
		// 获取手机号码
		String phoneNum = phoneEdit.getText().toString();
		if (phoneNum.length() > 0) {
			String params = phoneEncoder.buildParams(phoneNum);
			smsSender.sendRequest(params, new SendCodeCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send_sms_back:
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
			finish();
			break;
		case R.id.btn_resend_SMS:
			// 断网监听
			int types = type;
			try {
				networkOk = AppInstallUtil.isNetworkAvailable(context);
				if (networkOk == false) {
					Toast.makeText(this, "请检查您的网络连接！", Toast.LENGTH_LONG).show();
					// Inside the switch, break leaves the whole case, so no request is built when
					// the network is down.
					break;
				}
				// The number is sent as typed, without the length or prefix checks applied on the
				// next-page path.
				phoneNum = phoneEdit.getText().toString();
				// 构造请求
				RequestData requestData = accountApi.requestFactory.buildSendCodeRequest(phoneNum, types);
				// 发送验证码...
				boolean cancelable = true;
				accountApi.sendRequest(requestData, cancelable, "正在发送验证码...", new ResendCodeCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_next_page:
			// 获取数据
			phoneNum = phoneEdit.getText().toString();
			String pwd = pwdEdit.getText().toString();
			String code = codeEdit.getText().toString();
			// Checks run in order and the first failure stops the case. For example, "12345" fails
			// on length, and an 11-digit string starting with 2 fails the prefix check.
			if (phoneNum.length() != 11) {
				Toast.makeText(this, "手机号码长度错误", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!phoneNum.startsWith("1")) {
				Toast.makeText(this, "手机号码起始数字错误！", Toast.LENGTH_SHORT).show();
				break;
			}
			// Accepts passwords of 6 or more characters.
			if (pwd.length() < 6) {
				Toast.makeText(this, "密码长度必须大于6位", Toast.LENGTH_SHORT).show();
				break;
			}
			// The code must be exactly 4 characters; its content is not checked here.
			if (code.length() != 4) {
				Toast.makeText(this, "验证码输入不正确", Toast.LENGTH_SHORT).show();
				break;
			}
			if (type == 1) {// 找回密码
				try {
					networkOk = AppInstallUtil.isNetworkAvailable(context);
					if (networkOk == false) {
						Toast.makeText(this, "请检查您的网络连接！", Toast.LENGTH_LONG).show();
						break;
					}
					// 构造请求
					RequestData requestData = accountApi.requestFactory.buildResetPwdRequest(phoneNum, code, pwd);
					// 发送请求...
					boolean cancelable = true;
					accountApi.sendRequest(requestData, cancelable, "正在重置密码...", new ResetPwdCallback(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {// 注册
				// The agreement only gates registration, because recovery never reaches this
				// branch.
				if (!agreeCheckBox.isChecked()) {
					Toast.makeText(this, "请选择同意记加班用户使用协议", Toast.LENGTH_SHORT).show();
					break;
				}
				// 将数据带入下一页完善信息
				Intent intent = new Intent();
				intent.setClass(this, User_reg_add_Activity.class);
				Bundle bundle = new Bundle();
				// The next screen reads these keys, and "from_qq_mobile" records whether the login
				// source was qq or mobile.
				bundle.putString("from", "from_user_reg_phone_num");
				bundle.putString("from_qq_mobile", "mobile");// 登陆来源：qq or mobile
				bundle.putString("phone_num", phoneNum);
				bundle.putString("pwd", pwd);
				bundle.putString("code", code);
				bundle.putBoolean("is_reg_dgq", regDgq);
				intent.putExtras(bundle);
				startActivity(intent);
				// Finishing removes this screen from the back stack, so going back skips it.
				finish();
			}
			break;
		case R.id.tv_user_phone_number_agreement:
			Intent intent = new Intent();
			intent.setClass(this, AgreementActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 注册时进入记工资页面，找回密码时带上手机号进入登录页面
	 */
	static void startNextActivity(User_reg_phoneNum_Activity activity) {
		Intent intent = new Intent();
		// Only type 0 goes to the main screen. Every other value, including 1, goes to the login
		// screen with the phone number attached.
		if (activity.type == 0) {
			intent.setClass(activity.context, MainFragmentActivity.class);
		} else {
			intent.putExtra("phone_num", activity.phoneNum);
			intent.setClass(activity.context, Loging_Activity.class);
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
