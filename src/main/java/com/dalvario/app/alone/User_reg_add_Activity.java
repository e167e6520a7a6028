/*
 * Finishes sign-up by collecting a nickname and a sex, then sends a registration request. onCreate
 * reads the launch extras to learn the source screen and login type, and keeps either phone
 * credentials or QQ profile data. onClick handles every tap: fetching a suggested nickname,
 * recording the sex choice, or validating and submitting. The phone-number source posts a register
 * request directly, while the salary-record source checks activation first and then calls
 * registerAccount. The static helpers take the activity as a parameter and end by opening the main
 * screen.
 */
package com.dalvario.app.alone;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.app.net.AccountApi;
import com.dalvario.app.net.RequestData;
import com.dalvario.user.helper.UserHelper;
import com.dalvario.app.base.AppInstallUtil;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.dgq.crypto.AesCrypto;
import com.dalvario.dgq.store.AccountStore;
import com.dalvario.dgq.dao.CacheStore;
import com.dalvario.user.store.TokenStore;
import com.dalvario.dgq.store.impl.AccountStoreImpl;
import com.dalvario.dgq.dao.impl.DataCache;
import com.dalvario.dgq.dao.impl.TokenCache;
import com.dalvario.dgq.logic.impl.GiftParser;
import com.dalvario.dgq.logic.impl.NickNameManager;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.app.util.DateUtil;
import com.dalvario.dgq.base.DeviceInfo;

public class User_reg_add_Activity extends JJBBaseActivity implements
		View.OnClickListener {
	private View topBackArea;
	private Button topBackButton;
	EditText nickNameInput;
	private Button nickNameButton;
	private RelativeLayout maleLayout;
	ImageView maleIcon;
	private TextView maleText;
	private RelativeLayout femaleLayout;
	ImageView femaleIcon;
	private TextView femaleText;
	TextView sexText;
	private Button submitButton;
	String phoneNumber;
	private String password;
	private String verifyCode;
	private String nickName;
	private String qqOpenId;
	/**
	 * Tracks whether the one-time sex notice is still pending. It is reloaded from shared
	 * preferences on every sex tap.
	 */
	private boolean isFirstChance = true;
	/**
	 * 1 means phone registration and 2 means QQ registration. registerAccount picks its request
	 * fields from this value.
	 */
	private int regType = 1;
	/**
	 * 2 means no sex has been chosen yet and blocks submit. 1 is male and 0 is female, matching
	 * the icons set in this class.
	 */
	private int sex = 2;
	NickNameManager nickNameManager;
	private Context activityContext;
	private String qqNickname;
	private int qqSex;
	LocalBroadcastManager broadcastManager;
	TokenStore dataCache;
	AccountStore dataStore;
	CacheStore settingsStore;
	private RequestHelper2 requester;
	private RequestBuilder apiClient;
	private DeviceInfo utils;
	private AccountApi registerManager;
	String source;
	String loginType;
	UserHelper userHelper;
	GiftParser loginHelper;
	boolean isRegDgq = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_reg_add_activity);

		topBackArea = findViewById(R.id.v_jjb_user_reg_add_top_back);
		topBackButton = (Button) findViewById(R.id.btn_jjb_user_reg_add_top_back);

		nickNameInput = (EditText) findViewById(R.id.et_jjb_user_reg_add_nikeName);
		nickNameButton = (Button) findViewById(R.id.btn_et_jjb_user_reg_add_nikeName);

		maleLayout = (RelativeLayout) findViewById(R.id.rl_jjb_user_reg_add_male);
		maleIcon = (ImageView) findViewById(R.id.iv_jjb_user_reg_add_male);
		maleText = (TextView) findViewById(R.id.tv_jjb_user_reg_add_male);
		femaleLayout = (RelativeLayout) findViewById(R.id.rl_jjb_user_reg_add_female);
		femaleIcon = (ImageView) findViewById(R.id.iv_jjb_user_reg_add_female);
		femaleText = (TextView) findViewById(R.id.tv_jjb_user_reg_add_female);
		sexText = (TextView) findViewById(R.id.tv_register_two_sex);

		submitButton = (Button) findViewById(R.id.btn_jjb_user_reg_add_submit);

		activityContext = User_reg_add_Activity.this;
		requester = new RequestHelper2(activityContext);
		apiClient = new RequestBuilder(activityContext);
		nickNameManager = new NickNameManager(activityContext);
		utils = DeviceInfo.getInstance(activityContext);
		broadcastManager = LocalBroadcastManager.getInstance(activityContext);
		dataCache = new TokenCache(activityContext);
		dataStore = new AccountStoreImpl(activityContext);
		settingsStore = new DataCache(activityContext);
		registerManager = new AccountApi(activityContext);
		userHelper = new UserHelper();
		loginHelper = new GiftParser(activityContext);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Only the two source values below read any sign-up data. With any other value, every
		// field keeps its default.
		source = bundle.getString("from");
		if (source.equalsIgnoreCase("from_user_reg_phone_num")) {
			loginType = bundle.getString("from_qq_mobile");
			// From this source, phone sign-ups carry the number, password and verification code.
			// The code is used only by the direct register call at submit.
			if (loginType.equalsIgnoreCase("mobile")) {
				phoneNumber = bundle.getString("phone_num");
				password = bundle.getString("pwd");
				verifyCode = bundle.getString("code");
				isRegDgq = bundle.getBoolean("is_reg_dgq", true);
			}
		} else if (source.equalsIgnoreCase("from_salary_record_new")) {
			loginType = bundle.getString("from_qq_mobile");
			if (loginType.equalsIgnoreCase("mobile")) {
				phoneNumber = bundle.getString("phone_num");
				password = bundle.getString("pwd");
				isRegDgq = bundle.getBoolean("is_reg_dgq", true);
			} else if (loginType.equalsIgnoreCase("qq")) {
				qqOpenId = bundle.getString("QQ_openid");
				qqNickname = bundle.getString("QQ_nickname");
				qqSex = bundle.getInt("QQ_UserSex");
				nickName = qqNickname;
				sex = qqSex;
				regType = 2;
				nickNameInput.setText(qqNickname);
				if (sex == 0) {
					maleIcon.setBackgroundResource(R.drawable.male);
					femaleIcon.setBackgroundResource(R.drawable.female_checked);
					sexText.setText("女");
				} else if (sex == 1) {
					maleIcon.setBackgroundResource(R.drawable.male_checked);
					femaleIcon.setBackgroundResource(R.drawable.female);
					sexText.setText("男");
				}
			}
		}

		topBackArea.setOnClickListener(this);
		topBackButton.setOnClickListener(this);
		nickNameButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		maleIcon.setOnClickListener(this);
		maleText.setOnClickListener(this);
		maleLayout.setOnClickListener(this);
		femaleIcon.setOnClickListener(this);
		femaleText.setOnClickListener(this);
		femaleLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_jjb_user_reg_add_top_back:
		case R.id.btn_jjb_user_reg_add_top_back:
			this.finish();
			break;
		case R.id.btn_et_jjb_user_reg_add_nikeName:
			String requestParams = apiClient.getNickNameParams();
			requester.requestWithLoading(requestParams, "正在获取...", new RegAddNickNameCallback(this));
			break;
		case R.id.rl_jjb_user_reg_add_male:
		case R.id.iv_jjb_user_reg_add_male:
		case R.id.tv_jjb_user_reg_add_male: {
			sex = 1;
			// The first sex tap ever, tracked by a preference, only stores the value and shows the
			// notice dialog, without updating the icons. Later taps update the icons and the label
			// directly.
			isFirstChance = sharedPrefs.getValue("is_first_chance_sex", true);
			if (isFirstChance) {
				sharedPrefs.putValue("is_first_chance_sex", false);
				showSexDialog(sex);
			} else {
				maleIcon.setBackgroundResource(R.drawable.male_checked);
				femaleIcon.setBackgroundResource(R.drawable.female);
				sexText.setText("男");
			}
		}
			break;
		case R.id.rl_jjb_user_reg_add_female:
		case R.id.iv_jjb_user_reg_add_female:
		case R.id.tv_jjb_user_reg_add_female: {
			sex = 0;
			isFirstChance = sharedPrefs.getValue("is_first_chance_sex", true);
			if (isFirstChance) {
				sharedPrefs.putValue("is_first_chance_sex", false);
				showSexDialog(sex);
			} else {
				maleIcon.setBackgroundResource(R.drawable.male);
				femaleIcon.setBackgroundResource(R.drawable.female_checked);
				sexText.setText("女");
			}
		}
			break;
		case R.id.btn_jjb_user_reg_add_submit:
			boolean OK = false;
			if (!AppInstallUtil.isNetworkConnected(this)) {
				showToast("请检查您的网络连接！");
			} else {
				nickName = nickNameInput.getText().toString();
				// The nickname must be 2 to 8 characters inclusive, so "ab" passes and a
				// 9-character name is refused. Length is measured here before trimming, while
				// registerAccount trims before sending.
				if (nickName.length() < 2) {
					showToast("昵称长度大于2位");
				} else if (nickName.length() > 8) {
					showToast("昵称长度小于8位");
				} else if (sex == 2) {
					showToast("请选择性别");
				} else {
					OK = true;
				}
			}
			// OK is true only when the network is up, the nickname length fits and a sex has been
			// chosen.
			if (OK) {
				if (source.equalsIgnoreCase("from_user_reg_phone_num")) {
					try {
						// Any exception from building or posting the request is caught and printed
						// to the stack trace.
						RequestData requestData = registerManager.dataBuilder.buildRegisterData(phoneNumber, password, nickName, verifyCode);
						registerManager.post(requestData, true, "正在注册...", new RegAddPhoneRegisterCallback(this));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (source.equalsIgnoreCase("from_salary_record_new")) {
					// For this source, nothing is sent while isRegDgq is false.
					if (isRegDgq) {
						getActivityName();
					}
				}
			}
			break;
		}
	}

	static void openSalaryRecord(User_reg_add_Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, MainFragmentActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	// 未激活时先请求激活，否则直接注册
	final void getActivityName() {
		// The activation flag is read from device info. An inactive install sends an activation
		// request whose callback gets this activity; otherwise registration starts at once.
		if (!utils.getValue("isActive", false)) {
			String requestParams = apiClient.getActivateParams();
			requester.request(requestParams, new RegAddActivateCallback(this));

		} else {
			registerAccount();
		}

	}

	final void registerAccount() {
		nickName = nickNameInput.getText().toString().trim();
		String requestParams = "";
		if (regType == 1) {
			// Phone registration sends the credentials plus an AES-encrypted timestamp of the
			// current hour in yyyyMMddHH form. QQ registration sends the open id instead, with
			// null phone, password and time.
			String time = AesCrypto.encrypt(DateUtil.formatNow("yyyyMMddHH"));
			requestParams = apiClient.getRegisterParams(10012, 1, phoneNumber, password,
					nickName, sex, time, "");
		} else if (regType == 2) {
			requestParams = apiClient.getRegisterParams(10012, 2, null, null, nickName, sex,
					null, qqOpenId);
		}
		requester.requestWithLoading(requestParams, "正在注册...", new RegAddRegisterCallback(this));
	}

	// 通知重新连接登录后进入主界面
	static void openMainAfterRegister(User_reg_add_Activity activity) {
		// A local broadcast with the action needLoginSocket is sent before the main screen starts
		// and this activity finishes.
		Intent intent = new Intent("needLoginSocket");
		activity.broadcastManager.sendBroadcast(intent);
		Intent mainIntent = new Intent();
		mainIntent.setClass(activity, MainFragmentActivity.class);
		activity.startActivity(mainIntent);
		activity.finish();
	}

	private void showSexDialog(final int sex) {
		AlertDialog dlg = new AlertDialog.Builder(User_reg_add_Activity.this)
				.create();
		// The dialog cannot be cancelled with back or an outside tap, so leaving it depends on the
		// confirm listener, which receives the dialog and the chosen sex.
		dlg.setCancelable(false);
		dlg.show();
		Window window = dlg.getWindow();
		// The custom layout is set after show() because the AlertDialog installs its own content
		// when first shown and would otherwise replace it.
		window.setContentView(R.layout.dgq_dialog_chance_sex);
		TextView btn_dialog_chance_sex_query = (TextView) window
				.findViewById(R.id.btn_dialog_chance_sex_query);

		btn_dialog_chance_sex_query.setOnClickListener(new RegAddSexDialogListener(this, sex, dlg));
	}
	

}
