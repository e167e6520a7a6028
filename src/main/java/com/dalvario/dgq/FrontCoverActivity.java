/*
 * Start screen shown at launch. It starts the music service, sends an activation request until
 * activation is recorded, initialises push and analytics, and picks one of two layouts. The very
 * first run shows login and register buttons. Later runs show cover images and post message 1000
 * to CoverHandler after one second. Login opens LoginActivity and register opens
 * MainFragmentActivity, and both finish this screen.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.dalvario.app.R;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.data.parser.FeelingRepository;
import com.dalvario.dgq.data.parser.GiftParser;
import com.dalvario.dgq.entity.enums.FromContext;
import com.dalvario.dgq.http.RequestBuilder;
import com.dalvario.dgq.http.RequestHelper2;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.music.PlayerService;
import com.dalvario.dgq.util.BitmapUtil;

/**
 * 封面，登录注册主页
 * 
 * @ClassName: FrontCoverActivity
 */
public class FrontCoverActivity extends BaseActivity implements View.OnClickListener {
	ImageView coverTop, coverMiddle, startLogo, loginBgText, shoufaLogo;
	/**
	 * The channel field is shadowed by a local of the same name in onCreate and stays empty.
	 */
	String channel = "", emptyString = "";

	Context context41;
	boolean pirated = false;
	RequestHelper2 requestHelper;
	RequestBuilder apiHelper;
	GiftParser userRepository;
	private TextView loginText;
	private TextView regText;
	private FeelingRepository feelingRepository;
	private RelativeLayout loginLayout;
	private boolean firstIn = false;
	/**
	 * CoverHandler receives this activity; messages 1000 and 1002 are posted to it from onCreate.
	 */
	Handler handler = new CoverHandler(this);

	/**
	 * Reused for each decoded image; only the last one decoded stays referenced here.
	 */
	private Bitmap bitmap = null;

	/**
	 * 启动MainFragmentActivity
	 */
	final void applyExitAnimation() {
		startActivity(new Intent(this, MainFragmentActivity.class));
		// Finishing removes the cover from the back stack, so back from the main screen does not
		// return here.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_front_cover);
		loginLayout = (RelativeLayout) findViewById(R.id.RL_BG);
		loginBgText = (ImageView) findViewById(R.id.iv_login_bg_txt);
		coverTop = (ImageView) findViewById(R.id.ic_cover_top);
		coverMiddle = (ImageView) findViewById(R.id.iv_shoufa_middle);
		startLogo = (ImageView) findViewById(R.id.iv_start_logo);
		shoufaLogo = (ImageView) findViewById(R.id.iv_shoufa_logo);
		loginText = (TextView) findViewById(R.id.tv_login);
		regText = (TextView) findViewById(R.id.tv_reg);
		context41 = this;
		requestHelper = new RequestHelper2(context41);
		apiHelper = new RequestBuilder(context41);
		userRepository = new GiftParser(context41);
		feelingRepository = new FeelingRepository();
		// Every setup step shares one try, so an exception skips all later steps, including the
		// layout choice, while the click listeners below are still attached.
		try {
			Intent playerIntent = new Intent(context41, PlayerService.class);
			startService(playerIntent);

			// isActive defaults to false, so the activation request is sent on each launch until
			// the flag is stored as true.
			if (!settings.getBoolean("isActive", false)) {
				// 激活事件
				String requestUrl9 = apiHelper.buildActivateUrl();
				requestHelper.request(requestUrl9, new ActiveCallback(this));
			}
			pirated = AppConfig.isPirated();
			if (pirated) {
				showLongToast("你所安装的是盗版软件，\n请到官方(www.app-home.example)下载正版保证数据安全。");
				// Message 1002 reaches CoverHandler three seconds later.
				Message msg = new Message();
				msg.what = 1002;
				handler.sendMessageDelayed(msg, 3000);

			}
			if (AppConfig.isFirstRelease()) {
				String channel = AppConfig.getChannel();
				// Only the QQ channel name is compared ignoring case; the others must match
				// exactly, so "Baidu" hides the logo while "qqyingyongbao" shows the QQ icon.
				if (channel.equals("androidMarket") || channel.equals("jiuyi")
						|| channel.equals("baidu")) {
					shoufaLogo
							.setBackgroundResource(R.drawable.icon_baidu);
				} else if (channel.equals("lenovo")) {
					shoufaLogo
							.setBackgroundResource(R.drawable.icon_lenovo);
				} else if (channel.equals("360")) {
					shoufaLogo
							.setBackgroundResource(R.drawable.icon_360);
				} else if (channel.equalsIgnoreCase("QQyingyongbao")) {
					shoufaLogo
							.setBackgroundResource(R.drawable.icon_qqyingyongbao);
				} else if (channel.equals("huawei")) {
					shoufaLogo
							.setBackgroundResource(R.drawable.icon_huawei);
				} else if (channel.equals("taobao") || channel.equals("PP")) {
					shoufaLogo
							.setBackgroundResource(R.drawable.icon_taobao);
				} else if (channel.equals("jinli")) {
					shoufaLogo
							.setBackgroundResource(R.drawable.icon_jinli);
				} else {
					shoufaLogo.setVisibility(View.GONE);
				}
			} else {
				shoufaLogo.setVisibility(View.GONE);
			}
			PushManager.getInstance().initialize(context41);
			com.umeng.analytics.c.c(context41);
			// isFirstIn defaults to true and is stored false on that run, so only the very first
			// launch shows login and register.
			firstIn = settings.getBoolean("isFirstIn", true);
			if (!firstIn) {
				handler.sendEmptyMessageDelayed(1000, 1000);
				loginLayout.setBackgroundResource(R.color.dgq_color_22b3e5);
				coverMiddle.setVisibility(View.VISIBLE);
				bitmap = BitmapUtil.readBitmap(context41, R.drawable.ic_cover_middle);
				coverMiddle.setImageBitmap(bitmap);
				coverTop.setVisibility(View.VISIBLE);
				bitmap = BitmapUtil.readBitmap(context41, R.drawable.ic_cover);
				coverTop.setImageBitmap(bitmap);
				startLogo.setVisibility(View.VISIBLE);
				bitmap = BitmapUtil.readBitmap(context41, R.drawable.ic_loadimg);
				startLogo.setImageBitmap(bitmap);
				loginBgText.setVisibility(View.GONE);
				loginText.setVisibility(View.GONE);
				regText.setVisibility(View.GONE);
			} else {
				// Stored before the layout is built, so the first-run screen appears once even if
				// a later step throws.
				settings.putBoolean("isFirstIn", false);

				bitmap = BitmapUtil.readBitmap(context41, R.drawable.login_bg);
				BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
				loginLayout.setBackgroundDrawable(bitmapDrawable);

				coverTop.setVisibility(View.GONE);
				coverMiddle.setVisibility(View.GONE);
				startLogo.setVisibility(View.GONE);
				// The text image is loaded below, but this view stays hidden.
				loginBgText.setVisibility(View.GONE);
				bitmap = BitmapUtil.readBitmap(context41, R.drawable.login_bg_txt);
				loginBgText.setImageBitmap(bitmap);
				loginText.setVisibility(View.VISIBLE);
				loginText.setBackgroundResource(R.drawable.dgq_bg_login);
				regText.setVisibility(View.VISIBLE);
				regText.setBackgroundResource(R.drawable.dgq_bg_reg);
			}
		} catch (Exception e) {
		}
		// Attached outside the try so they work even after a failed setup; on later runs both
		// views are hidden anyway.
		loginText.setOnClickListener(this);
		regText.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_login:
			intent = new Intent(context41, LoginActivity.class);
			// The FromContext value tells LoginActivity which screen opened it.
			intent.putExtra("from_where", FromContext.FrontCoverActivity);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_reg:
			applyExitAnimation();
			break;
		default:
			break;
		}
	}

}
