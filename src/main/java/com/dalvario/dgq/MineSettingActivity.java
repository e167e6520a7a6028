/*
 * Builds the settings screen: onCreate looks up each row, hides rows by login state and channel,
 * starts a silent version check and sends every tap through onClick. All requests go through
 * accountApi, with URLs built by userSession. The silent check can only light the red dot; the
 * tapped check can also open the update screen or show a toast. Logout runs from the confirm
 * dialog to requestLogout to logoutCallback, which sends a local broadcast and then logs out of
 * sharing. onResume rereads the bound phone from BaseApp.userInfo each time the screen shows, so
 * it picks up changes made on the binding screen.
 */
package com.dalvario.dgq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.AppConstants;
import com.dalvario.app.bindphone.view.BundPhoneActivity;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.chat.ChatManageActivity;
import com.dalvario.dgq.dao.AccountStore;
import com.dalvario.dgq.dao.AuthService;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.impl.AccountStoreImpl;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.dao.impl.TokenCache;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.share.ShareHelper;
import com.dalvario.dgq.util.CacheUtil;
import com.dalvario.dgq.widget.ConfirmDialog;

import java.io.File;

/**
 * 个人信息设置界面
 */
@SuppressLint("SdCardPath")
public class MineSettingActivity extends BaseActivity implements
		View.OnClickListener, View.OnLongClickListener {
	private Button backButton;
	private TextView titleText;
	private RelativeLayout tokenRow;// 账号信息
	private RelativeLayout nearbyRow;// 聊天设置
	private TextView phoneNumberText;// 绑定手机号
	private TextView bindingText;// 是否绑定手机号
	private RelativeLayout bindingRow;// 绑定手机号
	ImageView redDotImage;// 新版本小红点

	private LinearLayout managerInfoLayout;// 管理者信息布局
	private RelativeLayout agreementRow;// 服务协议
	private RelativeLayout deleteRow;// 清除缓存
	private RelativeLayout scoreRow;// 评分
	private RelativeLayout versionRow;// 版本更新
	private RelativeLayout cancelRow;// 注销帐号
	private RelativeLayout qqRow; // QQ联盟
	private RelativeLayout topLayout;
	private TextView versionText;// 版本信息
	private TextView sizeText;// 缓存大小
	Context ctx;// 上下文
	ConfirmDialog confirmDialog;
	AccountStore settingsStore;
	RequestHelper2 accountApi;
	RequestBuilder userSession;
	private LinearLayout channelLayout;// 渠道
	private TextView channelText;
	private AuthService tokenCache; // 数据缓存类
	FriendDao dataCache; // 数据缓存类
	String phoneNumber;// 绑定的手机号
	/**
	 * Starts false here but is overwritten in onResume from the stored number, and onClick flips
	 * it before sending it as the isBund extra.
	 */
	boolean isBound;// 是否绑定了手机号码
	ShareHelper shareHelper; // 分享工具类
	Activity activity;
	LocalBroadcastManager localBroadcastManager;// 本地广播管理器
	/**
	 * Cached from AppConfig so the logout row check below can use it; the version row check calls
	 * AppConfig again.
	 */
	boolean isSpecialChannel = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_mine_setting);
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		topLayout = (RelativeLayout) findViewById(R.id.rl_top);
		tokenRow = (RelativeLayout) findViewById(R.id.rl_setmain_token);
		nearbyRow = (RelativeLayout) findViewById(R.id.rl_setmain_nearby);
		agreementRow = (RelativeLayout) findViewById(R.id.rl_setmain_agrement);
		deleteRow = (RelativeLayout) findViewById(R.id.rl_setmain_delete);
		scoreRow = (RelativeLayout) findViewById(R.id.rl_setmain_socre);
		versionRow = (RelativeLayout) findViewById(R.id.rl_setmain_version);
		cancelRow = (RelativeLayout) findViewById(R.id.rl_setmain_cancle);
		qqRow = (RelativeLayout) findViewById(R.id.rl_setmain_qq);
		channelLayout = (LinearLayout) findViewById(R.id.LL_CHANNEL);
		channelText = (TextView) findViewById(R.id.tv_CHANNEL);
		versionText = (TextView) findViewById(R.id.tv_setmain_versionmes);
		sizeText = (TextView) findViewById(R.id.tv_setmain_size);
		versionText.setText(AppConfig.getVersionName());
		bindingRow = (RelativeLayout) findViewById(R.id.rl_seteditoria_banding);
		phoneNumberText = (TextView) findViewById(R.id.tv_seteditoria_haoma);
		bindingText = (TextView) findViewById(R.id.tv_seteditoria_banding);
		redDotImage = (ImageView) findViewById(R.id.iv_hong_dian);
		managerInfoLayout = (LinearLayout) findViewById(R.id.ll_info_manager);
		// The manager info block is shown only while a user is logged in.
		if (BaseApp.userInfo.isLoggedIn) {
			managerInfoLayout.setVisibility(View.VISIBLE);
		} else {
			managerInfoLayout.setVisibility(View.GONE);
		}
		titleText.setText("设置");
		ctx = MineSettingActivity.this;
		activity = this;
		settingsStore = new AccountStoreImpl(ctx);
		dataCache = new FriendDaoI(ctx);
		tokenCache = new TokenCache(ctx);
		confirmDialog = new ConfirmDialog(ctx);
		// ShareHelper gets both the application context and this activity; the same instance
		// serves the QQ row and logout.
		shareHelper = new ShareHelper(ctx.getApplicationContext(),
				activity);
		// 初始化手机绑定状态为未绑定
		isBound = false;
		accountApi = new RequestHelper2(ctx);
		userSession = new RequestBuilder(ctx);
		localBroadcastManager = LocalBroadcastManager.getInstance(ctx);
		isSpecialChannel = AppConfig.isSpecialChannel();
		// 是否显示注销
		if (!isSpecialChannel && BaseApp.userInfo.isLoggedIn) {
			// The logout row needs both a logged-in user and a channel that is not the special
			// one.
			cancelRow.setVisibility(View.VISIBLE);
		} else {
			cancelRow.setVisibility(View.GONE);
		}
		// 设置渠道号
		channelText.setText(AppConfig.getChannel());
		// 特殊渠道隐藏版本更新
		if (AppConfig.isSpecialChannel()) {
			versionRow.setVisibility(View.GONE);
		}
		// 小米渠道隐藏评分
		if (AppConfig.getChannel().equals("xiaomi")) {
			// One channel string hides the rating row and every other channel shows it; equals is
			// called on getChannel's result, so that result must not be null.
			scoreRow.setVisibility(View.GONE);
		} else {
			scoreRow.setVisibility(View.VISIBLE);
		}
		// The check on open uses request without a progress dialog, and its callback can only show
		// the red dot.
		String code = userSession.versionCheckUrl();
		// 当前版本是否有新版本
		accountApi.request(code, new checkPaperCallback());
		backButton.setOnClickListener(this);// 注册回退按钮监听
		titleText.setOnClickListener(this);// 注册点击回退文本监听
		tokenRow.setOnClickListener(this);// 账号信息
		nearbyRow.setOnClickListener(this);// 聊天设置
		agreementRow.setOnClickListener(this);// 服务协议
		deleteRow.setOnClickListener(this);// 清除缓存
		scoreRow.setOnClickListener(this);// 评分
		versionRow.setOnClickListener(this);// 版本更新
		cancelRow.setOnClickListener(this);// 注销帐号
		qqRow.setOnClickListener(this);
		bindingText.setOnClickListener(this);// 绑定手机号
		// Only the top bar gets a long press listener; it reveals the channel row.
		topLayout.setOnLongClickListener(this);
	}

	public void onClick(View v) {
		// This intent serves the account and binding cases; the rating case replaces it with an
		// ACTION_VIEW intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:// 回退按钮
			finish();
			break;
		case R.id.tv_back:// 点击回退文本
			finish();
			break;
		case R.id.rl_setmain_token:// 账号信息
			intent.setClass(this, SetMessageActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_setmain_nearby:// 聊天设置
			openActivity(ChatManageActivity.class);
			break;
		case R.id.tv_seteditoria_banding:// 绑定手机号
			intent.setClass(ctx, BundPhoneActivity.class);
			// The flag is flipped before it is sent. When a number is bound, the screen gets the
			// number and isBund false; when none is bound, it gets isBund true and no number.
			if (isBound) {
				// 如果绑定了手机
				intent.putExtra("number", phoneNumber);
				// 更改绑定状态
				isBound = false;
			} else {
				// 未绑定手机
				isBound = true;
			}
			intent.putExtra("isBund", isBound);
			startActivity(intent);
			break;
		case R.id.rl_setmain_socre:// 评分
			// A market: URI with this app's package name opens the store page for this app.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// With no app to handle market: links, startActivity throws ActivityNotFoundException;
			// it is caught so the tap does nothing instead of crashing.
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case R.id.rl_setmain_delete:// 清除缓存
			// Only the image cache folder at this fixed path is cleared, not the whole cache
			// directory.
			CacheUtil.clearCache(new File(
					"/sdcard/Android/data/com.dalvario.dgq/cache/uil-images"),
					this, false);
			break;
		case R.id.rl_setmain_version:// 版本更新
			// The red dot is hidden before the manual check; checkPaper1Callback shows it again
			// only if the server reports an update.
			redDotImage.setVisibility(View.GONE);
			String code = userSession.versionCheckUrl();
			accountApi.requestWithProgress(code, "正在检查新版本...", new checkPaper1Callback());
			break;
		case R.id.rl_setmain_qq:// QQ联盟
			shareHelper.openQq(AppConstants.QQ_KEY);
			break;
		case R.id.rl_setmain_cancle:
			// Logout is sent only after the user confirms in the dialog.
			confirmDialog.show("累了就休息一会吧，记得回来哦",
					new OnConfirmDialogListener() {
						@Override
						public void doConfirm() {
							requestLogout();
						}
					});
			break;
		default:
			break;
		}
	}

	/**
	 * 请求注销
	 */
	private void requestLogout() {
		// The logout URL comes from the same RequestBuilder as the version URL, and the result is
		// handled in logoutCallback.
		String url = userSession.logoutUrl();
		accountApi.request(url, new logoutCallback());
	}

	/**
	 * 发送注销广播
	 */
	private void sendLogoutBroadcast() {
		// The action string must match the receivers registered for "sendLogout";
		// LocalBroadcastManager delivers it only inside this app's process.
		Intent intent = new Intent("sendLogout");
		localBroadcastManager.sendBroadcast(intent);
	}

	private void logoutShare() {
		shareHelper.logout();
	}

	/**
	 * 检查版本更新回调
	 */
	private class checkPaperCallback extends ResultCallback2<Change> {
		@Override
		public void onMsgSuccess(Change result, String url, int all) {
			// Only update == 1 shows the dot; any other value leaves the dot as it is.
			if (result.update == 1) {
				// 有新版本，显示小红点
				redDotImage.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onMsgFailure(Throwable ex, String msg, String url) {
		}
	}

	/**
	 * 检查版本更新回调
	 */
	private class checkPaper1Callback extends ResultCallback2<Change> {
		@Override
		public void onMsgSuccess(Change result, String url, int all) {
			// Unlike the silent check, this path opens UpdateTransActivity when update is 1 and
			// otherwise tells the user that no new version exists; context here is the activity's
			// inherited field.
			if (result.update == 1) {
				// 有新版本，显示小红点
				redDotImage.setVisibility(View.VISIBLE);
				// 进行版本更新提示
				Intent intent = new Intent(context, UpdateTransActivity.class);
				startActivity(intent);
			} else {
				showShortToast("新版本未发布~");
			}
		}
	}

	/**
	 * 注销回调
	 */
	private class logoutCallback extends ResultCallback2<Object> {
		@Override
		public void onMsgSuccess(Object result, String url, int all) {
			// Listeners are told about the logout through the broadcast first, then the share
			// session is logged out.
			sendLogoutBroadcast();
			logoutShare();
		}

		@Override
		public void onMsgFailure(Throwable ex, String msg, String url) {
		}
	}

	@Override
	protected void onResume() {
		// 判断手机是否绑定
		phoneNumber = BaseApp.userInfo.mobile;
		// Stays "0" unless a long enough number can be masked, so bindingText can show "0" for a
		// bind type 1 user with no number.
		String maskedNumber = "0";
		// Masking keeps the first three digits and everything from index 7 on; for example
		// "12345678901" becomes "123****8901". Numbers of 8 characters or fewer are not masked.
		if (!phoneNumber.equals("0") && phoneNumber.length() > 8) {
			// 电话数字用****代替
			maskedNumber = phoneNumber.substring(0, 3) + "****"
					+ phoneNumber.substring(7);
		}
		// With bind type 1 the binding text becomes a plain, unclickable grey label holding the
		// masked number, and isBound keeps its previous value.
		if (BaseApp.userInfo.mobileBindType == 1) {
			// 已绑定手机设置
			bindingText.setClickable(false);
			bindingText.setTextColor(Color.parseColor("#444444"));
			bindingText.setText(maskedNumber);
		} else {
			bindingText.setTextColor(Color.parseColor("#888888"));
			// Any stored number other than "0" counts as bound, so the masked number shows in its
			// own view and the action becomes unbinding.
			if (!phoneNumber.equals("0")) {
				// 绑定手机
				phoneNumberText.setVisibility(View.VISIBLE);
				// 赋值手机号,绑定的手机号用****表示
				phoneNumberText.setText(maskedNumber);
				bindingText.setText("解除绑定");
				isBound = true;
			} else {
				phoneNumberText.setVisibility(View.GONE);
				bindingText.setText("点击绑定");
				isBound = false;
			}
		}
		// super.onResume runs after the binding views are updated.
		super.onResume();
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.rl_top:
			channelLayout.setVisibility(View.VISIBLE);
			break;
		}
		// Returning false leaves the long press unconsumed, so the event keeps its default
		// handling.
		return false;
	}
}
