/*
 * Invitation screen: it shows the signed-in user's ID from userAccount and a QR code bitmap
 * encoding a share link built from that ID. Tapping the QQ or QQ Zone icon shares through
 * ShareHelper, and the back button or back area closes the screen.
 */
package com.dalvario.app.promote;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.AppConstants;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.c.ShareHelper;
import com.dalvario.app.user_info.QrCodeEncoder;

public class PromoteShareActivity extends JJBBaseActivity implements View.OnClickListener {
	private View backArea;//返回区域
	private Button backButton;//返回控件
	private TextView idText;//邀请码
	private ImageView qqImage;//QQ分享图标
	private ImageView qqZoneImage;//QQ空间分享图标
	private ImageView qrImage;//用户邀请码二维码
	private ShareHelper shareHelper;//分享工具类
	private QrCodeEncoder qrCodeEncoder;
	private String userId;//当前用户ID
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_promote_share);
		//控件实例化
		backArea = findViewById(R.id.v_promote_share_back);
		backButton = (Button) findViewById(R.id.btn_promote_share_back);
		qqImage = (ImageView) findViewById(R.id.iv_promote_share_qq);
		qqZoneImage = (ImageView) findViewById(R.id.iv_promote_share_qq_zone);
		qrImage = (ImageView) findViewById(R.id.iv_promote_share_2d);
		idText = (TextView) findViewById(R.id.tv_promote_share_ID);
		//分享工具类实例化
		shareHelper = new ShareHelper(this, this);
		//为控件设置点击事件
		qqImage.setOnClickListener(this);
		qqZoneImage.setOnClickListener(this);
		//设置用户ID
		userId = userAccount.userId;
		//为二维码设置内容
		qrCodeEncoder = new QrCodeEncoder();
		// The link is built by AppConstants.buildShareUrl from the user ID plus a fixed tag; the
		// same ID is shown as text below the code.
		String urlString = AppConstants.buildShareUrl(userId,"MY2DBC");
		// The encoder turns the link into a bitmap, with 240 and 260 passed as its size arguments.
		qrImage.setImageBitmap(qrCodeEncoder.encode(urlString,240, 260));
		//设置用户ID
		idText.setText(userId);
		//为控件设置点击事件
		backArea.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_promote_share_back:case R.id.v_promote_share_back:finish();break;
		case R.id.iv_promote_share_qq:shareHelper.shareToQQ(this);break;
		case R.id.iv_promote_share_qq_zone:shareHelper.shareToQzone(this);break;
		}
	}
}
