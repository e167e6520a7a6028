/*
 * Handles login by phone number and password, and routes to the registration, QQ login and
 * password recovery screens. onCreate must run initViews before initData, because initData
 * attaches click listeners to the views that initViews looks up and creates the helpers that
 * onClick uses. The login button sends a URL built from the trimmed inputs through the request
 * helper, with a callback bound to this activity. The static helpers take the activity as an
 * argument and work on its fields: they refresh shared user info, load the avatar, finish or open
 * the main screen, and broadcast "needLoginSocket".
 */
package com.dalvario.dgq.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.BaseApp;
import com.dalvario.dgq.base.QueueActivity;
import com.dalvario.dgq.entity.enums.FromContext;
import com.dalvario.dgq.http.RequestBuilder;
import com.dalvario.dgq.http.RequestHelper2;
import com.dalvario.dgq.logic.impl.GiftParser;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.store.AccountStoreApi;
import com.dalvario.dgq.store.ForgotPasswordApi;
import com.dalvario.dgq.store.LoginTokenApi;
import com.dalvario.dgq.store.impl.AccountStoreImpl;
import com.dalvario.dgq.store.impl.ForgotPasswordCache;
import com.dalvario.dgq.store.impl.LoginTokenCache;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 登陆类
 * 
 */
public class CopyOfLoginActivity extends QueueActivity implements View.OnClickListener {

	private Context context;
	private Activity activity;
	String phone = "";// 手机号码
	String password = "";// 用户密码
	String token = "";
	/**
	 * Fallback avatar address. loadUserAvatar saves it and uses it when the stored avatar is null
	 * or empty.
	 */
	String avatarUrl = "";
	String openId = "";
	Bitmap avatarBitmap = null;

	// 控件
	private TextView registerText;
	private Button loginButton;
	private ImageView backButton;
	private TextView lostPasswordText;
	private EditText phoneInput;
	private EditText passwordInput;
	private RoundImageView qqLoginButton;
	
	/**
	 * Null until initData runs; sendLoginSocketBroadcast sends through it.
	 */
	LocalBroadcastManager broadcastManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_login);
		initViews();
		initData();
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected final void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_login_back);
		registerText = (TextView) findViewById(R.id.tv_login_register);
		phoneInput = (EditText) findViewById(R.id.et_login_phone);
		passwordInput = (EditText) findViewById(R.id.et_login_password);
		loginButton = (Button) findViewById(R.id.btn_login_login);
		lostPasswordText = (TextView) findViewById(R.id.tv_login_lost_password);
		qqLoginButton = (RoundImageView) findViewById(R.id.iv_login_qqlog);
	}

	/**
	 * Public stores, each created in initData with this activity.
	 */
	public LoginTokenApi loginApi;
	public AccountStoreApi registerApi;
	public ForgotPasswordApi forgotApi;
	private RequestBuilder dataStore;
	FromContext fromContext;

	/**
	 * 初始化数据
	 */
	@Override
	protected final void initData() {
		context = this;
		activity =this;
		loginApi = new LoginTokenCache(this);
		registerApi = new AccountStoreImpl(this);
		forgotApi = new ForgotPasswordCache(this);
		broadcastManager = LocalBroadcastManager.getInstance(context);
		dataStore = new RequestBuilder(context);
		RequestHelper2 mAccServ = new RequestHelper2(context);
		// The request helper and parser fields are declared at the end of the class but set here,
		// before any click can use them.
		mAccountService = mAccServ;
		loginer = new GiftParser(context);
		// 获取 前端界面传递进来的 参数。
		Intent intent = getIntent();
		// Without a "from_where" extra, fromContext stays null, which the QQ branch treats like
		// any origin other than FrontCoverActivity.
		if (intent.hasExtra("from_where")) {
			fromContext = (FromContext) intent
					.getSerializableExtra("from_where");
		}
		backButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		lostPasswordText.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		String str = "";
		String url = "";
		
		switch (v.getId()) {
		case R.id.iv_login_back:
			finish();
			break;
		case R.id.tv_login_register:
			intent = new Intent();
			intent.setClass(CopyOfLoginActivity.this, RegisterOneActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_login_qqlog:
			// The QQ screen always gets the "FrontCoverActivity" extra. Its value is that same
			// word only when this screen was opened from FrontCoverActivity, and an empty string
			// otherwise.
			str ="";
			// 获取 前端界面传递进来的 参数。
			if (fromContext == FromContext.FrontCoverActivity) {
				str = "FrontCoverActivity";
			}
			intent = new Intent();
			intent.setClass(CopyOfLoginActivity.this, LoginQQInterActivity.class);
			intent.putExtra("FrontCoverActivity", str);
			startActivity(intent);
			break;
		case R.id.btn_login_login:
			// 登录接口
			String phoneText = phoneInput.getText().toString().trim();
			String passwordText = passwordInput.getText().toString().trim();
			// Inputs are trimmed but not checked here, so empty fields still produce a request.
			url = dataStore.buildLoginRequest(phoneText, passwordText);
			// Sent with an empty second argument and a callback that holds this activity.
			mAccountService.send(url, "", new CopyLoginCallback(this));
			break;
		case R.id.tv_login_lost_password:
			intent = new Intent();
			intent.setClass(CopyOfLoginActivity.this, FindPwdOneActivity.class);
			startActivity(intent);
			break;
		}
	}

	static void loadUserAvatar(CopyOfLoginActivity activity) {
		// Flags the binding as changed in app data and reloads user info before reading the stored
		// avatar.
		activity.baseApp.putData("bindChanged", true);
		BaseApp.userInfo.refresh();
		String avatar = BaseApp.userInfo.avatar;
		// 没有头像时保存当前的头像地址
		if (avatar == null || avatar.equals("")) {
			// Stores the fallback first, so the saved profile and the image request use the same
			// address.
			BaseApp.userInfo.save("avatar", activity.avatarUrl);
			avatar = activity.avatarUrl;
		}
		ImageLoader.getInstance().loadImage(avatar, new CopyLoginAvatarListener(activity));
	}

	/**
	 * Unlike onLoginToMain, this opens no new screen before finishing.
	 */
	static void onLoginFinished(CopyOfLoginActivity activity) {
		activity.showLongToast("");
		BaseApp.userInfo.refresh();
		activity.finish();
	}

	static void onLoginToMain(CopyOfLoginActivity activity) {
		activity.showLongToast("");
		BaseApp.userInfo.refresh();
		activity.openActivity(MainFragmentActivity.class);
		activity.finish();
	}

	/**
	 * Any exception while building or sending the broadcast is swallowed, so callers never see a
	 * failure.
	 */
	static void sendLoginSocketBroadcast(CopyOfLoginActivity activity) {
		try {
			Intent intent = new Intent("needLoginSocket");
			activity.broadcastManager.sendBroadcast(intent);
		} catch (Exception e1) {
		}
	}

	GiftParser loginer;
	RequestHelper2 mAccountService;
}
