/*
 * Runs the QQ login step: on creation it builds the stores and helpers, picks an app id from the
 * test-mode setting, and creates one Tencent instance held in a static field that later instances
 * of the activity reuse. Depending on tencent.a() and the static needReauth flag, it either logs
 * out and logs in again, calls loadUserInfo directly, or starts a fresh login, and every login
 * reports to loginListener. Static helpers take the activity as an argument and update shared
 * data, the current user or navigation once a login or bind has completed.
 */
package com.dalvario.dgq.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.QueueActivity;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class LoginQQInterActivity extends QueueActivity implements
		View.OnClickListener {
	private Context context;
	private com.tencent.connect.a_2 userInfo;
	public com.dalvario.dgq.store.SettingsStore settingsStore;
	public com.dalvario.dgq.store.UserStore userStore;
	public com.dalvario.dgq.store.AccountStore accountStore;
	com.dalvario.app.util.CacheManager cacheManager;
	int loginStatus;
	com.dalvario.dgq.http.LoginHelper loginHelper;
	/**
	 * Static, so the Tencent instance created in initData is shared by every instance of this
	 * activity and by the static setAccessTokenAndOpenId, which reads it directly.
	 */
	private static String sAppId;
	public static com.tencent.tauth.Tencent tencent;
	/**
	 * QQ 登录的 appId
	 */
	private String appId = "";

	String openId = "";
	String accessToken = "";
	String expiresIn = "";
	public String frontCoverSource = "";
	/**
	 * 为 true 时先注销再重新授权
	 */
	static boolean needReauth = false;

	String token;
	String avatarUrl;

	/**
	 * Created during field initialization, before onCreate runs, and passed both to each login
	 * call and to the result forwarding in onActivityResult.
	 */
	com.tencent.tauth.IUiListener loginListener = new QQLoginListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_get_topic_status_dialog);
		initData();
	}

	@Override
	protected final void initViews() {

	}

	@Override
	protected final void initData() {
		// Null when the starting intent has no FrontCoverActivity extra.
		frontCoverSource = getIntent().getStringExtra("FrontCoverActivity");
		context = this;
		cacheManager = new com.dalvario.app.util.CacheManager(context);
		userStore = new com.dalvario.dgq.store.impl.UserStoreImpl(this);
		accountStore = new com.dalvario.dgq.store.impl.AccountStoreImpl(this);
		settingsStore = new com.dalvario.dgq.store.impl.SettingsStoreImpl(this);
		loginHelper = com.dalvario.dgq.http.LoginHelper.getInstance(context);

		// The chosen id is copied to sAppId, but createInstance runs only while tencent is still
		// null, so a later mode change in the same process keeps the existing instance.
		if (com.dalvario.dgq.base.AppConfig.isTestMode()) {
			appId = "QQ_APP_ID_PLACEHOLDER_1";
		} else {
			appId = "QQ_APP_ID_PLACEHOLDER_2";
		}

		sAppId = appId;

		// 创建 tencent 实例
		if (tencent == null) {
			tencent = com.tencent.tauth.Tencent.createInstance(sAppId, this);
		}
		// There are three paths: a() true with needReauth set logs out and starts a new login, a()
		// true otherwise goes straight to loadUserInfo, and a() false starts a login; both login
		// paths clear needReauth, so a forced reauth happens only once.
		if (tencent.a()) {
			if (needReauth) {
				tencent.logout(this);
				tencent.login(this, "all", loginListener);
				needReauth = false;
			} else {
				loadUserInfo();

			}
		} else {
			tencent.login(this, "all", loginListener);
			needReauth = false;
		}

	}

	/**
	 * 从授权结果中取出 token、有效期和 openid 并设置到 tencent 实例
	 */
	public static void setAccessTokenAndOpenId(JSONObject jsonObj){
		 // A missing key makes getString throw, which is caught, and an empty token, expiry or
		 // openid also leaves tencent untouched; initData must have created tencent before this is
		 // called.
		 try {
	            String token = jsonObj.getString("access_token");
	            String expires = jsonObj.getString("expires_in");
	            String openId = jsonObj.getString("openid");
	            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
	                tencent.setAccessToken(token, expires);
	                tencent.setOpenId(openId);
	            }
	        } catch (Exception e) {
	        }
	 }

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only request code 10100 is handled here, and the data reaches loginListener only when
		// the result code is also 10101.
		if (requestCode == 10100) {
			if (resultCode == 10101) {
				com.tencent.connect.common.a_2.a(data,
						loginListener);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	Handler handler = new LoginHandler(this);

	@Override
	public void onClick(View v) {
	}

	/**
	 * 取得用户基本信息
	 */
	public final void loadUserInfo(){
		// Does nothing until a Tencent instance exists and a() returns true; otherwise it builds
		// the request object from c() and gives it a new UserInfoListener bound to this activity.
		if (tencent != null && tencent.a()) {
			UserInfoListener listener = new UserInfoListener(this);
			com.tencent.connect.b.o qqToken=tencent.c();
			userInfo = new com.tencent.connect.a_2(qqToken);
			userInfo.a(listener);
		}
	}

	static void resetLoginStatus(LoginQQInterActivity activity) {
		activity.loginStatus = -1;
	}

	static void clearReauthFlag() {
		needReauth = false;
	}

	/**
	 * 绑定成功后刷新用户信息并加载头像
	 */
	static void onBindSuccess(LoginQQInterActivity activity) {
		// The bind change is recorded before the user is reloaded; if the reloaded avatar is null
		// or empty, this activity's avatarUrl is written into the user and used instead, and
		// avatarUrl may itself still be null.
		activity.sharedData.putData("bindChanged", Boolean.valueOf(true));
		BaseApp.currentUser.reload();
		String avatar = BaseApp.currentUser.avatar;
		if (avatar == null || avatar.equals("")) {
			BaseApp.currentUser.setValue("avatar", activity.avatarUrl);
			avatar = activity.avatarUrl;
		}
		ImageLoader.getInstance().loadImage(avatar, new AvatarLoadingListener(activity));
	}

	static void sendLoginSocketBroadcast(LoginQQInterActivity activity) {
		try {
			Intent intent = new Intent("needLoginSocket");
			activity.broadcastManager.sendBroadcast(intent);
		} catch (Exception e) {
		}
	}

	static void onLoginSuccess(LoginQQInterActivity activity) {
		// The current user is reloaded before MainFragmentActivity opens, so the main screen reads
		// the updated user.
		activity.showLongToast("登录成功！");
		BaseApp.currentUser.reload();
		activity.openActivity(MainFragmentActivity.class);
	}

}
