/*
 * User centre screen that shows the nickname, avatar and city from DbManager and links to profile
 * editing, a bill screen and a coin screen. refreshUserInfo reloads the data in onCreate and again
 * in every onResume, so changes made on the screens it opens show up on return. Each click builds
 * one Intent and starts the target that matches the clicked view.
 */
package com.dalvario.app.user_info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.bill.SalaryBillActivity;
import com.dalvario.app.dbmanager.DbManager;

public class User_Center_Activity extends JJBBaseActivity implements
		View.OnClickListener {
	/**
	 * 返回键
	 */
	Button backButton;
	/**
	 * 头像
	 */
	private ImageView avatarView;
	/**
	 * 昵称
	 */
	private TextView nickNameText;
	/**
	 * 公司
	 */
	private TextView companyText;
	/**
	 * Clicking this row opens SalaryBillActivity.
	 */
	private RelativeLayout companyLayout;
	/**
	 * RL基本资料
	 */
	private RelativeLayout userInfoLayout;
	/**
	 * RL我的竣币
	 */
	private RelativeLayout goldLayout;

	Context context;

	/**
	 * 数据库管理
	 */
	private DbManager userData;

	/**
	 * 用户昵称
	 */
	String nickName = "";

	@Override
	protected void onResume() {
		super.onResume();
		refreshUserInfo();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)

	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_center);
		backButton = (Button) findViewById(R.id.btn_back);
		avatarView = (ImageView) findViewById(R.id.iv_usrLogo);
		nickNameText = (TextView) findViewById(R.id.tv_nickName);
		companyLayout = (RelativeLayout) findViewById(R.id.rl_user_center_company);
		companyText = (TextView) findViewById(R.id.tv_company);
		userInfoLayout = (RelativeLayout) findViewById(R.id.RL_UC);
		goldLayout = (RelativeLayout) findViewById(R.id.RL_myGold);
		context = this;
		userData = new DbManager(context);
		refreshUserInfo();

		backButton.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		goldLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
	}

	private void refreshUserInfo() {
		// loadUserInfo must run first, because the nickName, city and avatar read below come from
		// it.
		userData.loadUserInfo();
		nickName = userData.nickName;
		Bitmap avatarBitmap = userData.getAvatar();
		// A null avatar leaves the image the view already shows.
		if (avatarBitmap != null) {
			avatarView.setImageBitmap(avatarBitmap);
		}
		// The nickname is shown only when it is neither "Guest_User" nor empty, compared
		// case-insensitively; otherwise the label keeps its previous text.
		if (!nickName.equalsIgnoreCase("Guest_User")
				&& !nickName.equalsIgnoreCase("")) {
			nickNameText.setText(userData.nickName);
		}

		// The city is written into companyText, the view meant for the company.
		companyText.setText(userData.city);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.RL_UC:
			intent.setClass(context, User_Center_Modify_Activity.class);
			startActivity(intent);
			break;
		// The avatar and the profile row open the same edit screen.
		case R.id.iv_usrLogo:
			intent.setClass(context, User_Center_Modify_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_user_center_company:
			intent.setClass(context, SalaryBillActivity.class);
			startActivity(intent);
			break;
		case R.id.RL_myGold:
			intent.setClass(context, User_Center_MyGold_Activity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
