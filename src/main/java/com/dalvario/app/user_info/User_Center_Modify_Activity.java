/*
 * Profile screen that shows the avatar, nickname (in the body and the title), city, login type and
 * company name from DbManager, refreshed in onCreate and in every onResume. Tapping the avatar
 * opens User_Center_ChangeImage_Activity and logs event "071". The company row opens
 * SearchFactoryActivity with the onSetFactory flag. Back and OK both just close.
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
import com.dalvario.app.bill.SearchFactoryActivity;
import com.dalvario.app.dbmanager.AttendanceDbHelper;
import com.dalvario.app.dbmanager.DbManager;
import com.dalvario.app.dbmanager.OP_type;

public class User_Center_Modify_Activity extends JJBBaseActivity implements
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
	 * 标题上的昵称
	 */
	private TextView titleNickText;
	private RelativeLayout companyLayout;
	/**
	 * 城市
	 */
	private TextView cityText;
	/**
	 * 登录方式
	 */
	private TextView loginTypeText;
	private TextView okText;

	Context context;
	/**
	 * 数据库管理
	 */
	private DbManager userData;
	/**
	 * 数据入库助手
	 */
	AttendanceDbHelper statsLogger;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_center_modify);
		avatarView = (ImageView) findViewById(R.id.iv_usrLogo);
		nickNameText = (TextView) findViewById(R.id.tv_nickName);
		companyLayout = (RelativeLayout) findViewById(R.id.RL_company);
		companyText = (TextView) findViewById(R.id.tv_company);
		titleNickText = (TextView) findViewById(R.id.tv_title_nickName);
		cityText = (TextView) findViewById(R.id.tv_city);
		loginTypeText = (TextView) findViewById(R.id.tv_loginType);
		okText = (TextView) findViewById(R.id.tv_ok);
		backButton = (Button) findViewById(R.id.btn_back);

		context = this;
		userData = new DbManager(context);

		refreshUserInfo();

		avatarView.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		okText.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshUserInfo();
	}

	private void refreshUserInfo() {
		// statsLogger is created here, and onCreate calls this before wiring the clicks, so
		// onClick can always use it; it is replaced on every resume.
		statsLogger = new AttendanceDbHelper(this);
		userData.loadUserInfo();
		// Uses getAvatarImage, while the user centre screen calls getAvatar.
		Bitmap avatarBitmap = userData.getAvatarImage();

		if (avatarBitmap != null) {
			avatarView.setImageBitmap(avatarBitmap);
		}

		cityText.setText(userData.city);
		nickNameText.setText(userData.nickName);
		titleNickText.setText(userData.nickName);
		loginTypeText.setText(userData.loginTypeName);

		String cpName = userData.companyName;
		// Names longer than 10 characters are cut to the first 10 plus "...", so a 14-character
		// name shows as 13 characters; companyName must not be null.
		if (cpName.length() > 10) {
			String sub = cpName.substring(0, 10);
			companyText.setText(sub + "...");
		} else {
			companyText.setText(cpName);
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_ok:
			finish();
			break;
		case R.id.iv_usrLogo:
			intent.setClass(context, User_Center_ChangeImage_Activity.class);
			// Nothing is read from the result of request 100; when this screen resumes, onResume
			// reloads the data.
			startActivityForResult(intent, 100);
			statsLogger.logEvent("071", OP_type.onClick);
			break;

		case R.id.RL_company:
			intent.setClass(context, SearchFactoryActivity.class);
			// The onSetFactory extra is sent as true.
			intent.putExtra("onSetFactory", true);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
