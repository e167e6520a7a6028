/*
 * First step of password recovery: checks the typed phone number and requests an SMS code for it.
 * The checks run in order: exactly 11 characters after trimming, a leading "1", then network
 * availability. The first failure shows a toast and returns before any request is made. A passing
 * number is sent with a loading message and a callback bound to this activity.
 */
package com.dalvario.dgq.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvario.app.R;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.logic.impl.NickNameManager;

/**
 * 忘记密码第一个页面
 * 
 */
public class FindPwdOneActivity extends BaseActivity implements View.OnClickListener {
	// 验证
	String phone;
	String pendingMessage = "";// 描述
	private EditText phoneInput;
	private Button nextButton;
	private ImageView backButton;
	// 网络
	private RequestHelper2 mAccountService;
	private RequestBuilder dataStore;
	NickNameManager verifyService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_find_pwd_one);
		backButton = (ImageView) findViewById(R.id.iv_find_pwd_one_back);
		phoneInput = (EditText) findViewById(R.id.et_find_pwd_one_phone);
		nextButton = (Button) findViewById(R.id.btn_find_pwd_one_next);
		RequestHelper2 mAccServ = new RequestHelper2(this);
		mAccountService = mAccServ;
		NickNameManager loginer = new NickNameManager(this);
		verifyService = loginer;
		dataStore = new RequestBuilder(this);
		// 设置监听器
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String url = "";
		switch (v.getId()) {
		// 返回
		case R.id.iv_find_pwd_one_back:
			finish();
			break;
		// 下一步
		case R.id.btn_find_pwd_one_next:
			phone = phoneInput.getText().toString().trim();

				// For example, " 1380000000 " trims to 10 characters and stops here, while
				// "23800000000" passes this check and fails the next one.
				if (phone.length() != 11) {
					showLongToast("手机号码长度不对,请重新填写");
					return;
				}
				if (!phone.startsWith("1")) {
					showLongToast("手机号码起始数字错误！");
					return;
				}

			if (!AppConfig.isNetworkAvailable(this)) {

				showLongToast("");
				return;
			} else {
				// Uses the same second argument, 1, that FindPwdTwoActivity passes when it resends
				// a code.
				url = dataStore.buildSmsCodeRequest(phone, 1);
				mAccountService.requestWithLoading(url, "正在发送验证码...",
						new FindPwdSmsCallback(this));

			}
			break;
		}
	}

}
