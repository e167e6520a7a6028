/*
 * Is the first step of password recovery: it reads the type extra and, once a network check
 * passes, sends a verification-code request for the entered phone number. SendCodeCallback
 * receives the result with this activity.
 */
package com.dalvario.app.user_info;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.AppInstallUtil;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.request.AccountApi;
import com.dalvario.app.request.RequestData;

public class UserForgetPwdOneActivity extends JJBBaseActivity implements View.OnClickListener { // 忘记密码 第一步
	private Button nextButton; // 下一步
	private View backView;
	private Button topBackButton; // 返回_顶部
	private TextView titleText; // 标准Title文字
	private EditText phoneEdit; // 手机号码输入框
	private int type;
	Context mContext;
	private AccountApi requestTask; // 请求任务
	String phoneNum;
	/**
	 * Refreshed on every tap of the next button, so it reflects the network state at that moment.
	 */
	private Boolean networkAvailable = false; // 是否有网络

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_forget_pwd_one_activity);

		backView = (View) findViewById(R.id.v_back);
		topBackButton = (Button) findViewById(R.id.btn_top_back);
		titleText = (TextView) findViewById(R.id.tv_top_title);
		titleText.setText("找回密码");

		phoneEdit = (EditText) findViewById(R.id.et_phone_num);
		nextButton = (Button) findViewById(R.id.btn_next_page);

		mContext = this;

		requestTask = new AccountApi(mContext);

		// Opening this screen without extras makes getExtras() null and throws here; with extras
		// but no type key, getInt returns 0.
		type = getIntent().getExtras().getInt("type");
		// The login screens send type 1, which sets the title again and labels the button 下一步.
		if (type == 1) {
			titleText.setText("找回密码");
			nextButton.setText("下一步");
		}

		backView.setOnClickListener(this);
		topBackButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.v_back:
		case R.id.btn_top_back:
			finish();
			break;
		case R.id.btn_next_page:
			int _type = type;
			try {
				networkAvailable = AppInstallUtil.isNetworkAvailable(mContext);
				if (!networkAvailable) {
					showToast("请检查您的网络连接！");
				} else {
					// The phone number is sent as typed, with no length or empty check; any
					// exception while building or sending is only printed.
					phoneNum = phoneEdit.getText().toString();

					RequestData requestData = requestTask.requestFactory.sendCode(phoneNum, _type);
					requestTask.send(requestData, true, "正在发送验证码...", new SendCodeCallback(this));

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
