/*
 * Shows the locally cached user's avatar and nickname, and only the back button does anything.
 * onCreate binds the views, creates the DbManager cache and fills the screen through showUserInfo.
 * onResume calls showUserInfo again, so changes saved to the cache while this screen was hidden
 * appear when it returns.
 */
package com.dalvario.app.user_info;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.dbmanager.DbManager;

public class User_Center_MyGold_Activity extends JJBBaseActivity implements
		View.OnClickListener {
	Button backButton;
	private TextView nicknameView, goldView;
	private RelativeLayout rootLayout;
	private ImageView avatarView;
	private DbManager userCache;// 本地数据缓存
	Context context;
	@Override
	protected void onResume() {
		super.onResume();
		showUserInfo();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_center_mygold);
		backButton = (Button) findViewById(R.id.btn_back);
		avatarView = (ImageView) findViewById(R.id.iv_usrLogo);
		nicknameView = (TextView) findViewById(R.id.tv_nickName);
		goldView = (TextView) findViewById(R.id.tv_myGold);
		rootLayout = (RelativeLayout) findViewById(R.id.RL_UC);
		context=this;
		// The cache is created before the first showUserInfo call, because that method reads
		// everything through it.
		userCache=new DbManager(context);
		showUserInfo();

		backButton.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);
	}
	// 读取本地用户信息并显示头像与昵称
	private void showUserInfo() {
		userCache.loadUser();
		Bitmap bitmap = userCache.getAvatar();
		// The avatar is replaced only when the cache returns a bitmap, so a missing avatar leaves
		// whatever image the view already showed.
		if (bitmap != null) {
			avatarView.setImageBitmap(bitmap);
		}
		nicknameView.setText(userCache.nickname);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

}
