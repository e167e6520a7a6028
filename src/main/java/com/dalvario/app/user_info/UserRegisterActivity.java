/*
 * First registration screen, which also offers third-party sign-in. The next button validates
 * phone and password locally; when the "type" extra is 0 it asks AccountApi for a code, and on
 * success it hands phone and password to UserRegisterTwoActivity and closes. The sign-in button
 * authorizes through ShareHelper, copies the platform profile into the extra fields and opens
 * User_reg_add_Activity with them. loginWithInfo and onLoginFinished form a separate login chain:
 * after a successful login request it routes by the "EnterActivity" extra, either to a helper or
 * to the main screen with a data download and sync. onCreate reads the intent extras without a
 * null check, so they must be present.
 */
package com.dalvario.app.user_info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dalvario.app.R;
import com.dalvario.app.SalaryRecordNewActivity;
import com.dalvario.app.alone.AloneManager;
import com.dalvario.app.alone.User_reg_add_Activity;
import com.dalvario.app.base.AppInstallUtil;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.dbmanager.OP_type;
import com.dalvario.app.entity.LoginInfo;
import com.dalvario.app.net.AccountApi;
import com.dalvario.app.net.ConfigService;
import com.dalvario.app.net.DownloadService;
import com.dalvario.app.net.LoadingAbstractListener;
import com.dalvario.app.net.RequestData;
import com.dalvario.app.net.SyncService;
import com.dalvario.app.net.account.AccountManager;
import com.dalvario.app.share.ShareHelper;
import com.dalvario.app.transfer.AdapterHelper;
import com.dalvario.app.transfer.ClientDownloader;
import com.dalvario.app.transfer.FactoryHelper;
import com.dalvario.app.transfer.ImageCompressor;

import java.util.HashMap;

public class UserRegisterActivity extends JJBBaseActivity implements
		View.OnClickListener {

	private View backView;
	private Button backButton;

	ImageButton qqLoginButton;

	private EditText accountEdit;
	private EditText pwdEdit;
	private Button nextButton;

	Context context;
	private Activity activity;
	AccountApi userService;
	DownloadService loginService;
	ConfigService settingsService;
	AccountManager loginApi;
	AdapterHelper loginCache;
	FactoryHelper syncManager;
	SyncService syncService;
	ClientDownloader cacheManager;
	Handler handler;

	AloneManager qqLoginHelper;

	private ShareHelper qqLogin;

	/**
	 * Only the value "frontCoverActivity" makes the back handler open SalaryRecordNewActivity
	 * before closing.
	 */
	private String fromPage = "";

	Bitmap avatar = null;

	String extraV = "";
	String extraW = "";
	String extraX = "";
	String extraY = "";
	String extraZ = "";
	/**
	 * Set to "qq" or "sina" by the authorization callback and sent as LoginType; onLoginFinished
	 * compares it with "mobile".
	 */
	String loginType = "";

	/**
	 * From the "type" extra; only 0 leads to the code request in the next button handler.
	 */
	private int regType;
	String phoneNum;
	String password;
	/**
	 * From the "EnterActivity" extra. Null or empty sends onLoginFinished to the main screen,
	 * "dgq" sends it to the helper, and any other value just closes.
	 */
	String enterActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_register_activity);

		backView = findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.btn_user_login_head_back);
		qqLoginButton = (ImageButton) findViewById(R.id.ib_user_login_head_qq_login);
		accountEdit = (EditText) findViewById(R.id.et_login_account);
		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		nextButton = (Button) findViewById(R.id.btn_next);
		context = this;
		activity = this;
		loginService = new DownloadService(context);
		userService = new AccountApi(context);
		qqLogin = new ShareHelper(context, activity);
		settingsService = new ConfigService(context);
		loginApi = new AccountManager(context);
		loginCache = new AdapterHelper(context);
		syncManager = new FactoryHelper(context);
		syncService = new SyncService(context);
		cacheManager = new ClientDownloader(context);
		qqLoginHelper = new AloneManager(context);

		Bundle extras = getIntent().getExtras();
		regType = extras.getInt("type");
		enterActivity = extras.getString("EnterActivity");

		// Passed to the download in onLoginFinished; handleMessage is empty, so any message it
		// gets is ignored.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

			}
		};
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_user_login_head_back:
			if (fromPage.equalsIgnoreCase("frontCoverActivity")) {

				Intent intent = new Intent();
				intent.setClass(context, SalaryRecordNewActivity.class);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.ib_user_login_head_qq_login:
			// The click is logged with event id "007" before the network check, so it is recorded
			// even when offline.
			behaviorLogger.logEvent("007", OP_type.onClick);
			if (!AppInstallUtil.isNetworkAvailable(context)) {
				showToast("请检查您的网络连接！");
			} else {
				qqLogin.authorize(new PlatformActionListener() {
					@Override
					public void onComplete(Platform platform, int action,
							HashMap<String, Object> res) {
						String useName = platform.getName();
						String userId = platform.getDb().getUserId();
						String uname = platform.getDb().getUserName();
						String ucont = String.valueOf(platform.getDb()
								.getUserGender());
						String uphonetxt = platform.getDb().getTokenSecret();
						// The platform name picks loginType; any other name shows a toast and
						// returns before any field is set.
						if (useName.equalsIgnoreCase("QQ")) {
							loginType = "qq";
						} else if (useName.equals("SinaWeibo")) {
							loginType = "sina";
						} else {
							showToast("请重新登录！");
							return;
						}

						extraV = userId;
						extraW = uname;
						// The gender letter maps case-insensitively: "m" to "0", "f" to "1", and
						// anything else, including empty, to "-1".
						if (ucont.equalsIgnoreCase("m"))
							extraX = "0";
						else if (ucont.equalsIgnoreCase("f"))
							extraX = "1";
						else
							extraX = "-1";
						extraY = uphonetxt;
						extraZ = "";

						ImageCompressor compressor = new ImageCompressor(
								context);
						avatar = compressor.downloadBitmap(platform.getDb().getUserIcon(),
								1024);
						// Only LoginType and extraV to extraY are put in the bundle.
						Intent intent = new Intent(context,
								User_reg_add_Activity.class);
						Bundle bundle = new Bundle();
						bundle.putString("LoginType", loginType);
						bundle.putString("extraV", extraV);
						bundle.putString("extraW", extraW);
						bundle.putString("extraX", extraX);
						bundle.putString("extraY", extraY);
						intent.putExtras(bundle);
						startActivity(intent);
					}

					@Override
					public void onCancel(Platform platform, int action) {
					}

					@Override
					public void onError(Platform platform, int action,
							Throwable t) {
					}
				});
			}
			break;
		case R.id.btn_next: {
			// Both fields are trimmed, so surrounding spaces neither count toward the lengths
			// below nor get sent.
			phoneNum = accountEdit.getText().toString().trim();
			password = pwdEdit.getText().toString().trim();

			// Checks stop at the first failure: exactly 11 characters, first character "1", then a
			// password of at least 6; e.g. "23812345678" passes the length check but fails the
			// prefix check.
			if (phoneNum.length() != 11) {
				showToast("手机号码长度错误");
				return;
			}

			if (!phoneNum.startsWith("1")) {
				showToast("手机号码起始数字错误！");
				return;
			}

			if (password.length() < 6){
				showToast("密码长度必须大于6位");
				return;
			}

			// For any other regType the button does nothing after validation.
			if (regType == 0) {
				try {
					if (!AppInstallUtil.isNetworkAvailable(context)) {
						showToast("请检查您的网络连接！");
					} else {
						RequestData requestData = userService.requestFactory.buildSendCodeRequest(
								phoneNum, regType);

						// On success the next screen gets the phone, the trimmed password and the
						// markers "from_user_reg_phone_num" and "mobile", which
						// UserRegisterTwoActivity checks before reading them; this screen then
						// closes.
						userService.sendRequest(requestData, true, "正在发送验证码...",
								new LoadingAbstractListener() {
									@Override
									public void onSuccess(String result) {
										Intent intent = new Intent();
										intent.setClass(context,
												UserRegisterTwoActivity.class);
										Bundle bundle = new Bundle();
										bundle.putString("from",
												"from_user_reg_phone_num");
										bundle.putString("phone_num",
												phoneNum);
										bundle.putString("pwd", password);
										bundle.putString("from_qq_mobile",
												"mobile");
										intent.putExtras(bundle);
										startActivity(intent);
										finish();
									}
								});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;
		}
		default:
			break;
		}
	}

	// Logs in with the given account info, then continues with onLoginFinished
	private void loginWithInfo(final LoginInfo info) {
		RequestData requestData = userService.requestFactory.buildLoginRequest(info);
		userService.sendRequest(requestData, true, "登录成功,正在下载您的数据...",
				new LoadingAbstractListener() {
					@Override
					public void onSuccess(String result) {
						onLoginFinished();
					}
				});
	}

	/**
	 * Relies on loginType and enterActivity already being set, and closes this screen at the end
	 * in every branch.
	 */
	private void onLoginFinished() {
		if (enterActivity != null && !enterActivity.equals("")) {
			// A non-empty value other than "dgq" skips both branches and only finishes.
			if (enterActivity.equals("dgq")) {
				if (loginType.equals("mobile")) {
					qqLoginHelper.openForMobile();
				} else {
					qqLoginHelper.openForThirdParty();
				}
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(context, SalaryRecordNewActivity.class);
			startActivity(intent);
			// The user key from loginCache keys the download, and the handler built in onCreate is
			// passed along with it.
			String userKey = loginCache.getUserKey();
			syncManager.download(userKey, null, handler);
			syncService.sync();
		}
		finish();
	}

}
