/*
 * Feedback form in which the user types feedback (counted against 200 characters) and an
 * 11-character contact. Two TextWatchers keep the submit button's background and clickability in
 * step with both fields. A submit tap validates the network, the text and the contact, then calls
 * FeedbackSubmitBiz.submitFeedback with no images and showDialog false, so success arrives as
 * showToast(msg, 1), which hides the keyboard and closes the screen. The screen also opens history
 * (with a red dot driven by the "histroy" preference), help, and a QQ group. If the
 * "FeedbackReply" flag is set, opening the screen jumps straight to history, which clears both
 * flags.
 */
package com.dalvario.app.Feedback.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.Feedback.biz.FeedbackSubmitBiz;
import com.dalvario.app.Help.HelpActivity;
import com.dalvario.app.R;
import com.dalvario.app.base.AppBaseInfo;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @描述：用户意见反馈界面
 */
public class User_Feedback_Activity extends CustomBaseActivity<FeedbackSubmitBiz> implements View.OnClickListener,FeedbackView{

	private View vBack;

	private ImageView ivTopBack;

	private TextView tvTopTitle;

	private TextView tvRight;

	/**意见反馈输入框*/
	private EditText etUserFeedback;

	private TextView num_count;
	/**联系方式输入框*/
	private EditText etFeedbackInfo;
	/**提交按钮*/
	private Button btnSubmit;

	/**帮助列表父布局*/
	private LinearLayout llIntoHelp;

	private ImageView ivIntoHelp;

	/**qq群父布局*/
	private LinearLayout llIntoQQ;

	private ImageView ivIntoQQ;
	/**右侧红点*/
	private ImageView ivdot;

	/**
	 * Recomputed on every submit tap, so it only reflects the last check.
	 */
	private boolean networkAvailable = false;

	/**
	 * Set to this in initEvents and used as the Context for intents and the network check; it is
	 * null before initEvents runs.
	 */
	Context thisActivity = null;


	@Override
	protected void initViews() {
		vBack = findViewById(R.id.v_back);
		ivTopBack = (ImageView) findViewById(R.id.btn_top_back);

		tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
		tvTopTitle.setText("提交意见反馈");

		tvRight = (TextView) findViewById(R.id.tv_top_right);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("历史");

		ivdot = (ImageView) findViewById(R.id.help_red_dot);

		etUserFeedback = (EditText) findViewById(R.id.et_user_feedback);
		etFeedbackInfo = (EditText) findViewById(R.id.et_feedback_info);
		btnSubmit = (Button) findViewById(R.id.btn_submit);

		llIntoHelp = (LinearLayout) findViewById(R.id.ll_into_help);
		ivIntoHelp = (ImageView) findViewById(R.id.iv_into_help);

		llIntoQQ = (LinearLayout) findViewById(R.id.ll_into_qq);
		ivIntoQQ = (ImageView) findViewById(R.id.iv_into_qq);

		num_count = (TextView) findViewById(R.id.num_count);
	}

	@Override
	protected void initEvents() {
		thisActivity = this;
		// 有新的反馈回复时直接进入反馈历史
		if (jjb_sp.getValue("FeedbackReply", false)) {
			Intent intent = new Intent();
			intent.setClass(thisActivity,User_Feedback_HistoryActivity.class);
			startActivity(intent);
		}
		tvRight.setOnClickListener(this);
		vBack.setOnClickListener(this);
		ivTopBack.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		llIntoHelp.setOnClickListener(this);
		ivIntoHelp.setOnClickListener(this);
		llIntoQQ.setOnClickListener(this);
		ivIntoQQ.setOnClickListener(this);
		etUserFeedback.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// When the feedback is empty after trimming, or the contact is empty, only the
				// background changes and clickability is left as last set. With both filled, the
				// button becomes clickable only if the contact length is exactly 11.
				if (StringUtil.isEmpty(s.toString().trim())) {
					btnSubmit.setBackgroundResource(R.drawable.dgq_bg_login_blue);
				} else {
					if (StringUtil.isEmpty(etFeedbackInfo.getText().toString())) {
						btnSubmit.setBackgroundResource(R.drawable.dgq_bg_login_blue);
					} else {
						btnSubmit.setBackgroundResource(R.drawable.color_046fdb_background);
						btnSubmit.setClickable(etFeedbackInfo.getText().toString().length() == 11);
					}
				}
				// The counter uses the untrimmed length and does not cap input, so 201 characters
				// show "201/200"; the 200 limit is enforced only when submit is tapped.
				num_count.setText(s.toString().length()+"/200");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		etFeedbackInfo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The contact field must be exactly 11 characters. For example, 10 or 12 keeps the
				// button unclickable. The feedback watcher makes it clickable again once text is
				// typed while the contact has 11 characters.
				if (StringUtil.isEmpty(s.toString().trim()) || !(s.toString().length()==11)) {
					btnSubmit.setBackgroundResource(R.drawable.dgq_bg_login_blue);
					btnSubmit.setClickable(false);
				} else {
					// Whitespace-only feedback counts as empty here because of trim, so it keeps
					// the button unclickable even with an 11-character contact.
					if (StringUtil.isEmpty(etUserFeedback.getText().toString().trim())) {
						btnSubmit.setBackgroundResource(R.drawable.dgq_bg_login_blue);
						btnSubmit.setClickable(false);
					} else {
						btnSubmit.setBackgroundResource(R.drawable.color_046fdb_background);
						btnSubmit.setClickable(true);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected int getLayoutID() {
		return R.layout.jjb_user_feedback_activity;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The dot is re-read on every resume, so returning from history (which clears "histroy")
		// hides it.
		if(sp.getValue("histroy",false)){
			ivdot.setVisibility(View.VISIBLE);
		}else{
			ivdot.setVisibility(View.GONE);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_top_right:// 查看历史
				// The flag is cleared before history opens, so the dot is already gone on return.
				sp.setValue("histroy",false);
				dgq_mgr.onEvent("539", OpType.onClick);
				Intent intent = new Intent();
				intent.setClass(thisActivity,User_Feedback_HistoryActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_top_back:// 返回
			case R.id.v_back:// 返回
				hideKeyboard();
				finish();
				break;
			case R.id.btn_submit:// 提交意见反馈
				// Checks run in this order: network, then feedback empty after trim, then
				// untrimmed length over 200, then empty contact. The first failure shows a toast
				// and stops. For example, 200 spaces fail the second check. The 11-character
				// contact rule is not checked here and relies on the button's clickability.
				networkAvailable = AppBaseInfo.isNetworkAvailable(thisActivity);
				if (!networkAvailable) {
					showShortToast("请检查您的网络连接。");
					break;
				}
				if (etUserFeedback.getText().toString().trim().isEmpty()) {
					showShortToast("请输入您的意见反馈");
					break;
				}
				if(etUserFeedback.getText().toString().length()>200){
					showShortToast("您的意见反馈大于200字");
					break;
				}
				if (StringUtil.isEmpty(etFeedbackInfo.getText().toString())) {
					showShortToast("您还未留下联系方式");
					break;
				}
				String feedInfo = etFeedbackInfo.getText().toString();
				String content = etUserFeedback.getText().toString();
				// The untrimmed text is sent with an empty image-URL string, and false selects the
				// toast-and-close confirmation.
				mvpBiz.submitFeedback(content, "", feedInfo, false);
				break;
			case R.id.ll_into_help:// 进入帮助界面
			case R.id.iv_into_help:
				dgq_mgr.onEvent("540", OpType.onClick);
				startActivity(HelpActivity.class);
				break;
			case R.id.ll_into_qq:// 进入qq群
			case R.id.iv_into_qq:
				// The key is appended as-is to the end of the URL built in joinQQGroup.
				String groupNO="MbnmyTapkvFiVrXjcWPRmpUDiplwyqbw";
				joinQQGroup(groupNO);
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	protected void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		// Both fields' window tokens are used, so the keyboard is hidden whichever field had
		// focus.
		imm.hideSoftInputFromWindow(etUserFeedback.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(etFeedbackInfo.getWindowToken(), 0);
	}

	/****************************
	 * 发起添加QQ群流程
	 *
	 * @param key 群的key
	 * @return 返回true表示呼起手Q成功，返回false表示呼起失败
	 ******************************/
	public boolean joinQQGroup(String key) {
		Intent intent = new Intent();
		// The inner URL is already percent-encoded, and the key is appended unencoded as its last
		// parameter.
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
		try {
			// startActivity throws when no installed app handles this scheme; the catch turns that
			// into a toast and a false result, which onClick does not read.
			startActivity(intent);
			return true;
		} catch (Exception e) {
			// 未安装手Q或安装的版本不支持
			showShortToast("当前版本不支持");
			return false;
		}
	}

	@Override
	public FeedbackSubmitBiz createBiz() {
		return new FeedbackSubmitBiz(this);
	}

	@Override
	public void showToast(String msg, int type) {
		showShortToast(msg);
		// Type 1 comes from a successful submit; any other type only shows the message.
		if(type==1){
			hideKeyboard();
			finish();
		}
	}

	@Override
	public void showDialog() {

	}

	public void setFeedbackStatus(String msg) {

	}

	public void showToast(String msg) {

	}
}
