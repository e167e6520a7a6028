/*
 * Handles the second registration screen: it reads either phone data from RegisterOneActivity or
 * QQ data (openid, nickname, image, sex) from the intent and lets the user set a nickname and sex.
 * registerType becomes 2 whenever a QQ openid is present, and applyExitAnimation then builds QQ
 * parameters instead of phone ones. The register button sends a session request with
 * RegisterCallback unless the isActive setting is already true, in which case it calls
 * applyExitAnimation directly. Static helpers that take the activity run the success steps and the
 * socket broadcast.
 */
package com.dalvario.dgq.login;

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
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.BaseActivity;

import java.util.Random;

/**
 * 用户注册第二步
 */
public class RegisterTwoActivity extends BaseActivity implements View.OnClickListener  {
	private TextView loginLink;
	private ImageView backIcon;//返回图片按钮
	private TextView nicknameLabel;
	EditText nicknameInput;
	private RelativeLayout maleLayout;//男性布局
	ImageView maleIcon;
	private RelativeLayout femaleLayout;//女性布局
	ImageView femaleIcon;
	TextView sexLabel;
	private Button registerButton;
	
	String qqImageUrl;//QQ图片地址
	String qqImagePath;//QQ图片本地路径

	/**
	 * Sex codes are 1 male, 0 female and 2 unset, and 2 blocks registration until a choice is
	 * made.
	 */
	private int sex=2;
	/**
	 * Overwritten from the is_first_chance_sex setting on each sex tap.
	 */
	private boolean firstChanceSex=true;
	
	private String phone,password,nickname,verifyCode,qqOpenId;
	Context context; 
	private int registerType=1;//1表示手机注册,2表示qq注册

	Random random;
	/**用户信息存储*/
	public com.dalvario.dgq.store.SettingsStore settingsStore;
	public com.dalvario.dgq.store.UserStore userStore;
	public com.dalvario.dgq.store.AccountStore accountStore;

	/**
	 * 注册请求接口
	 */
	com.dalvario.dgq.net.RequestHelper2 registerApi;
	/**
	 * 请求参数构造
	 */
	com.dalvario.dgq.net.RequestBuilder paramBuilder; 
	
	com.dalvario.dgq.base.DeviceInfo deviceInfo;
	/**
	 * 广播管理
	 */
	LocalBroadcastManager broadcastManager;
	com.dalvario.dgq.logic.helper.SessionHelper userInfoApi;

	com.dalvario.app.util.CacheManager cacheManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_register_two);
		
		//初始化实例
		initeControllers();
	}
	
	/**
	 * 初始化实例*/
	private void initeControllers(){
		random=new Random();
		backIcon=(ImageView) findViewById(R.id.iv_register_two_back);
		loginLink = (TextView) findViewById(R.id.tv_register_two_login);
		nicknameInput = (EditText) findViewById(R.id.et_register_two_nickname);//输入框
		nicknameLabel = (TextView) findViewById(R.id.tv_register_two_nickname);//获取
		maleLayout = (RelativeLayout) findViewById(R.id.rl_register_two_male);//男性布局
		maleIcon = (ImageView) findViewById(R.id.iv_register_male);
		femaleLayout = (RelativeLayout) findViewById(R.id.rl_register_two_female);//女性布局
		femaleIcon = (ImageView) findViewById(R.id.iv_register_female);
		sexLabel = (TextView) findViewById(R.id.tv_register_two_sex);//男女
		registerButton = (Button) findViewById(R.id.btn_register_two_register);//注册
		
		context=RegisterTwoActivity.this;
		
		paramBuilder=new com.dalvario.dgq.net.RequestBuilder(context);
		registerApi=new com.dalvario.dgq.net.RequestHelper2(context);
		userInfoApi=new com.dalvario.dgq.logic.helper.SessionHelper(context);
		deviceInfo=new com.dalvario.dgq.base.DeviceInfo();
		broadcastManager = LocalBroadcastManager.getInstance(context);

		// 用户信息存储
		userStore = new com.dalvario.dgq.store.impl.UserStoreImpl(context);
		accountStore = new com.dalvario.dgq.store.impl.AccountStoreImpl(context);
		settingsStore = new com.dalvario.dgq.store.impl.SettingsStoreImpl(context);
		cacheManager = new com.dalvario.app.util.CacheManager(context);
		
		
		// A phone start fills phone_str, password_str and verify, a QQ start fills the QQ_ extras,
		// and any absent extra reads as null.
		Intent intent=this.getIntent();
		phone=intent.getStringExtra("phone_str");
		password=intent.getStringExtra("password_str");
		verifyCode=intent.getStringExtra("verify"); 
		
		qqOpenId=intent.getStringExtra("QQ_openid");
		nickname=intent.getStringExtra("QQ_nickname");
		qqImageUrl=intent.getStringExtra("QQ_ImageUrl");
		qqImagePath=intent.getStringExtra("QQ_ImagePath");
		//1.男,0.女,2.未知
		sex=intent.getIntExtra("QQ_UserSex",2); 
		if(sex==0){
			maleIcon.setBackgroundResource(R.drawable.dgq_register_sex_two);
			femaleIcon.setBackgroundResource(R.drawable.dgq_register_sex_one);
			sexLabel.setText("女");
		}else if(sex==1){
			maleIcon.setBackgroundResource(R.drawable.dgq_register_sex_one);
			femaleIcon.setBackgroundResource(R.drawable.dgq_register_sex_two);
			sexLabel.setText("男");
		}
		
		// Any non-null openid switches to QQ registration, even if phone extras are also present.
		if(qqOpenId !=null){
			registerType=2;
		}
		if(nickname!=null){ 
			nicknameInput.setText(nickname);
		}
		
		backIcon.setOnClickListener(this);
		loginLink.setOnClickListener(this);
		nicknameLabel.setOnClickListener(this);
		maleLayout.setOnClickListener(this);
		femaleLayout.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_register_two_back:
			finish(); //后退
			break;
		case R.id.tv_register_two_login:
			openActivity(LoginActivity.class);
			break;
			
		case R.id.tv_register_two_nickname:  //获取
			String param = paramBuilder.buildNicknameParam();   
			// FetchNicknameCallback handles the reply while the loading text is shown.
			registerApi.requestWithLoading(param, "正在获取...", new FetchNicknameCallback(this));
			break;
		case R.id.rl_register_two_male:
		case R.id.rb_register_male:
		case R.id.iv_register_male:
			// Sex is set before the dialog check, so it stays 1 on either path. On the first tap
			// ever (setting read with default true) the flag is saved as false and a dialog opens
			// instead of the icons changing; later taps change the icons directly.
			sex=1;
			firstChanceSex=settings.getValue("is_first_chance_sex", true);
			if(firstChanceSex){
				settings.putData("is_first_chance_sex",false);
				showSexChanceDialog(sex);
			}else{
				maleIcon.setBackgroundResource(R.drawable.dgq_register_sex_one);
				femaleIcon.setBackgroundResource(R.drawable.dgq_register_sex_two);
				sexLabel.setText("男");
			}
			break; 
		case R.id.rl_register_two_female:
		case R.id.rb_register_female:
		case R.id.iv_register_female:
			// Mirrors the male branch with sex 0 and the icon drawables swapped.
			sex=0;
			firstChanceSex=settings.getValue("is_first_chance_sex", true);
			if(firstChanceSex){
				settings.putData("is_first_chance_sex",false);
				showSexChanceDialog(sex);
			}else{
			maleIcon.setBackgroundResource(R.drawable.dgq_register_sex_two);
			femaleIcon.setBackgroundResource(R.drawable.dgq_register_sex_one);
			sexLabel.setText("女");
			}
			break;
		case R.id.btn_register_two_register:  //注册
			// The trimmed nickname must be 2 to 8 characters, so a 1- or 9-character name is
			// rejected; sex must then be 0 or 1, so the default 2 stops here.
			String n = nicknameInput.getText().toString().trim();
			if (n.length() < 2 || n.length() > 8) {
				showLongToast("昵称不能少于一个字、超过八个字！");
				return;
			}else if (sex!=1 && sex!=0) {
				showLongToast("性别必须填写！");
				return;
			}

			// isActive defaults to false, and only in that case is a session request sent first;
			// otherwise registration starts at once.
			if(!settings.getValue("isActive", false)){
				String sParam=paramBuilder.buildSessionParam();
				registerApi.request(sParam,new RegisterCallback(this));
			}else{
				applyExitAnimation();
			}
			break;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * 显示修改性别的提示框
	 * @param sex
	 */
	private void showSexChanceDialog(final int sex){
		// The dialog cannot be cancelled by back or outside taps; the custom layout is set on its
		// window after show(), and the confirm view gets a listener holding the chosen sex and the
		// dialog.
		final AlertDialog dialog=new AlertDialog.Builder(RegisterTwoActivity.this).create();
		dialog.setCancelable(false);
		dialog.show();
		 Window window = dialog.getWindow();
       window.setContentView(R.layout.dgq_dialog_chance_sex);
       TextView sexQuery =(TextView) window.findViewById(R.id.btn_dialog_chance_sex_query);
       sexQuery.setOnClickListener(new SexDialogClickListener(this,sex,dialog));
	}


	/**
	 * 请求注册用户，手机注册或QQ注册
	 */
	final void applyExitAnimation() {
		// The nickname is read and trimmed again here rather than taken from the copy validated in
		// onClick.
		nickname=nicknameInput.getText().toString().trim();
		String param;
		// registerType 1 sends phone, password, nickname, sex and verifyCode; any other value
		// sends only nickname, sex and the QQ openid.
		if (registerType==1) {
			param = paramBuilder.buildRegisterParam(phone, password, nickname, sex, verifyCode);
		}else {
			param = paramBuilder.buildQqRegisterParam(nickname, sex, qqOpenId);
		}
		registerApi.requestWithLoading(param , "正在注册...", new RegisterResponseCallback(this));
	}

	/**
	 * 注册成功后标记各页面需要刷新并跳转到关注话题页面
	 */
	static void onRegisterSuccess(RegisterTwoActivity activity) {
		activity.showLongToast("注册成功！");
		BaseApp.getInstance().putData("FoundFragment", Boolean.valueOf(true));
		BaseApp.getInstance().putData("TopicFragment", Boolean.valueOf(true));
		BaseApp.getInstance().putData("NymphAndGodActivityOnResume", Boolean.valueOf(true));
		// The user is reloaded after the flags are set and before AddAttentionTopic starts, so
		// that screen sees the new account.
		BaseApp.currentUser.reload();
		Intent intent = new Intent();
		intent.setClass(activity, AddAttentionTopic.class);
		activity.startActivity(intent);
	}

	static void sendLoginSocketBroadcast(RegisterTwoActivity activity) {
		try {
			// Uses the same needLoginSocket action as the QQ login screen and is sent through this
			// class's LocalBroadcastManager, so only receivers registered with it in this process
			// receive it.
			Intent intent = new Intent("needLoginSocket");
			activity.broadcastManager.sendBroadcast(intent);
		} catch (Exception e) {
		}
	}
}
