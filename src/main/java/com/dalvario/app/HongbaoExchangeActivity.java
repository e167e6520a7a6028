/*
 * Collects a name and an 11-character phone number and submits them as an exchange request through
 * AccountApi. Both fields are trimmed and checked before anything is sent, and SubmitCallback
 * receives the response.
 */
package com.dalvario.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalvario.base.BaseActivity;
import com.dalvario.app.net.AccountApi;
import com.dalvario.app.net.RequestData;

/**
 * 红包兑换界面
 */
public class HongbaoExchangeActivity extends BaseActivity implements View.OnClickListener {
	private EditText etName, etPhone;
	private Button btnBack,btnConfirm;
	private View backView;
	private Context activityContext;
	private AccountApi exchangeService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_hongbao_exchange);

		btnBack = (Button) findViewById(R.id.btn_hongbao_exchange_back);
		backView = findViewById(R.id.v_back);
		etName = (EditText) findViewById(R.id.et_hongbao_exchange_name);
		etPhone = (EditText) findViewById(R.id.et_hongbao_exchange_phone);
		btnConfirm = (Button) findViewById(R.id.btn_hongbao_exchange_confirm);
		activityContext = HongbaoExchangeActivity.this;
		exchangeService = new AccountApi(activityContext);

		backView.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_hongbao_exchange_back:
			finish();
			break;
		case R.id.btn_hongbao_exchange_confirm:
			// Trimming first means input of only spaces counts as empty and fails the check below.
			String name = etName.getText().toString().trim();
			String phone = etPhone.getText().toString().trim();
			if (name.length()==0) {
				showToast("姓名不能为空");
				return;
			}
			// Only the length is checked, so any 11 characters pass, digits or not.
			if (phone.length()!=11) {
				showToast("手机号码长度不对");
				return;
			}
			// The request builder takes the phone first and the name second.
			RequestData request = exchangeService.requests.createExchangeRequest(phone,name);
			// The true flag and text go with the progress message "正在提交..." shown during the send.
			exchangeService.send(request,true,"正在提交...",new SubmitCallback(this));
			break;
		default:
			break;
		}
	}
}
