/*
 * Signs a user in either with a phone number and password or through the Tencent QQ SDK, then
 * routes onward according to the EnterActivity extra. onCreate builds the request and cache
 * helpers, creates the static Tencent instance if none exists yet, reads the Intent extras and
 * sends every click to onClick. A password login goes through requestTask with a
 * LoginRequestCallback bound to this activity. downloadUserData hands the LoginInfo and a login
 * type to a DataDownloadCallback, and onLoginSuccess uses that type, 1 for the account hooks and 2
 * for the QQ hooks. The static fields tencent, loginPending and sourceActivity are shared by every
 * instance of this screen.
 */
package com.dalvario.app.loginManage.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.app.alone.AloneManager;
import com.dalvario.app.cache.AdapterHelper;
import com.dalvario.app.cache.ClientDownloader;
import com.dalvario.app.request.FactoryHelper;
import com.dalvario.app.base.AppBaseInfo;
import com.dalvario.base.BaseActivity;
import com.dalvario.app.calender.StatisticsLogger;
import com.dalvario.app.dbmanager.OP_type;
import com.dalvario.app.entity.LoginInfo;
import com.dalvario.app.net.AccountApi;
import com.dalvario.app.net.ConfigService;
import com.dalvario.app.net.DownloadService;
import com.dalvario.app.net.RequestData;
import com.dalvario.app.request.SyncService;
import com.dalvario.app.request.account.AccountManager;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.request.DgqManager;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class Loging_Activity extends BaseActivity implements View.OnClickListener { // 登录信息
	private Button loginButton; // 登录
	private View backView;
	private TextView headBackButton;
	private TextView regTopButton; // 注册_顶部
	private TextView regButton; // 注册
	private TextView forgotPwdButton; // 忘记密码
	private EditText accountEdit; // 手机号码输入框
	private EditText pwdEdit; // 密码输入框
	ImageButton qqLoginButton;
	String phoneNum;
	String textA = "";
	String textB = "";
	String textC = "";
	String textD = "";
	String textE = "";
	String textF = "";
	String textG = "";
	String password = "";
	String textI = "";
	/**
	 * Starts empty so the equalsIgnoreCase checks in onCreate, onClick and onKeyDown work when no
	 * from_where extra was sent; it is replaced only when the Intent has that extra.
	 */
	private String fromWhere = "";
	/**
	 * This default holds only without an Intent; onCreate overwrites it with the from_type extra,
	 * which is null when that extra is absent.
	 */
	String fromType = "jjb_type";
	Context mContext;
	private Activity activity;
	private String appIdTemp = "";
	/**
	 * Static and created only when still null, so later instances reuse the object made by the
	 * first one with that instance's appId.
	 */
	public static Tencent tencent;
	/**
	 * Shared by all instances; in loginWithQQ a true value forces a logout before a fresh login,
	 * and this class only ever sets it back to false.
	 */
	private static boolean loginPending = false;
	static Activity sourceActivity = null;

	AdapterHelper userCache;
	FactoryHelper loginCache;
	ClientDownloader dataCache;
	SyncService syncService;
	String enterActivityName;
	RequestBuilder dgqSettings;
	RequestHelper2 dgqCache;
	ConfigService configService;
	Handler handler; // 登录成功信息处理
	AloneManager aloneManager;
	AccountApi requestTask; // 请求任务
	AccountManager accountManager;
	DgqManager dgqManager;
	DownloadService downloadService;
	/**
	 * Static copy of appIdTemp, rewritten on each onCreate but used only when tencent is first
	 * created.
	 */
	private static String appId;

	// 启动当前activity
	public static void start(Activity Activity, String enterActivityName) {
		// Remembers the caller so onLoginSuccess can finish it after a login from a named entry.
		// sourceActivity holds whichever activity last called start(), until this screen is destroyed.
		Intent intent = new Intent(Activity, Loging_Activity.class);
		intent.putExtra("EnterActivity", enterActivityName);
		Activity.startActivity(intent);
		sourceActivity = Activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_login_activity);

		backView = findViewById(R.id.v_back);
		headBackButton = (Button) findViewById(R.id.btn_user_login_head_back);
		loginButton = (Button) findViewById(R.id.btn_login);
		regTopButton = (TextView) findViewById(R.id.btn_reg_top);
		regButton = (TextView) findViewById(R.id.btn_reg);
		forgotPwdButton = (TextView) findViewById(R.id.tv_forgot_pwd);
		accountEdit = (EditText) findViewById(R.id.et_login_account);
		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		qqLoginButton = (ImageButton) findViewById(R.id.ib_user_login_head_qq_login);

		mContext = this;
		activity = this;

		accountManager = new AccountManager(mContext);
		aloneManager = new AloneManager(mContext);
		userCache = new AdapterHelper(mContext);
		dgqSettings = new RequestBuilder(mContext);
		dgqCache = new RequestHelper2(mContext);
		configService = new ConfigService(mContext);
		loginCache = new FactoryHelper(mContext);
		dataCache = new ClientDownloader(mContext);
		syncService = new SyncService(mContext);
		requestTask = new AccountApi(mContext);
		downloadService = new DownloadService(mContext);
		// Obtained as a shared instance, unlike the helpers above which are built per screen.
		dgqManager = DgqManager.getInstance(mContext);
		// 注册qq登陆的appid
		if (AppConfig.isDebug())
			appIdTemp = "YOUR_DEBUG_QQ_APP_ID";
		else
			appIdTemp = "YOUR_QQ_APP_ID";

		appId = appIdTemp;
		// Because creation is skipped once tencent exists, a later change between the debug and
		// release app id does not reach the existing instance.
		if (tencent == null) {
			tencent = Tencent.createInstance(appId, activity);
		}

		Intent intent = getIntent();
		if (intent != null) {
			// setText with a null phone_num leaves the account field empty.
			phoneNum = intent.getStringExtra("phone_num");
			accountEdit.setText(phoneNum);
			fromType = intent.getStringExtra("from_type");
			enterActivityName = intent.getStringExtra("EnterActivity");
			if (intent.hasExtra("from_where")) {
				fromWhere = intent.getStringExtra("from_where");
			}
		}

		// Starts QQ login at once when entered with from_where equal to iv_login_qq, which runs
		// before handler is assigned below.
		if (fromWhere.equalsIgnoreCase("iv_login_qq")) {
			loginWithQQ();
		}

		handler = new LoginHandler(this);

		loginButton.setOnClickListener(this);
		regTopButton.setOnClickListener(this);
		regButton.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		forgotPwdButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		headBackButton.setOnClickListener(this);
	}

	// 点击事件监听
	@Override
	public void onClick(View v) { // 设置点击事件
		switch (v.getId()) {
		case R.id.btn_login:
			phoneNum = accountEdit.getText().toString();
			password = pwdEdit.getText().toString();

			// Only the length is checked: "12345678901" has 11 characters and passes, a
			// 10-character entry shows the length toast, and letters are not rejected here.
			if (phoneNum.length() != 11) {
				showToast("手机号码长度不对");
			} else if (password.length() == 0) {
				showToast("密码不能为空");
			} else {
				StatisticsLogger.logEvent("006", OP_type.onClick);
				// 登录
				RequestData requestData = requestTask.requestFactory.login(phoneNum, password);
				// LoginRequestCallback holds this activity so the login result can reach
				// downloadUserData or onLoginSuccess.
				requestTask.send(requestData, true, "正在登录...", new LoginRequestCallback(this));
			}
			break;
		case R.id.btn_user_login_head_back:
		case R.id.v_back:
			// Back from the cover screen opens MainFragmentActivity before finishing; from any
			// other entry it only finishes.
			if (fromWhere.equalsIgnoreCase("frontCoverActivity")) {
				Intent intent = new Intent();
				intent.setClass(mContext, MainFragmentActivity.class);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.btn_reg_top:
		case R.id.btn_reg:

			// If anything in this block throws, the exception is only printed and finish is
			// skipped, so the login screen stays open.
			try {
				Intent intent = new Intent();
				intent.setClass(mContext, UserRegisterActivity.class);
				Bundle bundle = new Bundle();
				// Type 0 marks registration, while the forgot-password path below sends type 1.
				bundle.putInt("type", 0);
				if (enterActivityName != null) {
					bundle.putString("EnterActivity", enterActivityName);
				}
				intent.putExtras(bundle);
				startActivity(intent);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(accountEdit.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.ib_user_login_head_qq_login:
			loginWithQQ();
			break;
		case R.id.tv_forgot_pwd:
			try {
				Intent intent = new Intent();
				intent.setClass(mContext, UserForgetPwdOneActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1); // 找回密码类型为1
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	// 登录成功后按入口页面跳转
	void onLoginSuccess(int loginType) {
		// A non-empty EnterActivity runs the AloneManager hook for menu_dgq or dgq with type 1 or
		// 2, where any other name or type runs none, and then finishes the caller stored by
		// start(). A null or empty name instead opens MainFragmentActivity, calls loginCache.load
		// with the stored user id and handler, and starts a sync.
		if (enterActivityName != null && !enterActivityName.equals("")) {
			if (enterActivityName.equals("menu_dgq")) {
				if (loginType == 1) {
					aloneManager.onMenuDgqAccountLogin();
				} else if (loginType == 2) {
					aloneManager.onMenuDgqQqLogin();
				}
			}
			if (enterActivityName.equals("dgq")) {
				if (loginType == 1) {
					aloneManager.onDgqAccountLogin();
				} else if (loginType == 2) {
					aloneManager.onDgqQqLogin();
				}
			}
			if (sourceActivity != null) {
				sourceActivity.finish();
				sourceActivity = null;
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(mContext, MainFragmentActivity.class);
			startActivity(intent);
			String userId = userCache.getUserId();
			loginCache.load(userId, null, handler);
			syncService.sync();
		}
		// Both branches end by closing this screen.
		finish();
	}

	// 登录成功后下载用户数据
	void downloadUserData(LoginInfo info, int loginType) {
		// DataDownloadCallback keeps info and loginType so the download result can still be tied
		// to this login.
		RequestData requestData = requestTask.requestFactory.downloadData(info);
		requestTask.send(requestData, true, "登录成功,正在下载您的数据...",
				new DataDownloadCallback(this, info, loginType));
	}

	/**
	 * With no network this only shows a toast. If tencent.a() is false it logs in directly. If it
	 * is true and loginPending is set, it logs out and logs in again. Otherwise it logs out,
	 * increments failCount, recurses while failCount is below 3 and then calls getActivityName.
	 * Example: from 0 with a() staying true, the calls count 1, 2 and 3, only the third stops
	 * recursing, and getActivityName runs once at each of the three levels.
	 */
	private void loginWithQQ() {
		StatisticsLogger.logEvent("007", OP_type.onClick);
		if (!AppBaseInfo.isNetworkAvailable(mContext)) {
			showToast("请检查您的网络连接！");
		} else {
			if (!tencent.a()) {
				tencent.login(this, "all", tencentListener);
				loginPending = false;
			} else {
				if (loginPending) {
					tencent.logout(this);
					tencent.login(this, "all", tencentListener);
					loginPending = false;
				} else {
					tencent.logout(this);
					failCount++;
					if (failCount < 3) {
						loginWithQQ();
					}
					getActivityName();
				}
			}
		}
	}

	/**
	 * Counts the logout-and-retry steps in loginWithQQ; nothing in this class resets it, so once
	 * it reaches 3 later calls in this instance no longer recurse.
	 */
	int failCount = 0;
	/**
	 * The same listener serves tencent.login and the result forwarded in onActivityResult.
	 */
	IUiListener tencentListener = new TencentLoginListener(this);

	/**
	 * Static, so it works on the shared tencent and needs onCreate to have created it. Token,
	 * expiry and openid are applied only when all three are non-empty. A missing key makes
	 * getString throw, and that exception, like any other here including a null tencent, is
	 * swallowed, leaving the session unchanged.
	 */
	public static void restoreQqSession(JSONObject jsonObj) {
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

	/**
	 * Does nothing unless tencent exists and tencent.a() returns true; it then builds a new
	 * qqConnect from tencent.c() and passes it a QqUiListener bound to this activity.
	 */
	public final void getActivityName() {
		if (tencent != null && tencent.a()) {
			QqUiListener requestListener = new QqUiListener(this);
			Context context = this.context;

			com.tencent.connect.b.o token = tencent.c();
			qqConnect = new com.tencent.connect.a_2(token);
			qqConnect.a(requestListener);
		}
	}

	/**
	 * Replaced on every getActivityName call that passes its check.
	 */
	private com.tencent.connect.a_2 qqConnect;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10100 with result 10101 passes data and tencentListener to
		// com.tencent.connect.common.a_2.a; request 10102 with that same result calls
		// getActivityName. Every result is still passed to the superclass afterwards.
		if (requestCode == 10100) {
			if (resultCode == 10101) {
				com.tencent.connect.common.a_2.a(data, tencentListener);
			}
		} else if (requestCode == 10102) {
			if (resultCode == 10101) {
				getActivityName();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns early on a null response or an empty JSON object and hands any other response to
	 * handleLoginJson; a response that is not a JSONObject fails the cast with ClassCastException.
	 */
	class LoginListener implements IUiListener {

		private LoginListener() {
		}

		@Override
		public final void onComplete(final Object response) {
			if (null == response) {
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				return;
			}
			handleLoginJson((JSONObject) response);
		}

		protected void handleLoginJson(JSONObject jsonObject) {
		}

		@Override
		public final void onError(final UiError e) {
		}

		@Override
		public final void onCancel() {
			if (loginPending) {
				loginPending = false;
			}
		}
	}

	Handler handlerCallback = new LoginMessageHandler(this);

	/**
	 * From the cover screen, back opens MainFragmentActivity and finishes; in all cases the key
	 * event still goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监控back键被点击
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 从封面页进入时返回工资记录页
			if (fromWhere.equalsIgnoreCase("frontCoverActivity")) {
				Intent intent = new Intent();
				intent.setClass(mContext, MainFragmentActivity.class);
				startActivity(intent);
				finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Clearing the static caller here means a later onLoginSuccess from another instance has
		// no stale screen to finish.
		sourceActivity = null;
		super.onDestroy();
	}
}
