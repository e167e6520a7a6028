/*
 * Collects feedback text, with an optional mobile number and QQ, and sends it through AccountApi
 * once the connection and text checks pass. When the "FeedbackReply" preference flag is set,
 * creation jumps straight to the history screen, which clears that flag. The back controls hide
 * the keyboard for all three inputs before finishing. The submit result is handled by
 * FeedbackSubmitCallback.
 */
package com.dalvario.app.user_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.api.AccountApi;
import com.dalvario.app.api.RequestData;
import com.dalvario.app.base.AppInstallUtil;
import com.dalvario.app.base.JJBBaseActivity;

public class User_Feedback_Activity extends JJBBaseActivity implements
		View.OnClickListener {
	private View backView; // 返回
	private Button topBackButton; // 标题栏返回
	private TextView titleView; // 标题
	private TextView historyView; // 历史反馈
	private EditText feedbackContent; // 反馈内容
	private EditText qqInput; // QQ
	private EditText mobileInput; // 手机号码
	private Button submitButton; // 提交
	private AccountApi requester;
	private boolean connected = false;
	int maxLength = 500;
	Context context = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_feedback_activity);
		
		backView = (View) findViewById(R.id.v_back);
		topBackButton = (Button) findViewById(R.id.btn_top_back);
		titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText("提交意见反馈");
		historyView = (TextView) findViewById(R.id.tv_top_right);
		historyView.setVisibility(View.VISIBLE);
		historyView.setText("历史");
		feedbackContent = (EditText) findViewById(R.id.et_user_feedback);
		qqInput = (EditText) findViewById(R.id.et_feedback_QQ);
		mobileInput = (EditText) findViewById(R.id.et_feedback_mobile);
		submitButton = (Button) findViewById(R.id.btn_submit);
		
		context=this;
		requester = new AccountApi(context);
		
		// 判断是否有反馈回复状态
		if (sharedPrefs.getBoolean("FeedbackReply", false)) {
			Intent i = new Intent();
			i.setClass(context, User_Feedback_HistoryActivity.class);
			startActivity(i);
		}

		// 点击事件
		historyView.setOnClickListener(this);
		backView.setOnClickListener(this);
		topBackButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:// 返回
		case R.id.btn_top_back:// 标题返回
			// The keyboard is hidden against each field's window token, so it closes whichever
			// input had focus.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(feedbackContent.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(mobileInput.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(qqInput.getWindowToken(), 0);
			this.finish();
			break;
		case R.id.tv_top_right:// 查看历史
			Intent i = new Intent();
			i.setClass(context, User_Feedback_HistoryActivity.class);
			startActivity(i);
			break;
		case R.id.btn_submit: // 提交反馈
			// The connection is checked again on every tap.
			connected = AppInstallUtil.isNetworkAvailable(context);
			if (connected) {
				// The empty check trims, so text made only of spaces is refused.
				if (feedbackContent.getText().toString().trim().isEmpty()) {
					showToast("请输入您的意见反馈");
				} else if (feedbackContent.getText().toString().length() > 200) {
					showToast("您的意见反馈大于200字");
				} else {
					// 获取用户填写的反馈信息
					String mobile = mobileInput.getText().toString();
					String qq = qqInput.getText().toString();
					String fb = feedbackContent.getText().toString();

					RequestData t1 = requester.requestBuilder.buildFeedback(mobile, qq, fb);
					requester.send(t1, true, true, "正在提交...", new FeedbackSubmitCallback(this));
				}
			} else {
				showToast("请检查您的网络连接。");
			}
			break;
		default:
			break;
		}
	}
}
