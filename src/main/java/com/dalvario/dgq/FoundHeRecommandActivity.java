/*
 * Shows a job recommender's details from intent extras and lets the user start a chat with that
 * person. initData fills the views; the chat button opens ChatActivity only when the user is
 * logged in and is not the recommender, and otherwise opens the login screen or shows a toast. The
 * screen finishes after every press of that button. The key job_chat_yd_job is written false by
 * the back view and the back key and true on the chat path.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.hx.ChatActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 找他直聊界面
 *
 */
public class FoundHeRecommandActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backView;// 返回上一层
	private Button foundHeButton;	// 找他直聊按钮
	private RoundImageView avatarView;// 头像
	private TextView nameView; // 名字
	private TextView inviteTypeView; // 招聘类型
	private TextView companyView; // 公司简介
	private TextView moneyConfineView;	// 费用限制
	private TextView sexConfineView;	// 性别限制
	private TextView messageView; // 内推人留言
	private TextView requestView; // 招聘要求
	private String avatarUrl;
	/**
	 * Recommender's user id from the uid extra; compared with the logged-in uid to block chatting
	 * with oneself.
	 */
	private int uid;
	private int positionId;
	/**
	 * Code from the sexId extra that chooses the sex icon; 0 when the extra is missing.
	 */
	private int sexId;
	public String realName;
	public String recommendType;
	public String sexControl;
	public String recommendFee;
	public String recommenderMessage;
	public String recommendRequirement;
	private String recommenderDesc;
	private String city;
	private ImageView sexIconView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_found_he_recommand);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backView = (ImageView) findViewById(R.id.iv_back);
		foundHeButton = (Button) findViewById(R.id.btn_found_he);
		avatarView = (RoundImageView) findViewById(R.id.iv_job_man_avatar);
		nameView = (TextView) findViewById(R.id.job_man_name);
		inviteTypeView = (TextView) findViewById(R.id.tv_invite_type);
		companyView = (TextView) findViewById(R.id.job_company_name);

		moneyConfineView = (TextView) findViewById(R.id.tv_money_confine_found);
		sexConfineView = (TextView) findViewById(R.id.tv_sex_confine_found);
		messageView = (TextView) findViewById(R.id.tv_recommader_message);
		requestView = (TextView) findViewById(R.id.tv_command_request);
		sexIconView=(ImageView) findViewById(R.id.iv_sex_confine_found);
	}

	@Override
	protected final void initData() {
		Intent intent = this.getIntent();
		positionId = intent.getIntExtra("id", 0);
		avatarUrl = intent.getStringExtra("realPicFull");
		realName = intent.getStringExtra("realname");
		recommendType = intent.getStringExtra("recommendType");
		sexControl = intent.getStringExtra("sexControl");
		recommendFee = intent.getStringExtra("recommendFee");
		recommenderMessage = intent.getStringExtra("recommenderMessage");
		recommendRequirement = intent.getStringExtra("recommendRequirement");
		recommenderDesc = intent.getStringExtra("recommenderDesc");
		sexId = intent.getIntExtra("sexId", 0);
		uid = intent.getIntExtra("uid", 0);
		city = intent.getStringExtra("city");
		nameView.setText(realName);
		inviteTypeView.setText(recommendType);
		sexConfineView.setText(sexControl);
		// The recommendFee extra must be present; "0" shows a free label and any other value is
		// placed inside the fee text, e.g. "15" gives "内荐费15元".
		if (recommendFee.equals("0")) {
			moneyConfineView.setText("免费");
		} else {
			moneyConfineView.setText("内荐费" + recommendFee + "元");
		}

		messageView.setText(recommenderMessage);
		requestView.setText(recommendRequirement);
		companyView.setText(recommenderDesc);

		// Codes 1, 2 and 3 choose the no-limit, male and female icons; any other value leaves the
		// icon as set in the layout.
		if (sexId == 1) {
			sexIconView.setImageResource(R.drawable.jjb_job_sex_no);
		} else if (sexId == 2) {
			sexIconView.setImageResource(R.drawable.jjb_job_sex_man);
		} else if (sexId == 3) {
			sexIconView.setImageResource(R.drawable.jjb_job_sex_woman);
		}

		// With no avatar URL the default picture is set as the background instead of being loaded.
		if (avatarUrl != null) {
			ImageLoader.getInstance().displayImage(avatarUrl, avatarView);
		} else {
			avatarView.setBackgroundResource(R.drawable.defult_man);
		}

		backView.setOnClickListener(this);
		foundHeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_back:
			dgq_mgr.onEvent("292",OpType.onClick);
			sp.putBoolean("job_chat_yd_job", false);
			finish();
			break;
		case R.id.btn_found_he:
			if (BaseApp.userInfo.isLoggedIn == true) {// 是否登陆
				// The user compared here is the one logged in, so a matching uid would mean
				// chatting with oneself and the toast is shown instead.
				if (uid != BaseApp.userInfo.uid) {
					sp.putBoolean("job_chat_yd_job", true);
					dgq_mgr.onEvent("291",OpType.onClick);
					intent.setClass(context, ChatActivity.class);
					intent.putExtra("chatType", 1);// 聊天类型为jjb招聘
					// The id goes out as a string, e.g. uid 42 becomes "42", and the position id
					// as an int.
					intent.putExtra("userId", uid + "");
					intent.putExtra("avatar", avatarUrl);
					intent.putExtra("author", realName);// 聊天对象的名字
					intent.putExtra("adress", city);
					intent.putExtra("position_id", positionId);
					intent.putExtra("desc", recommenderDesc);// 聊天对象的公司
					intent.putExtra("from", "job_appl");// 断定key
					intent.putExtra("shareToFriendType", "job");// 断定key
					startActivity(intent);
				} else {
					showToast("不能与自己聊天");
				}
			} else {
				openActivity(Loging_Activity.class);
			}
			// Runs after the chat, toast and login branches alike, so this screen closes in each
			// case.
			finish();
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key is written before super handles the key, so the default back behaviour still
			// runs.
			sp.putBoolean("job_chat_yd_job", false);
		}
		return super.onKeyDown(keyCode, event);
	}
}
