/*
 * Handles login by phone number and password, and QQ sign-in through a shared Tencent SDK
 * instance. onCreate finds the views and builds the stores and helpers. It creates the static
 * Tencent instance if none exists, reads the "from_where" and "type" extras, and starts QQ login
 * at once when type is 1. Phone login sends a URL built from the trimmed inputs through a loading
 * request with a LoginCallback. QQ login branches on tencentAuth.a() and the static loginPending
 * flag. Static helpers take the activity and update shared user info, ChatManager and app data.
 * onActivityResult forwards specific request and result code pairs either to the Tencent listener
 * or to the user info fetch.
 */
package com.dalvario.dgq.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.easemob.hxchat.activity.ChatManager;
import com.dalvario.dgq.entity.enums.FromContext;
import com.dalvario.dgq.request.DgqManager;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.logic.impl.GiftParser;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.store.AccountStoreApi;
import com.dalvario.dgq.store.ForgotPasswordApi;
import com.dalvario.dgq.store.LoginTokenApi;
import com.dalvario.dgq.store.impl.AccountStoreImpl;
import com.dalvario.dgq.store.impl.ForgotPasswordCache;
import com.dalvario.dgq.store.impl.LoginTokenCache;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * 登陆类
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	Context activityContext;
	private Activity activity;
	// 第三方qq登陆
	private static boolean loginPending = false;
	/**
	 * onCreate creates it only while it is null; later instances and saveQqToken reuse it.
	 */
	public static com.tencent.tauth.Tencent tencentAuth;// 腾讯QQ
	private static String appId;// 应用APPID
	private String currentAppId = "";
	String qqNickName;
	String qqAvatarUrl;
	  
	// 账户信息凭证
	public LoginTokenApi loginApi;
	public AccountStoreApi registerApi;// 储存的注册信息
	public ForgotPasswordApi forgotApi;
	// 控件
	private TextView registerText;
	Button loginButton;
	private ImageView backButton;
	private TextView lostPasswordText;
	EditText phoneInput;
	EditText passwordInput;
	RoundImageView qqLoginButton;
	RequestBuilder dataStore;
	GiftParser userSession;
	String phone = "";
	String password = "";
	String code = "";
	String avatarUrl = "";
	String openId = "";
	DgqManager sessionManager;
	int flags = 0;
	Bitmap avatarBitmap = null;
	LocalBroadcastManager localBroadcastManager;
	CountDownTimer countDownTimer;
	int pendingState;
	String loginMessage;
	// 网络
	RequestHelper2 accountService;
	// 从哪个界面进入登录界面
	FromContext fromContext;
	private int loginType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_login);
		backButton = (ImageView) findViewById(R.id.iv_login_back);
		registerText = (TextView) findViewById(R.id.tv_login_register);
		phoneInput = (EditText) findViewById(R.id.et_login_phone);
		passwordInput = (EditText) findViewById(R.id.et_login_password);
		loginButton = (Button) findViewById(R.id.btn_login_login);
		lostPasswordText = (TextView) findViewById(R.id.tv_login_lost_password);
		qqLoginButton = (RoundImageView) findViewById(R.id.iv_login_qqlog);
		activityContext = this;
		activity = this;
		loginApi = new LoginTokenCache(this);
		registerApi = new AccountStoreImpl(this);
		forgotApi = new ForgotPasswordCache(this);
		sessionManager = DgqManager.getInstance(activityContext);
	
		if (AppConfig.isTestMode()) {
			currentAppId = "";
		} else {
			currentAppId = "";
		}
		appId = currentAppId;
		// appId is copied before this check, but only the first creation uses it, so later changes
		// to appId do not reach an existing instance.
		if (tencentAuth == null) {
			tencentAuth = com.tencent.tauth.Tencent.createInstance(appId, activity);
		}
		localBroadcastManager = LocalBroadcastManager.getInstance(activityContext);
		dataStore = new RequestBuilder(activityContext);
		accountService = new RequestHelper2(activityContext);
		userSession = new GiftParser(activityContext);
		// 获取 前端界面传递进来的 参数。
		Intent intent = getIntent();
		if (intent.hasExtra("from_where")) {
			fromContext = (FromContext) intent
					.getSerializableExtra("from_where");
		}
		// 判断是否QQ快捷登录
		if(intent.hasExtra("type")){
			// A missing "type" reads as 0. Only 1 starts QQ login immediately, which relies on the
			// views and tencentAuth being set above.
			loginType=intent.getIntExtra("type",0);
			if(loginType==1)
				startQqLogin();
		}
		phoneInput.addTextChangedListener(new PhoneInputWatcher(this));

		passwordInput.addTextChangedListener(new PasswordInputWatcher(this));
		backButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		lostPasswordText.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		String url = "";
		switch (v.getId()) {
		case R.id.iv_login_back:
			finish();
			break;
		case R.id.tv_login_register:
			intent = new Intent();
			intent.setClass(LoginActivity.this, RegisterOneActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_login_qqlog:
			startQqLogin();
			break;
			
		case R.id.btn_login_login:
			// 登录接口
			String phoneText = phoneInput.getText().toString().trim();
			String passwordText = passwordInput.getText().toString().trim();
			url = dataStore.buildLoginRequest(phoneText, passwordText);
			// The trimmed phone and password are sent unchecked, with an empty loading message.
			accountService.requestWithLoading(url, "", new LoginCallback(this));
			break;

		case R.id.tv_login_lost_password:
			intent = new Intent();
			intent.setClass(LoginActivity.this, FindPwdOneActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 登陆用的第三方QQ
	 */
	private void startQqLogin(){
		/* 登陆期间禁用登陆控件 */
		qqLoginButton.setClickable(false);
		// Both login controls are disabled, so a phone login cannot start while the QQ flow runs.
		loginButton.setClickable(false);
		BaseApp.getInstance().putData("FoundFragment", true);
		BaseApp.getInstance().putData("TopicFragment", true);
		// Each call, recursive ones included, starts a fresh QqLoginTimer.
		countDownTimer = new QqLoginTimer(this);
		countDownTimer.start();
		// Three cases. If a() is false, it logs in and clears pending. If a() is true and pending,
		// it logs out, then logs in. Otherwise it logs out and retries. Trace: if a() stays true
		// and pending stays false, loginAttempts goes 1, 2, 3. The calls that reach 1 and 2
		// recurse and the one that reaches 3 does not, so applyExitAnimation runs three times.
		if (!tencentAuth.a()) {
			tencentAuth.login(LoginActivity.this, "", qqListener);
			loginPending = false;
		} else if(loginPending){
			tencentAuth.logout(LoginActivity.this);
			tencentAuth.login(LoginActivity.this, "", qqListener);
			loginPending = false;
		}else{
			tencentAuth.logout(LoginActivity.this);
			// Nothing in this class resets loginAttempts, so the limit of 3 counts across every
			// call on this instance.
			loginAttempts ++;
			if(loginAttempts < 3)
				startQqLogin();
			applyExitAnimation();
		}
	}

	/**
	 * Same avatar fallback as CopyOfLoginActivity, but it reads the stored info without reloading
	 * it first and saves with setValue.
	 */
	static void loadUserAvatar(LoginActivity activity) {
		activity.app.putData("bindChanged", true);
		String avatar = BaseApp.userInfo.avatar;
		// 没有头像时保存当前的头像地址
		if (avatar == null || avatar.equals("")) {
			BaseApp.userInfo.setValue("avatar", activity.avatarUrl);
			avatar = activity.avatarUrl;
		}
		ImageLoader.getInstance().loadImage(avatar, new LoginAvatarListener(activity));
	}

	/**
	 * Unlike onLoginToMain, it opens no screen and sets a resume flag in app data. Both reload
	 * user info, then notify ChatManager of the login.
	 */
	static void onQqLoginFinished(LoginActivity activity) {
		activity.showLongToast("");
		BaseApp.userInfo.reload();
		ChatManager.getInstance().onLogin();
		BaseApp.getInstance().putData("NymphAndGodActivityOnResume", true);
	}

	static void onLoginToMain(LoginActivity activity) {
		activity.showLongToast("");
		BaseApp.userInfo.reload();
		activity.openActivity(MainFragmentActivity.class);
		ChatManager.getInstance().onLogin();
	}

	/**
	 * Any exception while sending is swallowed.
	 */
	static void sendLoginSocketBroadcast(LoginActivity activity) {
		try {
			Intent intent = new Intent("needLoginSocket");
			activity.localBroadcastManager.sendBroadcast(intent);
		} catch (Exception e) {
		}
	}

	static void resetPendingState(LoginActivity activity) {
		// -1 is the only value this class writes to pendingState.
		activity.pendingState = -1;
	}

	static void clearLoginPending() {
		loginPending = false;
	}
	
	int loginAttempts = 0;

	/**
	 * QQ信息回调接口
	 */
	com.tencent.tauth.IUiListener qqListener = new QqLoginListener(this);

	/**
	 * Replaced by applyExitAnimation each time it requests QQ user info.
	 */
	private com.tencent.connect.a_2 userInfoApi;

	/**
	 * 存储QQToken
	 */
	public static void saveQqToken(JSONObject values) {
		// A missing key makes getString throw, and that exception, like any other here, is
		// swallowed. The token and openid are applied only when all three values are non-empty.
		try {
			String access_token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			String openid = values.getString("openid");
			if (!TextUtils.isEmpty(access_token)
					&& !TextUtils.isEmpty(expires_in)
					&& !TextUtils.isEmpty(openid)) {
				tencentAuth.setAccessToken(access_token, expires_in);
				tencentAuth.setOpenId(openid);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * 处理第三方QQ信息
	 */
	class QqAuthListener implements com.tencent.tauth.IUiListener {
		/**
		 * A non-null response is cast to JSONObject; since the cast result cannot be null here,
		 * the check passes only non-empty objects, so "{}" is dropped. A response that is not a
		 * JSONObject makes the cast throw.
		 */
		@Override
		public final void onComplete(Object response) {
			if (response != null) {
				JSONObject jsonResponse = (JSONObject) response;
				if (jsonResponse == null || jsonResponse.length() != 0) {
					handleJson((JSONObject) response);
				}
			}
		}

		/**
		 * Does nothing in this class; subclasses can override it to act on the response.
		 */
		protected void handleJson(JSONObject response) {

		}

		@Override
		public final void onError(com.tencent.tauth.UiError e) {
			
			}

		@Override
		public final void onCancel() {
			// Cancelling clears the shared pending flag.
			if(loginPending){
				loginPending = false;
			}
		}
	}

	Handler handler = new QqLoginHandler(this);

	// 用户信息
	public final void applyExitAnimation() {
		// Fetches QQ user info only when tencentAuth exists and a() returns true. Each call builds
		// a new user info API from the token returned by c(), and its request reports to a
		// QqUserInfoListener bound to this activity.
		if (tencentAuth != null) {
			if (tencentAuth.a()) {
				QqUserInfoListener userInfoListener = new QqUserInfoListener(this);
				Context context = activityContext;
				com.tencent.connect.b.o token = tencentAuth.c();
				userInfoApi = new com.tencent.connect.a_2(token);
				userInfoApi.a(userInfoListener);
			}
		}
	}

	/**
	 * Activity返回调用接口
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10100 with result 10101 hands the returned data and qqListener to the Tencent
		// SDK helper. Request 10102 with result 10101 starts the user info fetch. Any other pair
		// does nothing here, and the superclass is called afterwards in every case.
		if (requestCode == 10100) {
			if (resultCode == 10101) {
				com.tencent.connect.common.a_2.a(data, qqListener);
			}
		} else if (requestCode == 10102) {
			if (resultCode == 10101) {
				applyExitAnimation();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
