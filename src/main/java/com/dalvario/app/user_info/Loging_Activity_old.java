/*
 * Signs a user in with a phone number and password or through ShareHelper's QQ login, then routes
 * onward according to the EnterActivity extra. onCreate builds the request and cache helpers,
 * reads the Intent extras and sends every click to onClick. A password login goes through
 * requestTask with an OldLoginRequestCallback bound to this activity. downloadUserData hands the
 * LoginInfo and login type to an OldDataDownloadCallback, and onLoginSuccess uses that type, 1 for
 * the account hooks and 2 for the QQ hooks, or opens SalaryRecordNewActivity when no entry screen
 * was named.
 */
package com.dalvario.app.user_info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.SalaryRecordNewActivity;
import com.dalvario.app.alone.AloneManager;
import com.dalvario.app.cache.AdapterHelper;
import com.dalvario.app.cache.ClientDownloader;
import com.dalvario.app.cache.FactoryHelper;
import com.dalvario.app.base.AppInstallUtil;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.share.ShareHelper;
import com.dalvario.app.dbmanager.OP_type;
import com.dalvario.app.entity.LoginInfo;
import com.dalvario.app.request.AccountApi;
import com.dalvario.app.request.ConfigService;
import com.dalvario.app.request.DownloadService;
import com.dalvario.app.request.RequestData;
import com.dalvario.app.request.SyncService;
import com.dalvario.app.request.account.AccountManager;
import com.dalvario.dgq.request.RequestBuilder;
import com.dalvario.dgq.request.RequestHelper2;

public class Loging_Activity_old extends JJBBaseActivity implements View.OnClickListener { // 登录信息
	private Button loginButton; // 登录
	private TextView tvLoginAlt; // 注册_顶部
	private TextView tvRegAlt; // 注册
	private TextView tvForgotPwdAlt; // 忘记密码
	private EditText accountEdit; // 手机号码输入框
	private EditText pwdEdit; // 密码输入框
	ImageButton qqLoginButton;
	String phoneNum;
	String textA = "";
	String textB = "";
	String textC = "";
	String textD = "";
	String textE = "";
	Bitmap bitmap = null;
	String textG = "";
	String textH = "";
	String password = "";
	String textJ = "";
	/**
	 * Starts empty so the equalsIgnoreCase checks work when no from_where extra was sent.
	 */
	private String fromWhere = "";
	/**
	 * Overwritten in onCreate by the from_type extra, which is null when that extra is absent.
	 */
	String fromType = "jjb_type";
	Context mContext;
	private Activity activity;
	/**
	 * Built with this context and activity; QQ login in getActivityName runs through its login
	 * method.
	 */
	private ShareHelper qqLoginHelper;
	private TextView headBackButton;

	AdapterHelper userCache;
	FactoryHelper loginCache;
	ClientDownloader dataCache;
	SyncService syncService;
	String enterActivityName;
	RequestBuilder dgqSettings;
	RequestHelper2 dgqCache;
	ConfigService configService;
	AloneManager aloneManager;
	Handler handler; // 登录成功信息处理
	AccountManager accountManager;

	AccountApi requestTask; // 请求任务
	DownloadService downloadService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_login_activity);

		// The head back button is cast to Button but kept in a TextView field, which holds because
		// Button extends TextView.
		headBackButton = (Button) findViewById(R.id.btn_user_login_head_back);
		loginButton = (Button) findViewById(R.id.btn_login);
		tvLoginAlt = (TextView) findViewById(R.id.btn_reg_top);
		tvRegAlt = (TextView) findViewById(R.id.btn_reg);
		tvForgotPwdAlt = (TextView) findViewById(R.id.tv_forgot_pwd);
		accountEdit = (EditText) findViewById(R.id.et_login_account);
		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		qqLoginButton = (ImageButton) findViewById(R.id.ib_user_login_head_qq_login);

		mContext = this;
		activity = this;

		accountManager = new AccountManager(mContext);
		qqLoginHelper = new ShareHelper(mContext, activity);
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

		Intent intent = getIntent();
		if (intent != null) {
			phoneNum = intent.getStringExtra("phone_num");
			accountEdit.setText(phoneNum);
			fromType = intent.getStringExtra("from_type");
			enterActivityName = intent.getStringExtra("EnterActivity");
			if (intent.hasExtra("from_where")) {
				fromWhere = intent.getStringExtra("from_where");
			}
		}

		// Entering with from_where equal to iv_login_qq starts QQ login at once, before handler is
		// assigned below.
		if (fromWhere.equalsIgnoreCase("iv_login_qq")) {
			getActivityName();
		}

		handler = new OldLoginHandler(this);

		loginButton.setOnClickListener(this);
		tvLoginAlt.setOnClickListener(this);
		tvRegAlt.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		tvForgotPwdAlt.setOnClickListener(this);
		headBackButton.setOnClickListener(this);
	}

	// 点击事件监听
	@Override
	public void onClick(View v) { // 设置点击事件
		switch (v.getId()) {
		case R.id.btn_login:
			phoneNum = accountEdit.getText().toString();
			password = pwdEdit.getText().toString();

			// Only the length is checked: exactly 11 characters passes, and any other length shows
			// the length toast before the password is looked at.
			if (phoneNum.length() != 11) {
				showToast("手机号码长度不对");
			} else if (password.length() == 0) {
				showToast("密码不能为空");
			} else {
				behaviorLogger.log("006", OP_type.onClick);
				// 登录
				RequestData requestData = requestTask.requestFactory.login(phoneNum, password);
				// OldLoginRequestCallback holds this activity so the login result can reach
				// downloadUserData or onLoginSuccess.
				requestTask.send(requestData, true, "正在登录...", new OldLoginRequestCallback(this));
			}
			break;
		case R.id.btn_user_login_head_back:
			// Back from the cover screen opens SalaryRecordNewActivity before finishing; from any
			// other entry it only finishes.
			if (fromWhere.equalsIgnoreCase("frontCoverActivity")) {
				Intent intent = new Intent();
				intent.setClass(mContext, SalaryRecordNewActivity.class);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.btn_reg_top:
		case R.id.btn_reg:

			// If anything here throws, the exception is only printed and finish is skipped, so the
			// login screen stays open.
			try {
				Intent intent = new Intent();
				intent.setClass(mContext, UserRegisterActivity.class);
				Bundle bundle = new Bundle();
				// Type 0 marks registration, while the forgot-password path sends type 1.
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
			getActivityName();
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
		// 2, where any other name or type runs none. A null or empty name opens
		// SalaryRecordNewActivity, calls loginCache.load with the stored user id and handler, and
		// starts a sync.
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
		} else {
			Intent intent = new Intent();
			intent.setClass(mContext, SalaryRecordNewActivity.class);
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
		// OldDataDownloadCallback keeps info and loginType so the download result stays tied to
		// this login.
		RequestData requestData = requestTask.requestFactory.downloadData(info);
		requestTask.send(requestData, true, "登录成功,正在下载您的数据...",
				new OldDataDownloadCallback(this, info, loginType));
	}

	/**
	 * Shows a toast when there is no network; otherwise starts QQ login through qqLoginHelper with
	 * a QqLoginCallback bound to this activity.
	 */
	private void getActivityName() {
		behaviorLogger.log("007", OP_type.onClick);
		if (!AppInstallUtil.isNetworkAvailable(mContext)) {
			showToast("请检查您的网络连接！");
		} else {
			qqLoginHelper.login(new QqLoginCallback(this));
		}
	}

	/**
	 * From the cover screen, back opens SalaryRecordNewActivity and finishes; in all cases the key
	 * event still goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监控back键被点击
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 从封面页进入时返回工资记录页
			if (fromWhere.equalsIgnoreCase("frontCoverActivity")) {
				Intent intent = new Intent();
				intent.setClass(mContext, SalaryRecordNewActivity.class);
				startActivity(intent);
				finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}
}
